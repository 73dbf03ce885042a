/*
 * Fills item_previousresult rows from a list of DataItem values, each showing a date, a city and
 * the first and second round results. onBindViewHolder hands the position to the holder's
 * updateItem, which reads the item from the adapter's shared list and sets the text views. A round
 * value equal to "XX", ignoring case, is skipped and the view keeps its layout text.
 * capitalizeString normalizes the city name for display.
 */
package com.cyneto.morningteer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneto.morningteer.R;
import com.cyneto.morningteer.model.DataItem;

import java.util.List;

public class PreviousResultAdapter extends RecyclerView.Adapter<PreviousResultAdapter.ReyclerViewHolder> {
    List<DataItem> data;
    Context context;
    private LayoutInflater mInflater;

    public PreviousResultAdapter(Context context, List<DataItem> datalist) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = datalist;
    }

    @NonNull
    @Override
    public ReyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View v = mInflater.inflate(R.layout.item_previousresult, parent, false);
        return new ReyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ReyclerViewHolder holder, final int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position
        // and a round skipped for "XX" cannot show another row's text.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ReyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDate;
        public TextView tvFr, tvSr, preCity;

        private ReyclerViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.preDate);
            tvFr = view.findViewById(R.id.preFirstRound);
            tvSr = view.findViewById(R.id.preSecondRound);
            preCity = view.findViewById(R.id.preCity);
        }

        private void updateItem(int position) {
            DataItem ai = data.get(position);
            try {
                // An empty date is shown as "-"; a null date throws, is caught below, and leaves
                // the city and round views unset for this row.
                tvDate.setText((ai.getResult_date().length() == 0) ? "-" : ai.getResult_date());
                preCity.setText(capitalizeString(ai.getCity()));
                // "XX" in either case means no result yet, so the view keeps its existing text.
                if (!ai.getFr().equalsIgnoreCase("XX")) {
                    tvFr.setText(ai.getFr());
                }
                if (!ai.getSr().equalsIgnoreCase("XX")) {
                    tvSr.setText(ai.getSr());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same conversion as in CommonNumberAdapter: "GUWAHATI" becomes "Guwahati", with only the
     * first character in upper case.
     */
    public static String capitalizeString(String str) {
        String retStr = str;
        try { // A null or empty string throws here; the input is then returned unchanged
            String tmpStr = str.toLowerCase();
            retStr = tmpStr.substring(0, 1).toUpperCase() + tmpStr.substring(1);
        } catch (Exception e) {
        }
        return retStr;
    }
}
