/*
 * Fills item_commonnumber rows from a list of DataItem values, each showing a date, a city, and
 * the direct, house and ending values of a first and a second round. onBindViewHolder hands the
 * position to the holder's updateItem, which reads the item from the adapter's shared list and
 * sets each text view. Any value equal to "XX", ignoring case, is skipped and the view keeps its
 * layout text. capitalizeString normalizes the city name for display.
 */
package com.cyneto.morningteer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneto.morningteer.R;
import com.cyneto.morningteer.model.DataItem;

import java.util.List;

public class CommonNumberAdapter extends RecyclerView.Adapter<CommonNumberAdapter.ReyclerViewHolder> {
    List<DataItem> data;
    Context context;
    private LayoutInflater mInflater;

    public CommonNumberAdapter(Context context, List<DataItem> datalist) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = datalist;
    }

    @NonNull
    @Override
    public ReyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View v = mInflater.inflate(R.layout.item_commonnumber, parent, false);
        return new ReyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ReyclerViewHolder holder, final int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is only reused for
        // the same position and a field skipped for "XX" cannot keep text from another row.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ReyclerViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tvDate,tvCity;
        public AppCompatTextView tvFrDirect, tvFrHouse, tvFrEnding;
        public AppCompatTextView tvSrDirect, tvSrHouse, tvSrEnding;

        private ReyclerViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            tvCity = view.findViewById(R.id.tvCity);
            tvFrDirect = view.findViewById(R.id.tvFrDirect);
            tvFrHouse = view.findViewById(R.id.tvFrHouse);
            tvFrEnding = view.findViewById(R.id.tvFrEnding);
            tvSrDirect = view.findViewById(R.id.tvSrDirect);
            tvSrHouse = view.findViewById(R.id.tvSrHouse);
            tvSrEnding = view.findViewById(R.id.tvSrEnding);
        }

        private void updateItem(int position) {
            DataItem ai = data.get(position);
            try {
                // An empty date is shown as "-"; a null date or any null field throws, is caught
                // below, and leaves the remaining views of that row unset.
                tvDate.setText((ai.getResult_date().length() == 0) ? "-" : ai.getResult_date());
                tvCity.setText(capitalizeString(ai.getCity()));

                // "XX" and "xx" are both treated as no value, so the view keeps whatever text it
                // already holds.
                if (!ai.getFr_direct().equalsIgnoreCase("XX")) {
                    tvFrDirect.setText(ai.getFr_direct());
                }

                if (!ai.getFr_house().equalsIgnoreCase("XX")) {
                    tvFrHouse.setText(ai.getFr_house());
                }

                if (!ai.getFr_ending().equalsIgnoreCase("XX")) {
                    tvFrEnding.setText(ai.getFr_ending());
                }

                if (!ai.getSr_direct().equalsIgnoreCase("XX")) {
                    tvSrDirect.setText(ai.getSr_direct());
                }

                if (!ai.getSr_house().equalsIgnoreCase("XX")) {
                    tvSrHouse.setText(ai.getSr_house());
                }

                if (!ai.getSr_ending().equalsIgnoreCase("XX")) {
                    tvSrEnding.setText(ai.getSr_ending());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lowercases the whole string and uppercases only its first character: "SHILLONG" becomes
     * "Shillong" and "new delhi" becomes "New delhi".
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
