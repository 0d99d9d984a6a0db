/*
 * Shows shipment stops as a vertical timeline whose colours depend on each stop's milestone code,
 * with a border around the one selected stop. The selection is not kept in the adapter but as a
 * flag on each ShipmentStopDetail in the shared list. A tap on a row or a call to setSelected
 * clears every flag, sets one, and redraws the whole list. A tap also calls back into the hosting
 * activity, so the context passed in must be an InTransitShipmentStopDetailsActivity.
 * getSelectedIndex and getFirstGrayItem scan the same list, letting the activity find the current
 * or next stop.
 */
package com.renratra.lmv.adapters.driver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.InTransitShipmentStopDetailsActivity;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopDetail;
import com.github.vipulasri.timelineview.TimelineView;

import java.util.ArrayList;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.Viewholder> {

    /**
     * The caller's list is held by reference, so selection flags set here are visible to whoever
     * else holds it.
     */
    private ArrayList<ShipmentStopDetail> data;
    /**
     * Overwritten on every bind, so it only refers to the row being bound while onBindViewHolder
     * runs.
     */
    private ShipmentStopDetail model;
    private Context context;
    private ArrayList<Viewholder> allItems;

    public TimeLineAdapter(ArrayList<ShipmentStopDetail> data, Context context) {
        this.data = data;
        this.context = context;
        allItems = new ArrayList<>();
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_timeline, parent, false);
        Viewholder viewholder = new Viewholder(view);
        allItems.add(viewholder);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder holder, @SuppressLint("RecyclerView") final int position) {

        model = data.get(position);
        holder.sno.setText(String.valueOf(model.getShip_type()));

        // Milestone "1" is drawn green, "0" in the primary colour and "2" grey; any other value
        // changes none of these views.
        if (model.getMilestone().contentEquals("1")) {
            holder.time_marker.setStartLineColor(context.getColor(R.color.colorGreen), 0);
            holder.time_marker.setMarker(context.getDrawable(R.drawable.circle_green));
            holder.time_marker.setEndLineColor(context.getColor(R.color.colorGreen), 0);
            holder.border.setBackground(context.getDrawable(R.drawable.ic_brightness_1_green_800_36dp));
        } else if (model.getMilestone().contentEquals("0")) {
            holder.time_marker.setStartLineColor(context.getColor(R.color.colorPrimary), 0);
            holder.time_marker.setMarker(context.getDrawable(R.drawable.circle_blue));
            holder.time_marker.setEndLineColor(context.getColor(R.color.colorPrimary), 0);
            holder.border.setBackground(context.getDrawable(R.drawable.ic_brightness_1_blue_800_36dp));
        } else if (model.getMilestone().contentEquals("2")) {
            holder.time_marker.setStartLineColor(context.getColor(R.color.colorGray), 0);
            holder.time_marker.setMarker(context.getDrawable(R.drawable.circle_gray));
            holder.time_marker.setEndLineColor(context.getColor(R.color.colorGray), 0);
            holder.border.setBackground(context.getDrawable(R.drawable.ic_brightness_1_gray_800_36dp));
        }


        // INVISIBLE rather than GONE keeps the border's space, so a row is the same size whether
        // it is selected or not.
        if (model.isSelected()) {
            holder.border.setVisibility(View.VISIBLE);
        } else {
            holder.border.setVisibility(View.INVISIBLE);
        }

        holder.timeLineLayout.setTag(holder);
        // The listener captures the position from bind time; this holds because
        // notifyDataSetChanged below rebinds every row, giving each a fresh listener.
        holder.timeLineLayout.setOnClickListener(view -> {

            // Clearing every flag first keeps at most one stop selected.
            for (ShipmentStopDetail detail : data) {
                detail.setSelected(false);
            }
            data.get(position).setSelected(true);
            // A full rebind is needed because both the previously selected row and the new one
            // must change their border visibility.
            notifyDataSetChanged();
            ((InTransitShipmentStopDetailsActivity) context).setSelectedLayout();

        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the four row views once per inflated layout so binds can reuse them.
     */
    public static class Viewholder extends RecyclerView.ViewHolder {
        public FrameLayout timeLineLayout;
        public TextView sno;
        public TimelineView time_marker;
        public View border;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            time_marker = itemView.findViewById(R.id.time_marker);
            sno = itemView.findViewById(R.id.sno);
            timeLineLayout = itemView.findViewById(R.id.timeLineLayout);
            border = itemView.findViewById(R.id.border);
        }
    }

    /**
     * Same selection rule as a row tap, but without the activity callback. An out-of-range
     * position throws after the flags are already cleared; the exception is caught and printed,
     * and the list is not redrawn.
     */
    public void setSelected(int position) {
        try {

            for (ShipmentStopDetail detail : data) {
                detail.setSelected(false);
            }

            data.get(position).setSelected(true);
            notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts up from -1 and stops at the first selected stop, e.g. flags false, true, false give
     * 1. If no stop is selected, the loop runs to the end and returns size - 1, and an empty list
     * returns -1.
     */
    public int getSelectedIndex() {
        int index = -1;

        for (ShipmentStopDetail detail : data) {
            index++;
            if (detail.isSelected()) {
                break;
            }
        }

        return index;
    }

    public int getFirstGrayItem() {
        // Index of the first stop with milestone "2", or 0 if there is none
        int index = 0;
        // The index is raised only after the check, so the first stop yields 0. For example,
        // milestones "1", "1", "2" return 2.
        for (ShipmentStopDetail detail : data) {
            if (detail.getMilestone().contentEquals("2")) {
                return index;
            }
            index++;
        }

        return 0;


    }

}
