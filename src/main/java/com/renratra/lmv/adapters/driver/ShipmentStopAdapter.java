/*
 * Shows the stops of one shipment as layout_shipment_stop_item rows, each with start and end
 * times, name, a type/weight/volume footer, a one-letter status badge and an order id. Each row's
 * tag holds a JSON MergedData that bundles the shared shipment, that stop and its position. The
 * click handler parses this back and chooses by the shipment's astatus. Empty or "0" opens
 * ShipmentStopDetailsActivity in "status" mode. "1" calls the hosting ShipmentStopsActivity's
 * clickedOnStop, passing the entry at the preceding index as next_stop. Any other astatus makes
 * the tap do nothing.
 */
package com.renratra.lmv.adapters.driver;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.ShipmentStopDetailsActivity;
import com.renratra.lmv.activities.driver.ShipmentStopsActivity;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.MergedData;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ShipmentStopAdapter extends RecyclerView.Adapter<ShipmentStopAdapter.Viewholder> {
    private ArrayList<ShipmentStop> data;
    /**
     * Overwritten on every bind. The click handler rebuilds its stop from the row's tag instead.
     */
    private ShipmentStop model;
    private Context context;
    private Helper helper;
    /**
     * The one shipment that all listed stops belong to. It is bundled into every row's tag.
     */
    private Shipment shipment;

    public ShipmentStopAdapter(ArrayList<ShipmentStop> data,Shipment shipment, Context context) {
        this.data = data;
        this.context = context;
        helper = new Helper(context);
        this.shipment = shipment;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shipment_stop_item, parent, false);
        return new Viewholder(listItem);
    }

    @Override
    public void onBindViewHolder(final Viewholder vh, final int position) {
        model = data.get(position);
        vh.from_date.setText(helper.getDate("dd MMM,h:mm a",model.getStartdate()));
        vh.header.setText(model.getName());
        // The three parts are always joined with " | ". For example, type "Box", weight "20" and
        // volume "5" give "Box | 20 Kgs | 5 C Ft.".
        String footer = StringUtils.join(new String[]{model.getShip_type(), model.getShipment_weight()+" Kgs", model.getShipment_volume()+" C Ft."}, " | ");
        vh.footer.setText(footer);
        vh.to_date.setText(helper.getDate("dd MMM,h:mm a",model.getEnddate()));
        // "N" gets a dark grey badge and "S" an orange one. Every other status, empty included, is
        // shown as "C" in green.
        if(model.getStatus().contentEquals("N")) {
            vh.stop_status.setText("N");
            vh.stop_status.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
        }else if(model.getStatus().contentEquals("S")){
            vh.stop_status.setText("S");
            vh.stop_status.setBackgroundColor(context.getResources().getColor(R.color.colorDarkOrange));
        }else {
            vh.stop_status.setText("C");
            vh.stop_status.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGreen));
        }
        vh.orderId.setText(model.getOrderId());
        // The position is stored with the data so the click can find the neighbouring stop.
        MergedData mergedData = new MergedData(shipment,model);
        mergedData.setPosition(position);
        // The tag holds a JSON snapshot, so a tap uses the shipment, stop and position as they
        // were at this row's last bind, not later changes to those objects.
        vh.row.setTag(new Gson().toJson(mergedData));
        vh.row.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MergedData mergedData = new Gson().fromJson(((String) view.getTag()),MergedData.class);
                        Shipment shipment = mergedData.getShipment();
                        ShipmentStop model = mergedData.getShipmentStop();
                        ShipmentStop next_stop = null;
                        int position = mergedData.getPosition();
                        // An empty or "0" astatus opens the details screen with both objects as
                        // JSON and type "status".
                        if(shipment.getAstatus().contentEquals("") || shipment.getAstatus().contentEquals("0")  ){
                            Intent intent = new Intent(context, ShipmentStopDetailsActivity.class);
                            intent.putExtra("shipment_stop", new Gson().toJson(model));
                            intent.putExtra("shipment", new Gson().toJson(shipment));
                            intent.putExtra("type", "status");
                            context.startActivity(intent);
                        }else if(shipment.getAstatus().contentEquals("1")) {
                            // At position 0, next_stop stays null. Otherwise it is the entry at
                            // position - 1 in the current data list, not in the snapshot. The
                            // context must be a ShipmentStopsActivity, because it is cast here.
                            if(position>0) {
                                next_stop = data.get(position - 1);
                            }
                            ((ShipmentStopsActivity) context).clickedOnStop(shipment, model,next_stop);
                        }
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder {
        public TextView header;
        public TextView footer;
        public TextView from_date;
        public TextView to_date;
        public TextView stop_status;
        public TextView orderId;
        public LinearLayout row;

        /**
         * Looks up each child view once when the holder is created.
         */
        public Viewholder(View itemView) {
            super(itemView);
            from_date = itemView.findViewById(R.id.from_date);
            header = itemView.findViewById(R.id.header);
            footer = itemView.findViewById(R.id.footer);
            to_date = itemView.findViewById(R.id.to_date);
            stop_status = itemView.findViewById(R.id.stop_status);
            orderId = itemView.findViewById(R.id.order_id);
            row = itemView.findViewById(R.id.row);
        }
    }
}
