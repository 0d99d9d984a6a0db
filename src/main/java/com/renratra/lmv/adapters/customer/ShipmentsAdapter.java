/*
 * Binds a list of customer trips to cards in a RecyclerView, filling in the date, route, pickup
 * and load details, status text and shipment ids. The `type` string passed to the constructor
 * picks the card's mode. With "status", the card shows timeline and tracking buttons that open the
 * shipment status and live tracking screens. With any other value, it shows a recent-status icon,
 * and the icon and row open the order details screen. Every click launches an activity with the
 * trip serialized by Gson into the "shipment" extra.
 */
package com.renratra.lmv.adapters.customer;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.CustomerShipmentStatusActivity;
import com.renratra.lmv.activities.customer.CustomerShipmentTrackActivity;
import com.renratra.lmv.activities.customer.OrderDetailsActivity;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.lmv.customer.Trips;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ShipmentsAdapter extends RecyclerView.Adapter<ShipmentsAdapter.Viewholder> {

	private ArrayList<Trips> data ;
	private Context context ;
    /**
     * Overwritten on every bind with the trip at that position, so after a bind it holds the last
     * bound trip, not the one a given holder shows.
     */
    private Trips model ;
	/**
	 * Compared with "status" on each bind to choose the card mode; it must be non-null because
	 * contentEquals is called on it.
	 */
	private String type ;
	private Helper helper ;

    /**
     * The list is kept as passed, not copied, so later changes show up in getItemCount and binds
     * once RecyclerView is notified of them.
     */
    public ShipmentsAdapter(ArrayList<Trips> data, Context context, String type) {
		this.data = data ;
		this.context = context ;
		this.type = type ;
		helper = new Helper(context) ;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
    	View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_layout_customer_shipment_item, parent, false) ;
        return new Viewholder(v);
    }

    @Override
	public void onBindViewHolder(@NonNull final Viewholder holder, final int pos) {
		// Every getter used below is dereferenced without a null check (isEmpty, length,
		// contains), so each trip must return non-null strings for them.
		model = data.get(pos) ;

		// Day and short month both come from startdate through Helper.getDate, using "dd" and
		// "MMM" patterns.
		holder.date.setText(helper.getDate("dd", model.getStartdate())) ;
		holder.month.setText(helper.getDate("MMM", model.getStartdate())) ;

		// The route line joins the non-empty places, for example splace "Pune" and eplace "Goa"
		// give "Pune - Goa", while an empty splace gives just "Goa" with no dash.
		String header = "" ;
		if (!model.getSplace().isEmpty()) {
			header += model.getSplace() ;
		}
		if (!model.getEplace().isEmpty()) {
			if (header.isEmpty()) {
				header += model.getEplace() ;
			} else {
				header += (" - " + model.getEplace()) ;
			}
		}
		holder.header.setText(header) ;

		// The footer is built up from parts separated by " | ", for example pickup time 9:30 AM,
		// distance "12" and weight "5" give "<pick_up> - 9:30 AM | Km: 12 | <weight>5 Kg".
		String footer = "" ;
		if (!model.getStartdate().isEmpty()) {
			String pickup = context.getResources().getString(R.string.pick_up) ;
			footer = pickup + " - " + helper.getDate("h:mm a", model.getStartdate()) ;
		}

		if (!model.getDistance().isEmpty()) {
			if (footer.isEmpty()) {
				footer += "Km :" + model.getDistance() ;
			} else {
				footer += " | Km: " + model.getDistance() ;
			}
		}

		// The weight label string is joined straight to the number with no space added, so any
		// spacing has to come from the resource text.
		if (!model.getShipweight().isEmpty()) {
			if (footer.isEmpty()) {
				String weight = context.getResources().getString(R.string.weight) ;
				footer += weight + model.getShipweight() + " Kg" ;
			} else {
				String weight = context.getResources().getString(R.string.weight) ;
				footer += " | " + weight + model.getShipweight() + " Kg" ;
			}
		}
		
		holder.footer.setText(footer) ;
		
		// Any non-empty astatus counts as in transit and gets the dark primary box color; an empty
		// one shows the "new" label on gray.
		if (model.getAstatus().length() > 0) {
			holder.box.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark)) ;
			holder.status.setText(context.getResources().getString(R.string.in_transit_txt)) ;
		} else {
			holder.box.setBackgroundColor(context.getResources().getColor(R.color.colorGray)) ;
			holder.status.setText(context.getResources().getString(R.string.new_txt)) ;
		}
		
		// The status mode is matched by exact string content; every other value, including an
		// empty string, falls to the recent-status branch.
		if (type.contentEquals("status")) {
			// Each listener reads the trip JSON from its own view's tag instead of the shared
			// model field, so a click sends the trip this holder was last bound to.
			holder.timeline.setTag(new Gson().toJson(model)) ;
			holder.timeline.setOnClickListener(v -> {
                Intent intent = new Intent(context, CustomerShipmentStatusActivity.class) ;
                intent.putExtra("shipment", (String) v.getTag()) ;
                context.startActivity(intent) ;
            });
			
			holder.tracking.setTag(new Gson().toJson(model)) ;
			holder.tracking.setOnClickListener(v -> {
                Intent intent = new Intent(context, CustomerShipmentTrackActivity.class) ;
                intent.putExtra("shipment", (String) v.getTag()) ;
                context.startActivity(intent) ;
            });
			
			holder.timeline.setVisibility(View.VISIBLE);
			holder.tracking.setVisibility(View.VISIBLE);
            // In this mode the recent-status icon is hidden, so recycled holders from the other
            // mode do not keep showing it.
            holder.status_icon_layout.setVisibility(View.GONE);
			
			// A tap anywhere on the row opens the same status screen as the timeline button.
			holder.row.setTag(new Gson().toJson(model)) ;
			holder.row.setOnClickListener(v -> {
                Intent intent = new Intent(context, CustomerShipmentStatusActivity.class) ;
                intent.putExtra("shipment", (String) v.getTag()) ;
                context.startActivity(intent) ;
            });

		} else {
			// Visibility is set in both branches so a holder reused across modes always ends up
			// with the right buttons shown.
			holder.timeline.setVisibility(View.GONE);
			holder.tracking.setVisibility(View.GONE);
			holder.status_icon_layout.setVisibility(View.VISIBLE);

			// Codes are tested by substring in the order 1 to 6, and the first match wins, so "45"
			// shows in transit and "16" shows pickup.
			if (model.getRecentStatus().contains("1")){
                holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cust_status_pickup_dark));
                holder.cust_recent_status.setText(context.getString(R.string.pickup));
            }
			else if (model.getRecentStatus().contains("2")){
                holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cust_status_gate_in_dark));
                holder.cust_recent_status.setText(context.getString(R.string.gate_in));
            }
			else if (model.getRecentStatus().contains("3")) {
                holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cust_status_gate_out_dark));
                holder.cust_recent_status.setText(context.getString(R.string.gate_out));
            }
			else if (model.getRecentStatus().contains("4")) {
                holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cust_status_in_transit_dark));
                holder.cust_recent_status.setText(context.getString(R.string.in_transit));
            }
			else if (model.getRecentStatus().contains("5")){
                holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cust_status_delivered_dark));
                holder.cust_recent_status.setText(context.getString(R.string.delivered));
            }
			else if (model.getRecentStatus().contains("6")) {
                holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cust_status_epod_dark));
                holder.cust_recent_status.setText(context.getString(R.string.epod));
            }
            else{
			    // When no code 1 to 6 appears, the icon area is hidden; the image and text are not
			    // changed, but they are not visible.
			    holder.status_icon_layout.setVisibility(View.GONE);
            }

			// The icon and the row both open order details in this mode, each carrying its own
			// JSON copy of the trip.
			holder.status_icon_layout.setTag(new Gson().toJson(model)) ;
			holder.status_icon_layout.setOnClickListener(v -> {
                Intent intent = new Intent(context, OrderDetailsActivity.class) ;
                intent.putExtra("shipment", (String) v.getTag()) ;
                context.startActivity(intent) ;
            });
			
			holder.row.setTag(new Gson().toJson(model)) ;
			holder.row.setOnClickListener(v -> {
                Intent intent = new Intent(context, OrderDetailsActivity.class) ;
                intent.putExtra("shipment", (String) v.getTag()) ;
                context.startActivity(intent) ;
            });
		}

		// The ref id is appended only when it has a non-whitespace character, for example "S1" and
		// "R9" show as "S1, R9", while a ref of "  " leaves just "S1".
		holder.shipment_id.setText(model.getShipmentid());
        if (StringUtils.isNotBlank(model.getRef_id())) {
            holder.shipment_id.append(", " + model.getRef_id());
        }
    }

	@Override
	public int getItemCount() {
		return data.size();
	}

    /**
     * Looks up each card view once when the holder is created; in this layout the status area is
     * R.id.status_icon and its image is R.id.icon.
     */
    public static class Viewholder extends RecyclerView.ViewHolder {
    	
    	public TextView date, month, header, footer, shipment_id, status ;
    	public LinearLayout timeline, tracking, row, box ;
    	public LinearLayout status_icon_layout ;
    	public ImageView status_icon ;
		public TextView cust_recent_status;

        public Viewholder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            month = itemView.findViewById(R.id.month) ;
            header = itemView.findViewById(R.id.header) ;
            footer = itemView.findViewById(R.id.footer) ;
            shipment_id = itemView.findViewById(R.id.shipment_id) ;
            status = itemView.findViewById(R.id.status) ;
            
            timeline = itemView.findViewById(R.id.timeline) ;
            tracking = itemView.findViewById(R.id.tracking) ;
            
            row = itemView.findViewById(R.id.row) ;
            
            box = itemView.findViewById(R.id.box) ;
            
            status_icon_layout = itemView.findViewById(R.id.status_icon) ;
            status_icon = itemView.findViewById(R.id.icon) ;
            cust_recent_status = itemView.findViewById(R.id.cust_recent_status) ;
        }
    }
}
