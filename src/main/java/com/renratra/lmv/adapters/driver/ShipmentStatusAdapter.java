/*
 * Shows ShipmentStatus entries as layout_shipment_status_item rows, each reading as one line of
 * status name, place and formatted creation time.
 */
package com.renratra.lmv.adapters.driver;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.lmv.shipments.ShipmentStatus;

import java.util.ArrayList;

public class ShipmentStatusAdapter extends RecyclerView.Adapter<ShipmentStatusAdapter.Viewholder> {
    private ArrayList<ShipmentStatus> data;
    /**
     * Overwritten on every bind and used only within that bind.
     */
    private ShipmentStatus model;
    private Context context;
    private Helper helper;

    public ShipmentStatusAdapter(ArrayList<ShipmentStatus> data, Context context) {
        this.data = data;
        this.context = context;
        helper = new Helper(context);
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shipment_status_item, parent, false);
        return new Viewholder(listItem);
    }

    @Override
    public void onBindViewHolder(final Viewholder vh, final int position) {
        model = data.get(position);
        // Status and place carry trailing separators, " - " and ", ", so the three views read as
        // one line, for example "Picked - Pune, " followed by the time.
        vh.status.setText(model.getStatus_name()+" - ");
        vh.place.setText(model.getPlace()+", ");
        // Logs the raw creation timestamp before it is formatted.
        Log.e("dad",model.getCreatedon());
        // Helper.getDate reformats the raw timestamp into day, short month, year and 12-hour time.
        vh.time.setText(helper.getDate("dd MMM yyyy hh:mm aaa",model.getCreatedon()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder {
        public TextView place;
        public TextView status;
        public TextView time;

        /**
         * Looks up the three text views once when the holder is created.
         */
        public Viewholder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            place = itemView.findViewById(R.id.place);
            time = itemView.findViewById(R.id.time);
        }
    }
}
