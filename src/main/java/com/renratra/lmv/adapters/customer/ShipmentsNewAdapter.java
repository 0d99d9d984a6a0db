/*
 * Binds a list of customer trips to cards in a RecyclerView. Each card shows the date, origin and
 * destination as separate fields, the time, distance, weight, shipment ids, a status label and a
 * recent-status icon. Every bind resets the icon visibility and clears any empty optional text, so
 * reused holders do not keep values from earlier trips. Five tappable areas launch an order
 * details, status or live tracking screen, each passing the trip serialized by Gson as the
 * "shipment" extra.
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

public class ShipmentsNewAdapter extends RecyclerView.Adapter<ShipmentsNewAdapter.Viewholder> {

	private ArrayList<Trips> data = new ArrayList<>() ;
	private ArrayList<Trips> selectedShipments = new ArrayList<>() ;
    private Context context ;
    /**
     * Reassigned on every bind to the current position's trip, so click handlers rely on view tags
     * rather than this field.
     */
    private Trips model ;
    private Helper helper ;
    private String type ;

	/**
	 * The arguments are ordered data, type, context, unlike ShipmentsAdapter, which takes the
	 * context before the type.
	 */
	public ShipmentsNewAdapter(ArrayList<Trips> data, String type, Context context) {
		this.data = data ;
		this.context = context ;
		helper = new Helper(context) ;
		this.type = type ;
	}

	@NonNull
	@Override
	public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
    	View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_layout_customer_new_shipment_item, parent, false) ;
		return new Viewholder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull final Viewholder holder, final int pos) {
		// The getters used below are called without null checks, so each trip needs non-null
		// startdate, astatus and recentStatus values.
		model = data.get(pos) ;

        holder.date.setText(helper.getDate("dd", model.getStartdate())) ;
        holder.month.setText(helper.getDate("MMM", model.getStartdate())) ;

		// Origin and destination go into their own views unchanged, with no joining or empty
		// checks.
		holder.from.setText(model.getSplace()) ;
		holder.to.setText(model.getEplace()) ;

        // A non-empty astatus shows the in-transit label, and an empty one shows "new"; no box
        // color is changed here.
        if (model.getAstatus().length() > 0) {
            holder.status_text.setText(context.getResources().getString(R.string.in_transit_txt)) ;
        } else {
            holder.status_text.setText(context.getResources().getString(R.string.new_txt)) ;
        }

        // Recycled holders may have been hidden for an earlier item
        holder.status_icon_layout.setVisibility(View.VISIBLE);

        // Same first-match substring order as ShipmentsAdapter, for example "45" resolves to in
        // transit, but with the non-dark icon drawables.
        if (model.getRecentStatus().contains("1")){
            holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cust_status_pickup));
            holder.cust_recent_status.setText(context.getString(R.string.pickup));
        }
        else if (model.getRecentStatus().contains("2")){
        	holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cust_status_gate_in));
            holder.cust_recent_status.setText(context.getString(R.string.gate_in));
		}
        else if (model.getRecentStatus().contains("3")) {
        	holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cust_status_gate_out));
            holder.cust_recent_status.setText(context.getString(R.string.gate_out));
		}
        else if (model.getRecentStatus().contains("4")) {
        	holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cust_status_in_transit));
            holder.cust_recent_status.setText(context.getString(R.string.in_transit));
		}
        else if (model.getRecentStatus().contains("5")){
        	holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cust_status_delivered));
            holder.cust_recent_status.setText(context.getString(R.string.delivered));
		}
        else if (model.getRecentStatus().contains("6")) {
        	holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cust_status_epod));
            holder.cust_recent_status.setText(context.getString(R.string.epod));
		}
        else {
        	holder.status_icon_layout.setVisibility(View.GONE);
		}

        // Whether the time shows depends on stime, but the text shown is formatted from startdate.
        if (StringUtils.isNotEmpty(model.getStime()))
            holder.time.setText(helper.getDate("h:mm a" , model.getStartdate()));
        else
            holder.time.setText("") ;
        // When distance, weight or stime is empty, the view is cleared, so a recycled holder does
        // not keep an earlier trip's value.
        if (StringUtils.isNotEmpty(model.getDistance()))
            holder.distance.setText(model.getDistance()) ;
        else
            holder.distance.setText("") ;
        // Weight is shown as the bare value, with no label or unit added here.
        if (StringUtils.isNotEmpty(model.getShipweight()))
            holder.weight.setText(model.getShipweight()) ;
        else
            holder.weight.setText("") ;
        // The ref id is appended after a comma only when it is not blank, for example "S1" and
        // "R9" give "S1, R9".
        holder.shipmentId.setText(model.getShipmentid());
        if (StringUtils.isNotBlank(model.getRef_id())) {
            holder.shipmentId.append(", " + model.getRef_id());
        }

		// The icon area, inner row and outer row all open order details; the status and live views
		// open the status and tracking screens.
		holder.status_icon_layout.setTag(new Gson().toJson(model)) ;
		holder.status_icon_layout.setOnClickListener(v -> {
            Intent intent = new Intent(context, OrderDetailsActivity.class) ;
            intent.putExtra("shipment", (String) v.getTag()) ;
            context.startActivity(intent) ;
        });

		// Both the inner and outer row get the same handler, so a tap on either opens order
		// details.
		holder.row_child.setTag(new Gson().toJson(model)) ;
		holder.row_child.setOnClickListener(v -> {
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

		// Opens the status timeline screen with the same JSON payload used by the other handlers.
		holder.status_view.setTag(new Gson().toJson(model)) ;
		holder.status_view.setOnClickListener(v -> {
            Intent intent = new Intent(context, CustomerShipmentStatusActivity.class) ;
            intent.putExtra("shipment", (String) v.getTag()) ;
            context.startActivity(intent) ;
        });

		// Opens the live tracking screen for this trip.
		holder.live_view.setTag(new Gson().toJson(model)) ;
		holder.live_view.setOnClickListener(v -> {
            Intent intent = new Intent(context, CustomerShipmentTrackActivity.class) ;
            intent.putExtra("shipment", (String) v.getTag()) ;
            context.startActivity(intent) ;
        });
    }

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Caches each card view once per holder; in this layout the status area is
	 * R.id.status_icon_layout and the image is R.id.status_icon.
	 */
	public static class Viewholder extends RecyclerView.ViewHolder {

		public TextView date, month, from, to, shipmentId, time, distance,
            weight, status_text ;
        public LinearLayout row_child, row ;
        public TextView cust_recent_status ;
        public ImageView status_icon ;
        public LinearLayout status_icon_layout ;
        public LinearLayout live_view ;
        public LinearLayout status_view ;

        public Viewholder(View itemView) {
            super(itemView);
            
            date = itemView.findViewById(R.id.date) ;
            month = itemView.findViewById(R.id.month) ;
            from = itemView.findViewById(R.id.from) ;
            to = itemView.findViewById(R.id.to) ;
            shipmentId = itemView.findViewById(R.id.shipment_id) ;
            time = itemView.findViewById(R.id.time) ;
            distance = itemView.findViewById(R.id.distance) ;
            weight = itemView.findViewById(R.id.weight) ;
            status_text = itemView.findViewById(R.id.status_text) ;
            
            row_child = itemView.findViewById(R.id.row_child) ;
            
            row = itemView.findViewById(R.id.row) ;
            
            cust_recent_status = itemView.findViewById(R.id.cust_recent_status) ;
            status_icon = itemView.findViewById(R.id.status_icon) ;
            status_icon_layout = itemView.findViewById(R.id.status_icon_layout) ;
            
            live_view = itemView.findViewById(R.id.live_view) ;
            status_view = itemView.findViewById(R.id.status_view) ;
        }
    }
}
