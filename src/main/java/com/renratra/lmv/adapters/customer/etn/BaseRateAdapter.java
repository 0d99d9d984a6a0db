/*
 * Shows a list of BreakPrice entries in a RecyclerView, one row per entry built from the
 * customer_layout_base_rates layout. Each row displays the entry's price item name, its price, and
 * the same price prefixed with "1x". The adapter only reads the list it was given, so a caller
 * that changes the list must notify the adapter for the rows to update.
 */
package com.renratra.lmv.adapters.customer.etn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.models.customer.etn.BreakPrice;

import java.util.List;

public class BaseRateAdapter extends RecyclerView.Adapter<BaseRateAdapter.Viewholder> {

    /**
     * Holds only the entry from the latest bind. It is overwritten for every row and read nowhere
     * else.
     */
    private BreakPrice model;
    private Context context;
    private List<BreakPrice> data;


    public BaseRateAdapter(List<BreakPrice> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_layout_base_rates, parent, false);

        return new Viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(final Viewholder viewholder, final int position) {
        model= data.get(position);
        viewholder.service_name.setText(model.getPriceItemName());
        viewholder.service_cost.setText(String.valueOf(model.getPrice()));
        // The quantity is always 1, so a price of 25.0 reads "1x25.0".
        viewholder.service_cost_items.setText( "1"+"x"+String.valueOf(model.getPrice()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder {

        public TextView service_name;
        public TextView service_cost;
        public TextView service_cost_items;


        public Viewholder(View itemView) {
            super(itemView);

            service_name = itemView.findViewById(R.id.service_name);
            service_cost = itemView.findViewById(R.id.service_cost);
            service_cost_items = itemView.findViewById(R.id.service_cost_items);
        }
    }


}
