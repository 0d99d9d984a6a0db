/*
 * Shows a list of Shipment objects as rows of layout_shipment_item, each with a route header, a
 * pickup/distance/weight footer and an acceptance-status badge. Rows can also be picked in a
 * multi-select mode. A long press on a row, or (when type is empty) a tap on its date area, marks
 * the shipment selected, adds it to selectedShipments and reports the list to the hosting
 * ShipmentsActivity through setSelectedCount. While selectedShipments is empty, a tap opens
 * ShipmentStopsActivity with the shipment as JSON; after that, taps toggle selection, but only
 * when type is empty. Selection is kept in each Shipment's selected flag, so binding a reused row
 * restores its checkbox, date area and background from the model.
 */
package com.renratra.lmv.adapters.driver;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.ShipmentStopsActivity;
import com.renratra.lmv.activities.driver.ShipmentsActivity;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.igenius.customcheckbox.CustomCheckBox;

public class OldShipmentsAdapter extends RecyclerView.Adapter<OldShipmentsAdapter.Viewholder> {
    /**
     * The constructor replaces this empty list with the caller's list, so the data.set calls in
     * the selection methods write into that same list object.
     */
    private ArrayList<Shipment> data = new ArrayList<>();
    /**
     * Shipments picked in selection mode, in the order they were picked. An empty list means a tap
     * opens the stops screen; any entry switches taps to toggling selection.
     */
    private ArrayList<Shipment> selectedShipments = new ArrayList<>();
    /**
     * Overwritten on every bind. The listeners fetch the shipment from data by the view's tag
     * instead, because this field changes as other rows bind.
     */
    private Shipment model;
    private Context context;
    private Helper helper;
    /**
     * Compared against "" and "2". Only "" turns on tap-to-toggle and the date-area and checkbox
     * handlers. "2" lets rows with signature and POD both "1" show podndsig and drop their click
     * handling.
     */
    private String type;

    public OldShipmentsAdapter(ArrayList<Shipment> data,String type, Context context) {
        this.data = data;
        this.context = context;
        helper = new Helper(context);
        this.type = type;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shipment_item, parent, false);
        return new Viewholder(listItem);
    }

    @Override
    public void onBindViewHolder(final Viewholder vh, final int position) {
        model = data.get(position);
        // The holder may be reused from another position. Clearing its listener before setChecked
        // stops that earlier listener from firing during the bind and unselecting a shipment.
        vh.status_check.setOnCheckedChangeListener(null);
        vh.status_check.setChecked(model.isSelected());
        // A selected row shows the checkbox instead of the date block on a grey background; an
        // unselected row shows the reverse.
        vh.status_check.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        vh.date_part.setVisibility(model.isSelected() ? View.GONE : View.VISIBLE);
        vh.row_child.setBackgroundColor(context.getResources().getColor(model.isSelected() ? R.color.grey : R.color.float_transparent));
        vh.date.setText(helper.getDate("dd",model.getStartdate()));
        vh.month.setText(helper.getDate("MMM",model.getStartdate()));
        // Non-empty start and end places are joined with " - ". For example, "Pune" and "Mumbai"
        // give "Pune - Mumbai", only an end place "Mumbai" gives "Mumbai", and both empty leaves
        // the header blank.
        String header = "";
        if(!model.getSplace().isEmpty()) {
            header += model.getSplace();
        }if(!model.getEplace().isEmpty()){
            if(header.isEmpty())
                header += model.getEplace();
            else
                header += " - "+model.getEplace();
        }
        // Each footer part is skipped when its source is empty, and the parts are joined with " |
        // ". For example, an empty startdate, distance "12" and weight "300" give "Km - 12 |
        // Weight - 300 Kg".
        String footer = "";
        if(!model.getStartdate().isEmpty())
            footer += "Pickup - "+helper.getDate("h:mm a",model.getStartdate());
        if(!model.getDistance().isEmpty()) {
            if (footer.isEmpty())
                footer += "Km - " + model.getDistance();
            else
                footer += " | Km - " + model.getDistance();
        }if(!model.getShipweight().isEmpty()) {
            if (footer.isEmpty())
                footer += "Weight - " + model.getShipweight() + " Kg";
            else
                footer += " | Weight - " + model.getShipweight() + " Kg";
        }
        vh.shipmentId.setText(model.getShipmentId());
        vh.footer.setText(footer);
        vh.header.setText(header);
        // A reused holder may have hidden the status row for an earlier shipment, so it is shown
        // again before the checks below decide.
        vh.status.setVisibility(View.VISIBLE);
        // astatus "1" shows the in-transit badge and "0" the accepted badge. Any other value,
        // empty included, hides the status row.
        if(!model.getAstatus().isEmpty()) {
            if (model.getAstatus().contentEquals("1")) {
                vh.status_img.setImageDrawable(context.getDrawable(R.drawable.in_transit_veh));
                vh.status_text.setText("Shipment In-Transit");
            } else if (model.getAstatus().contentEquals("0")) {
                vh.status_img.setImageDrawable(context.getDrawable(R.drawable.accept_sm));
                vh.status_text.setText("Shipment Accepted");
            } else {
                vh.status.setVisibility(View.GONE);
            }
        }else{
            vh.status.setVisibility(View.GONE);
        }
        // A row counts as finished only when type is "2" and both signature and POD are "1". It
        // then shows podndsig and loses both listeners, so it can be neither opened nor selected.
        if(model.getSignature().contentEquals("1") && model.getPod().contentEquals("1") && type.contentEquals("2") ){
            vh.podndsig.setVisibility(View.VISIBLE);
            vh.body.setOnClickListener(null);
            vh.body.setOnLongClickListener(null);
        }else {
            vh.podndsig.setVisibility(View.GONE);
            // The position is stored on the view so each listener reads the row index from the tag
            // at tap time.
            vh.body.setTag(position);
            vh.body.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int presentposition = (int) view.getTag();
                            Shipment shipment = data.get((presentposition));
                            String shipment_str = new Gson().toJson(shipment);
                            // A tap opens the stops screen only while nothing is selected.
                            // Otherwise, if type is "", it toggles the tapped shipment's
                            // selection; any other type makes the tap do nothing.
                            if (selectedShipments.size() == 0) {
                                Intent intent = new Intent(context, ShipmentStopsActivity.class);
                                intent.putExtra("shipment", shipment_str);
                                context.startActivity(intent);
                            }else{
                                if(type.equals("")){
                                    if(shipment.isSelected()){
                                        setShipmentUnselected(vh, presentposition,shipment);
                                    }else{
                                        setShipmentSelected(vh, presentposition,shipment);
                                    }
                                }
                            }
                        }
                    }
            );
            // A long press toggles selection for every row that reaches this branch, so it is the
            // way into selection mode when type is not "". Returning true consumes the event, so
            // the click listener does not run too.
            vh.body.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            int presentposition = (int) view.getTag();
                            Shipment shipment = data.get((presentposition));
                            if(shipment.isSelected()){
                                setShipmentUnselected(vh, presentposition,shipment);
                            }else{
                                setShipmentSelected(vh, presentposition,shipment);
                            }
                            return true;
                        }
                    }
            );

            // These handlers apply only when type is "". A tap on the date area selects. Any
            // change on the checkbox unselects, because the checkbox is only visible on selected
            // rows.
            if (type.equals("")) {
                vh.date_part.setTag(position);
                vh.date_part.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int presentposition = (int) view.getTag();
                                Shipment shipment = data.get((presentposition));
                                setShipmentSelected(vh, presentposition,shipment);
                            }
                        }
                );
                vh.status_check.setTag(position);
                vh.status_check.setOnCheckedChangeListener(
                        new CustomCheckBox.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CustomCheckBox view, boolean checked) {
                                int presentposition = (int) view.getTag();
                                Shipment shipment = data.get((presentposition));
                                setShipmentUnselected(vh, presentposition,shipment);
                            }
                        }
                );

            }
        }
    }

    /**
     * Undoes setShipmentSelected on the row and the model, removes matching entries from
     * selectedShipments and sends the remaining list to ShipmentsActivity. The context must be
     * that activity, because it is cast here.
     */
    private void setShipmentUnselected(
            Viewholder vh,
            int presentposition,
            Shipment shipment
    ) {
        vh.status_check.setVisibility(View.GONE);
        vh.date_part.setVisibility(View.VISIBLE);
        shipment.setSelected(false);
        data.set(presentposition, shipment);
        vh.row_child.setBackgroundColor(context.getResources().getColor(R.color.float_transparent));
        for (int i = 0; i < selectedShipments.size(); i++) {
            // An entry matches if it is the same object or has the same non-null shift id. The
            // identity check covers shipments whose shift id is null.
            if (selectedShipments.get(i) == shipment || (selectedShipments.get(i).getShift_id() != null && selectedShipments.get(i).getShift_id().equals(shipment.getShift_id()))) {
                selectedShipments.remove(i);
            }
        }
        ((ShipmentsActivity) context).setSelectedCount(selectedShipments);
    }


    /**
     * Checks the box, swaps the date block for the checkbox, greys the row, sets the model's flag
     * and appends the shipment to selectedShipments before reporting the list. Nothing here stops
     * the same shipment from being appended twice.
     */
    private void setShipmentSelected(
            Viewholder vh,
            int presentposition,
            Shipment shipment
    ) {
        vh.status_check.setChecked(true, true);
        vh.date_part.setVisibility(View.GONE);
        vh.status_check.setVisibility(View.VISIBLE);
        shipment.setSelected(true);
        data.set(presentposition, shipment);
        vh.row_child.setBackgroundColor(context.getResources().getColor(R.color.grey));
        selectedShipments.add(shipment);
        ((ShipmentsActivity) context).setSelectedCount(selectedShipments);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up each child view of layout_shipment_item once when the holder is created, so a bind
     * only sets values and listeners.
     */
    public static class Viewholder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView month;
        public TextView header;
        public TextView footer;
        public TextView status_text;
        public TextView shipmentId;
        public ImageView status_img;
        public LinearLayout row;
        public LinearLayout date_part;
        public LinearLayout status;
        public LinearLayout body;
        public LinearLayout row_child;
        public LinearLayout podndsig;
        public CustomCheckBox status_check;

        public Viewholder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            month = itemView.findViewById(R.id.month);
            header = itemView.findViewById(R.id.header);
            footer = itemView.findViewById(R.id.footer);
            status = itemView.findViewById(R.id.status);
            shipmentId = itemView.findViewById(R.id.shipment_id);
            row = itemView.findViewById(R.id.row);
            status_img = itemView.findViewById(R.id.status_img);
            status_text = itemView.findViewById(R.id.status_text);
            podndsig = itemView.findViewById(R.id.podndsig);
            body = itemView.findViewById(R.id.body);
            row_child = itemView.findViewById(R.id.row_child);
            status_check = itemView.findViewById(R.id.status_check);
            date_part = itemView.findViewById(R.id.date_part);
        }
    }
}
