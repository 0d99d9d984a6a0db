/*
 * Binds shipments into list rows that show the start day, month and time, the from and to places
 * with optional parties, the distance, the weight, the id and an accepted or in-transit label. The
 * type string given at construction chooses the behaviour. With "", rows that are not accepted or
 * in transit can be multi-selected through their checkbox, and the selection list kept here is
 * handed to ShipmentsActivity after each change. With "2", rows whose signature or POD flag is "1"
 * become read-only, and the podndsig block shows when both flags are "1". When nothing is
 * selected, tapping an actionable row empties the data list and opens ShipmentProcessActivity with
 * that shipment as JSON.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.ShipmentProcessActivity;
import com.renratra.lmv.activities.driver.ShipmentsActivity;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import net.igenius.customcheckbox.CustomCheckBox;

import org.apache.commons.lang3.StringUtils;

public class ShipmentsAdapter extends RecyclerView.Adapter<ShipmentsAdapter.Viewholder>
{

        /**
         * Replaced by the constructor's list, which is kept by reference, so clearing it on a row
         * tap also empties the caller's list.
         */
        private ArrayList<Shipment> data = new ArrayList<>();
        /**
         * Shipments the user has checked. An entry is replaced when another shipment with the same
         * shift id is selected, and this same list object goes to the activity after each change,
         * so the context must be a ShipmentsActivity.
         */
        private ArrayList<Shipment> selectedShipments = new ArrayList<>();
        private Context context;
        /**
         * Overwritten on each bind, so listeners find their shipment through view tags rather than
         * through this field.
         */
        private Shipment model;
        private Helper helper;
        private String type;

        public static class Viewholder extends RecyclerView.ViewHolder
        {
            public TextView date,month,from,to,time,distance,weight,shipmentId,status_text,fromParty,toParty;
            public LinearLayout row_child,podndsig;
            public ImageView more_info;
            public CustomCheckBox status_check;


            public Viewholder(View itemView) {
                super(itemView);
                this.date = itemView.findViewById(R.id.date);
                this.month = itemView.findViewById(R.id.month);
                this.from = itemView.findViewById(R.id.from);
                this.to = itemView.findViewById(R.id.to);
                this.fromParty = itemView.findViewById(R.id.from_party);
                this.toParty = itemView.findViewById(R.id.to_party);
                this.shipmentId = itemView.findViewById(R.id.shipment_id);
                this.time = itemView.findViewById(R.id.time);
                this.distance = itemView.findViewById(R.id.distance);
                this.weight = itemView.findViewById(R.id.weight);
                this.status_text = itemView.findViewById(R.id.status_text);
                this.row_child = itemView.findViewById(R.id.row_child);
                this.podndsig = itemView.findViewById(R.id.podndsig);
                this.status_check = itemView.findViewById(R.id.status_check);
                this.more_info = itemView.findViewById(R.id.more_info);
            }
        }

        public ShipmentsAdapter(ArrayList<Shipment> data,String type,Context context)
        {
            this.data = data;
            this.context = context;
            this.helper = new Helper(context);
            this.type = type;
        }

        @Override
        public ShipmentsAdapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_shipment_processing_item, parent, false);
            return new ShipmentsAdapter.Viewholder(v);
        }

        @Override
        public void onBindViewHolder(final ShipmentsAdapter.Viewholder viewholder, final int position)
        {
            //get current model
            model = data.get(position);

            // is rtl
            if(Helper.isRTL(Locale.getDefault())) {
                // Only these text fields are forced right-to-left when Helper.isRTL reports the
                // default locale as right-to-left. The date, month and shipment id keep their
                // default direction.
                viewholder.from.setTextDirection(View.TEXT_DIRECTION_RTL);
                viewholder.to.setTextDirection(View.TEXT_DIRECTION_RTL);
                viewholder.time.setTextDirection(View.TEXT_DIRECTION_RTL);
                viewholder.distance.setTextDirection(View.TEXT_DIRECTION_RTL);
                viewholder.weight.setTextDirection(View.TEXT_DIRECTION_RTL);
                viewholder.fromParty.setTextDirection(View.TEXT_DIRECTION_RTL);
                viewholder.toParty.setTextDirection(View.TEXT_DIRECTION_RTL);
                viewholder.status_text.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            
            //set values
            viewholder.date.setText(helper.getDate("dd",model.getStartdate()));
            viewholder.month.setText(helper.getDate("MMM",model.getStartdate()));

            // From uses the start place, else the start address, and to uses the end place, else
            // the drop address. A non-empty source or destination below overrides either choice;
            // for example, with both a start place and a source set, the source is shown.
            if(StringUtils.isNotEmpty(model.getSplace())) {
                viewholder.from.setText(model.getSplace());
            }
            else if(StringUtils.isNotEmpty(model.getSaddress())) {
                viewholder.from.setText(model.getSaddress());
            }

            if(StringUtils.isNotEmpty(model.getEplace())) {
                viewholder.to.setText(model.getEplace());
            }
            else if(StringUtils.isNotEmpty(model.getDaddress())) {
                viewholder.to.setText(model.getDaddress());
            }
                        
            if(StringUtils.isNotEmpty(model.getDestination())) {
                viewholder.to.setText(model.getDestination());
            }

            if(StringUtils.isNotEmpty(model.getSource())) {
                viewholder.from.setText(model.getSource());
            }

            // Party lines are hidden when empty, so they take no space in the row.
            if(StringUtils.isNotEmpty(model.getDestinationParty())) {
                viewholder.toParty.setText(model.getDestinationParty());
                viewholder.toParty.setVisibility(View.VISIBLE);
            }
            else{
                viewholder.toParty.setVisibility(View.GONE);
            }

            if(StringUtils.isNotEmpty(model.getSourceParty())) {
                viewholder.fromParty.setText(model.getSourceParty());
                viewholder.fromParty.setVisibility(View.VISIBLE);
            }
            else{
                viewholder.fromParty.setVisibility(View.GONE);
            }

            if(!model.getStartdate().isEmpty()) {
                viewholder.time.setText(helper.getDate("h:mm a",model.getStartdate()));
            }
            if(!model.getDistance().isEmpty()) {
                viewholder.distance.setText(model.getDistance());
            }
            else {
                viewholder.distance.setText("");
            }
            if(!model.getShipweight().isEmpty()) {
                // The weight is shown with a fixed unit, so "12" displays as "12 KG".
                viewholder.weight.setText(model.getShipweight() + " KG");
            }

            viewholder.shipmentId.setText(model.getShipmentId());

            // Accepted status "1" reads as in transit and "0" as accepted. Any other value, or an
            // empty one, clears the label.
            if(!model.getAstatus().isEmpty()) {
                if(model.getAstatus().contentEquals("1")) {
                    viewholder.status_text.setText(R.string.shipment_intransit);
                }
                else if(model.getAstatus().contentEquals("0")) {
                    viewholder.status_text.setText(R.string.shipment_accepted);
                }
                else {
                    viewholder.status_text.setText("");
                }
            }
            else {
                viewholder.status_text.setText("");
            }

            //set color
            viewholder.row_child.setBackgroundColor(context.getResources().getColor(R.color.white));

            // The shipment object itself is the tag, so the dialog shows the order ids of the row
            // that was tapped, not of the last bound row.
            viewholder.more_info.setTag(model);
            viewholder.more_info.setOnClickListener(view -> {
                Shipment shipment = (Shipment) view.getTag();

                // With a single value, isNoneEmpty is true only when the order id is neither null
                // nor empty.
                if(org.apache.commons.lang3.StringUtils.isNoneEmpty(shipment.getOrder_id())) {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getResources().getString(R.string.orders))
                            .setContentText(shipment.getOrder_id()).show();
                }else {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getResources().getString(R.string.orders))
                            .setContentText(context.getResources().getString(R.string.no_order_info_found)).show();
                }
            });

            //neither signature nor pod done, or not the completed list
            if((!model.getSignature().contentEquals("1") && !model.getPod().contentEquals("1")) || !type.contentEquals("2"))
            {
                // This branch runs for every type other than "2", and for type "2" only when
                // neither flag is "1". For example, type "2" with signature "1" and POD "0" goes
                // to the read-only branch, but podndsig stays hidden there.
                viewholder.podndsig.setVisibility(View.GONE);

                // The position is stored so the listeners read the current entry of data. It is
                // refreshed on every bind because holders are reused.
                viewholder.row_child.setTag(position);

                //if accepted || intransit
                if(model.getAstatus().contentEquals("1") || model.getAstatus().contentEquals("0"))
                {
                    // The listener is cleared before setChecked, so binding does not run a
                    // selection listener left on a recycled holder.
                    viewholder.status_check.setOnCheckedChangeListener(null);
                    viewholder.status_check.setChecked(true);
                    // Accepted or in-transit shipments cannot be selected, so their box is shown
                    // checked and ignores taps.
                    viewholder.status_check.setClickable(false);
                    viewholder.row_child.setOnClickListener(view -> {
                        int position_clicked = (int) view.getTag();

                        Shipment shipment_clicked = data.get(position_clicked);
                        String shipment_str = new Gson().toJson(shipment_clicked);
                        // A row tap opens the process screen only when no shipment is selected.
                        // While a selection exists on the "" list, the tap instead explains that
                        // accepted shipments cannot be checked; on other lists it does nothing.
                        if(selectedShipments.size() == 0)
                        {
                            Intent intent = new Intent(context,ShipmentProcessActivity.class);
                            intent.putExtra("shipment",shipment_str);
                            // The list is emptied before the new screen starts, and getItemCount
                            // then returns 0 for both this adapter and the caller's shared list.
                            data.clear();
                            context.startActivity(intent);
                        }
                        else if(type.equals("")) {
                            Toast.makeText(context,context.getResources().getString(R.string.cant_check_accepted_shipments),Toast.LENGTH_SHORT).show();
                        }
                    });
                    viewholder.row_child.setOnLongClickListener(view -> {
                        Toast.makeText(context,context.getResources().getString(R.string.cant_check_accepted_shipments),Toast.LENGTH_SHORT).show();
                        return true;
                    });
                }
                else {
                    // The listener stays off while the box is set from isSelected below, so
                    // restoring the state on bind does not add or remove entries in the selection
                    // list.
                    viewholder.status_check.setOnCheckedChangeListener(null);
                    viewholder.status_check.setClickable(true);

                    if(model.isSelected()) {
                        viewholder.status_check.setChecked(true);
                        viewholder.row_child.setBackgroundColor(context.getResources().getColor(R.color.grey));
                    }
                    else {
                        viewholder.status_check.setChecked(false);
                        viewholder.row_child.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }

                    // With no selection, a tap opens the process screen as it does for accepted
                    // rows. Once something is selected, a tap on the "" list toggles the box, and
                    // the box's listener below updates the selection.
                    viewholder.row_child.setOnClickListener(view -> {
                        int position_clicked = (int) view.getTag();

                        Shipment shipment_clicked = data.get(position_clicked);
                        String shipment_str = new Gson().toJson(shipment_clicked);
                        if(selectedShipments.size() == 0) {
                            Intent intent = new Intent(context, ShipmentProcessActivity.class);
                            intent.putExtra("shipment", shipment_str);
                            data.clear();
                            context.startActivity(intent);
                        }
                        else if(type.equals("")){
                            if(shipment_clicked.isSelected()) {
                                viewholder.status_check.setChecked(false);
                            }
                            else {
                                viewholder.status_check.setChecked(true);
                            }
                        }
                    });
                    // A long press toggles the box on any list, which is how a selection starts,
                    // since a plain tap opens the shipment when nothing is selected. Only the ""
                    // list has a listener that records the change.
                    viewholder.row_child.setOnLongClickListener(view -> {
                        int position_clicked = (int) view.getTag();
                        if(data.get(position_clicked).isSelected()) {
                            viewholder.status_check.setChecked(false);
                        }
                        else {
                            viewholder.status_check.setChecked(true);
                        }
                        return true;
                    });

                    if(type.equals("")) {
                        viewholder.status_check.setTag(position);
                        viewholder.status_check.setOnCheckedChangeListener((checkBox,checked) -> {
                            int index = (int) checkBox.getTag();
                            // The stored index may lie past the end if data has shrunk. For
                            // example, after a clear the size is 0, so index 0 fails the test 0 <=
                            // -1 and the change is ignored.
                            if (index <= data.size() - 1) {
                                Shipment shipment = data.get(index);
                                if (checked) {
                                    setShipmentSelected(viewholder, index, shipment);
                                }
                                else {
                                    setShipmentUnselected(viewholder, index, shipment);
                                }
                            }

                        });
                    }
                }
            }
            else {
                //signature or pod completed
                viewholder.status_check.setOnCheckedChangeListener(null);
                viewholder.status_check.setChecked(true);
                viewholder.status_check.setClickable(false);
                viewholder.row_child.setOnClickListener(null);
                viewholder.row_child.setOnLongClickListener(null);
                if(model.getSignature().contentEquals("1") && model.getPod().contentEquals("1")) {
                    viewholder.podndsig.setVisibility(View.VISIBLE);
                }
                else {
                    viewholder.podndsig.setVisibility(View.GONE);
                }
            }

        }

    /**
     * Called only from the checkbox listener. The activity receives the live selection list after
     * the matching entries are removed, so its count no longer includes this shipment.
     */
    private void setShipmentUnselected(Viewholder holder, int position, Shipment model) {

        model.setSelected(false);
        //update current
        data.set(position,model);

        //update color
        holder.row_child.setBackgroundColor(context.getResources().getColor(R.color.white));

        //remove shipment from save
        for (int i = 0; i < selectedShipments.size(); i++) {
            // Entries are matched by shift id, and an entry with a null shift id only by object.
            if (selectedShipments.get(i) == model || (selectedShipments.get(i).getShift_id() != null && selectedShipments.get(i).getShift_id().equals(model.getShift_id()))) {
                selectedShipments.remove(i);
            }
        }

        //send count
        ((ShipmentsActivity)context).setSelectedCount(selectedShipments);
    }

    /**
     * Entries with the same non-null shift id are dropped before the shipment is added, so
     * selecting B with shift 7 while A with shift 7 is listed leaves only B. Entries with a null
     * shift id are never removed by this loop.
     */
    private void setShipmentSelected(Viewholder holder, int position, Shipment model) {

        model.setSelected(true);
        //update current
        data.set(position,model);

        //update color
        holder.row_child.setBackgroundColor(context.getResources().getColor(R.color.grey));

        //remove shipment from save
        for (int i = 0; i < selectedShipments.size(); i++) {
            if (selectedShipments.get(i).getShift_id() != null && selectedShipments.get(i).getShift_id().equals(model.getShift_id())) {
                selectedShipments.remove(i);
            }
        }

        //save shipment
        selectedShipments.add(model);

        //send count
        ((ShipmentsActivity)context).setSelectedCount(selectedShipments);
    }


    @Override
        public int getItemCount() {
            return data.size();
        }

}
