/*
 * Shows a list of add-on prices in a RecyclerView. Each row, built from
 * customer_layout_special_service, displays the add-on's type as its name and its price as text.
 * The list is only read here, so changes to it need a notify call from the caller to appear.
 */
package com.renratra.lmv.adapters.customer.etn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.models.customer.etn.price.AddonsPrice;

import java.util.List;

/**
 * SpecialServices adapter.
 */
public class SpecialServicesAdapter extends RecyclerView.Adapter<SpecialServicesAdapter.Viewholder> {

    /**
     * Overwritten on every bind with that row's add-on and read nowhere else.
     */
    private AddonsPrice model;
    private Context context;
    private List<AddonsPrice> data;

    public SpecialServicesAdapter(List<AddonsPrice> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_layout_special_service, parent, false);

        return new Viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(final Viewholder viewholder, final int position) {
        model = data.get(position);
        viewholder.service_name.setText(model.getType());
        // String.valueOf turns the price into plain text, with no currency or formatting added.
        viewholder.service_cost.setText(String.valueOf(model.getPrice()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder {

        public TextView service_name;
        public TextView service_cost;


        public Viewholder(View itemView) {
            super(itemView);

            service_name = itemView.findViewById(R.id.service_name);
            service_cost = itemView.findViewById(R.id.service_cost);
        }
    }


}
