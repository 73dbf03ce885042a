/*
 * Fills item_dreamnumber rows from a list of DataItem values, each showing a dream label with its
 * direct, house and ending numbers. onBindViewHolder hands the position to the holder's
 * updateItem, which reads the item from the adapter's shared list and copies the four values into
 * their text views without any filtering.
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

public class DreamNumberAdapter extends RecyclerView.Adapter<DreamNumberAdapter.ReyclerViewHolder> {
    List<DataItem> data;
    Context context;
    private LayoutInflater mInflater;

    public DreamNumberAdapter(Context context, List<DataItem> datalist) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = datalist;
    }

    @NonNull
    @Override
    public ReyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View v = mInflater.inflate(R.layout.item_dreamnumber, parent, false);
        return new ReyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ReyclerViewHolder holder, final int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are only reused for the row they were
        // created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ReyclerViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tvDream;
        public AppCompatTextView tvDirect, tvHouse, tvEnding;

        private ReyclerViewHolder(View view) {
            super(view);
            tvDream = view.findViewById(R.id.tvDream);
            tvDirect = view.findViewById(R.id.tvDirect);
            tvHouse = view.findViewById(R.id.tvHouse);
            tvEnding = view.findViewById(R.id.tvEnding);
        }

        private void updateItem(int position) {
            // The list is read when the row is bound, so changes to the shared list appear once
            // the adapter is notified.
            DataItem ai = data.get(position);
            try {
                tvDream.setText(ai.getDream());
                tvDirect.setText(ai.getDirect());
                tvHouse.setText(ai.getHouse());
                tvEnding.setText(ai.getEnding());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
