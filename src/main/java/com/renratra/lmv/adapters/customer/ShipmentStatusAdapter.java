/*
 * Lists shipment status updates, one row per ShipmentStatus, split across three text views. The
 * status name and place get trailing separators so the row reads as "status - place, time", and
 * the creation time is formatted through Helper.getDate.
 */
package com.renratra.lmv.adapters.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.lmv.shipments.ShipmentStatus;

import java.util.ArrayList;

public class ShipmentStatusAdapter extends RecyclerView.Adapter<ShipmentStatusAdapter.Viewholder> {
    private ShipmentStatus model;
    private ArrayList<ShipmentStatus> data;
    private Context context;
    private Helper helper;

    public ShipmentStatusAdapter(ArrayList<ShipmentStatus> data, Context context) {
        this.data = data;
        this.context = context;
        this.helper = new Helper(context);
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_shipment_status_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position) {
        model = data.get(position);
        // String concatenation turns a null status name or place into the text "null" instead of
        // throwing.
        viewholder.status.setText(model.getStatus_name()+" - ");
        viewholder.place.setText(model.getPlace()+", ");
        // The pattern gives a 12-hour hour with a leading zero plus the AM/PM marker; the
        // created-on value is passed through unchanged.
        viewholder.time.setText(helper.getDate("dd MMM yyyy hh:mm aaa",model.getCreatedon()));
    }



    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so later changes to that list appear only after the
        // adapter is notified.
        return data.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder {
        public TextView status;
        public TextView place;
        public TextView time;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            place = itemView.findViewById(R.id.place);
            time = itemView.findViewById(R.id.time);

        }
    }
}
