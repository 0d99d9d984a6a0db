/*
 * Binds the details of one shipment stop into list rows. Each row shows the pickup or drop place,
 * a footer of start time and name, the order id and an icon for the detail type. A row tap opens
 * ShipmentActionsActivity with the detail, the stop and the shipment as JSON, but only when both
 * the shipment and the detail are accepted. Accepted details show a checkbox that stays checked,
 * and the first time each one is bound it raises the activity's count; other rows switch between a
 * status label and a checkbox, raising or lowering the count through the activity. The context
 * must be a ShipmentStopDetailsActivity, because binding and clicks cast it to one.
 */
package com.renratra.lmv.adapters.driver;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.ShipmentActionsActivity;
import com.renratra.lmv.activities.driver.ShipmentStopDetailsActivity;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopDetail;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.igenius.customcheckbox.CustomCheckBox;

import org.apache.commons.lang3.StringUtils;

public class ShipmentStopDetailsAdapter extends RecyclerView.Adapter<ShipmentStopDetailsAdapter.Viewholder>
{

    private ArrayList<ShipmentStopDetail> data;
    private Context context;
    /**
     * Holds whichever detail was bound last and is overwritten on every bind, so the click
     * handlers read their data from view tags rather than from this field.
     */
    private ShipmentStopDetail model;
    private ShipmentStop shipmentStop;
    private Shipment shipment;
    private Helper helper;
    /**
     * Details whose acceptance has already been added to the activity's count. Set.add returns
     * false for an equal element, so rebinding an accepted row after scrolling does not count it
     * again.
     */
    private Set<ShipmentStopDetail> counted = new HashSet<>();


    public static class Viewholder extends RecyclerView.ViewHolder
    {
        public TextView status,header,footer,orderId;
        public LinearLayout row;
        public ImageButton call;
        public ImageView status_img;
        public CustomCheckBox checkBox;

        public Viewholder(View itemView) {
            super(itemView);
            this.row = itemView.findViewById(R.id.row);
            this.status_img = itemView.findViewById(R.id.status_img);
            this.header = itemView.findViewById(R.id.header);
            this.footer = itemView.findViewById(R.id.footer);
            this.status = itemView.findViewById(R.id.status);
            this.checkBox = itemView.findViewById(R.id.status_check);
            this.call  = itemView.findViewById(R.id.call);
            this.orderId  = itemView.findViewById(R.id.order_id);
        }
    }

    public ShipmentStopDetailsAdapter(ArrayList<ShipmentStopDetail> data,Shipment shipment, ShipmentStop shipmentStop,Context context)
    {
        this.data = data;
        this.context = context;
        this.helper = new Helper(context);
        this.shipment = shipment;
        this.shipmentStop = shipmentStop;
    }

    @Override
    public ShipmentStopDetailsAdapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_shipment_stop_detail_item, parent, false);
        return new ShipmentStopDetailsAdapter.Viewholder(v);
    }

    @Override
    public void onBindViewHolder(final ShipmentStopDetailsAdapter.Viewholder viewholder, final int position)
    {
        //get current model
        model = data.get(position);
        //set values
        viewholder.status.setText(model.getShip_type());

        // Any type containing "P" shows the pickup place and every other type shows the drop
        // place. The icon below compares the whole value instead: only exactly "P" or "D" gets the
        // pickup or drop icon, and anything else gets the in-transit one.
        if(model.getShip_type().contains("P")) {
            viewholder.header.setText(model.getPickup());
        }
        else {
            viewholder.header.setText(model.getDrop());
        }

        // Built from whichever parts are present: both give "<formatted date> | <name>", one gives
        // that part alone, and neither leaves the footer empty.
        String footer = "";

        //startDate
        if(!model.getStartdate().isEmpty()) {
            // getStartdate and getName must not return null, because isEmpty is called on them
            // directly.
            footer += helper.getDate("dd MMM yyyy hh:mm aaa",model.getStartdate());
        }

        //name
        if(!model.getName().isEmpty()) {
            if(footer.isEmpty())
                footer += model.getName();
            else
                footer += " | " + model.getName();
        }

        viewholder.orderId.setText(model.getOrderId() );
        //pickup or drop
        if(model.getShip_type().contentEquals("P"))
            viewholder.status_img.setImageDrawable(context.getDrawable(R.drawable.pickup));
        else if(model.getShip_type().contentEquals("D"))
            viewholder.status_img.setImageDrawable(context.getDrawable(R.drawable.drop));
        else
            viewholder.status_img.setImageDrawable(context.getDrawable(R.drawable.in_transit_veh));

        viewholder.footer.setText(footer);

        CombinedData combinedData = new CombinedData();
        combinedData.setShipment(shipment);
        combinedData.setDetail(model);

        // The shipment and this detail are stored as JSON on the row, so the click handler
        // rebuilds the objects for this row rather than reading the shared model field that later
        // binds overwrite.
        viewholder.row.setTag(new Gson().toJson(combinedData));

        viewholder.row.setOnClickListener(view -> {

            CombinedData combinedData_res = new Gson().fromJson((String) view.getTag(),CombinedData.class);

            ShipmentStopDetail shipmentStopDetail = combinedData_res.getDetail();
            Shipment shipment = combinedData_res.getShipment();

            // A shipment with an empty accepted status only gets a warning. Otherwise the detail's
            // accepted value must be exactly "1" before the actions screen opens, and the message
            // names Pickup only for type "P".
            if(!shipment.getAstatus().contentEquals("")) {
                if (!StringUtils.isEmpty(shipmentStopDetail.getAccepted()) && shipmentStopDetail.getAccepted().contentEquals("1")) {
                    Intent intent = new Intent(context, ShipmentActionsActivity.class);
                    intent.putExtra("shipment_stop_detail", new Gson().toJson(shipmentStopDetail));
                    intent.putExtra("shipment_stop", new Gson().toJson(shipmentStop));
                    intent.putExtra("shipment", new Gson().toJson(shipment));
                    intent.putExtra("type","status");
                    context.startActivity(intent);
                } else {
                    helper.warning("Please Accept this " + (shipmentStopDetail.getShip_type().equals("P") ? "Pickup" : "Drop") + " to update its status!");
                }
            } else {
                helper.warning("You need to Accept the shipment to update status!");
            }
        });

        //set tags
        viewholder.status.setTag(viewholder);

        //set checkbox
        if(!StringUtils.isEmpty(model.getAccepted()) && model.getAccepted().contentEquals("1"))
        {
            // Removes any listener a recycled holder still carries from the else branch before the
            // state changes, so checking the box here does not run that visibility handler.
            viewholder.checkBox.setOnCheckedChangeListener(null);
            viewholder.checkBox.setVisibility(View.VISIBLE);
            viewholder.status.setVisibility(View.GONE);
            viewholder.checkBox.setChecked(true, true);
            if (counted.add(model))
                ((ShipmentStopDetailsActivity)context).increaseCountWithoutToolBar();
            viewholder.checkBox.setTag(viewholder);
            // Clears the unchecking click handler a recycled holder may keep from the unaccepted
            // branch, which would otherwise lower the count.
            viewholder.checkBox.setOnClickListener(null);
            viewholder.checkBox.setOnCheckedChangeListener(
                    new CustomCheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CustomCheckBox checkBox, boolean checked) {
                            // Forces the box back to checked on any change, so an accepted detail
                            // cannot be unchecked. The listener is detached around setChecked so
                            // that call does not re-enter this method.
                            ShipmentStopDetailsAdapter.Viewholder saved_holder = (ShipmentStopDetailsAdapter.Viewholder) checkBox.getTag();
                            saved_holder.checkBox.setOnCheckedChangeListener(null);
                            saved_holder.checkBox.setChecked(true);
                            saved_holder.checkBox.setOnCheckedChangeListener(this);
                        }
                    }
            );
        }
        else
        {
            // Tapping the status label checks the box and raises the activity's count. Through the
            // listener below, checking the box also hides the label and shows the box. The label's
            // tag is the holder, set above.
            viewholder.status.setOnClickListener(view -> {
                CustomCheckBox checkBox = ((ShipmentStopDetailsAdapter.Viewholder) view.getTag()).checkBox;
                checkBox.setChecked(true,true);
                ((ShipmentStopDetailsActivity)context).increaseCount();
            });

            //set tags
            viewholder.checkBox.setTag(viewholder);
            // Tapping a checked box unchecks it, which brings the status label back, and lowers
            // the count to match the earlier raise.
            viewholder.checkBox.setOnClickListener(view -> {
                CustomCheckBox checkBox = ((ShipmentStopDetailsAdapter.Viewholder) view.getTag()).checkBox;
                checkBox.setChecked(false,true);
                ((ShipmentStopDetailsActivity)context).decreaseCount();
            });
            viewholder.checkBox.setOnCheckedChangeListener((checkBox, checked) -> {
                ShipmentStopDetailsAdapter.Viewholder saved_holder = (ShipmentStopDetailsAdapter.Viewholder) checkBox.getTag();
                if (checked) {
                    saved_holder.checkBox.setVisibility(View.VISIBLE);
                    saved_holder.status.setVisibility(View.GONE);
                }
                else {
                    saved_holder.checkBox.setVisibility(View.GONE);
                    saved_holder.status.setVisibility(View.VISIBLE);
                }
            });
            // The box is reset after the listener is attached, so a box left checked by a recycled
            // holder goes through the listener and the status label reappears.
            viewholder.checkBox.setChecked(false);
        }

        // The phone number travels in the button's tag. String.valueOf turns a null tag into the
        // text "null".
        viewholder.call.setTag(model.getCustomerPhone());
        //call
        viewholder.call.setOnClickListener(view -> {
            String phone = String.valueOf(view.getTag());
            ((ShipmentStopDetailsActivity)context).callCustomer(phone);
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }


}
