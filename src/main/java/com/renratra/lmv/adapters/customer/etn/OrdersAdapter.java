/*
 * Lists customer bookings in a RecyclerView and opens a detail or tracking screen when a row is
 * tapped. Each row shows the booking reference, the pickup and delivery city, country and date,
 * and a price with its currency, with blanks or a fallback text where data is missing. One status
 * string, set through notifyDataSetChanged(String, int, int), is shown and colored on every row.
 * The type given to the constructor picks the tap target: "details" opens BookingDetailsActivity,
 * and any other value opens TrackOrderActivity.
 */
package com.renratra.lmv.adapters.customer.etn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.TrackOrderActivity;
import com.renratra.lmv.activities.customer.booking.BookingDetailsActivity;
import com.renratra.lmv.models.customer.etn.orderslist.ListBooking;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.Viewholder> {

    /**
     * Reused by every bind, so after a pass it points to whichever booking was bound last. This is
     * why the click handler reads the row tag instead.
     */
    private ListBooking model;
    private Context context;
    private ArrayList<ListBooking> data;
    /**
     * Page, limit and status are replaced together by notifyDataSetChanged(String, int, int).
     * Until then status is "Active".
     */
    private int page = 1;
    private int limit = 30;
    private String status = "Active";
    private String type = "details";


    public OrdersAdapter(ArrayList<ListBooking> data, Context context,String type) {
        this.data = data;
        this.context = context;
        this.type=type;
    }

    /**
     * Stores the new status and paging values, then redraws all rows so each shows the new status
     * text and color. The list itself is not touched here, so callers change it before calling.
     */
    public void notifyDataSetChanged(String status,int page,int limit) {
        this.page = page;
        this.limit = limit;
        this.status=status;
        notifyDataSetChanged();

    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_layout_order_item, parent, false);

        return new Viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(final Viewholder viewholder, final int position) {
        model = data.get(position);

        viewholder.status.setText(status);
        viewholder.booking_id.setText("#" + model.getBookingRefId());

        // Cleared first, so a recycled row shows nothing where this booking has no value.
        viewholder.from_city.setText("");
        viewholder.from_country.setText("");
        viewholder.from_date.setText("");
        viewholder.to_city.setText("");
        viewholder.to_country.setText("");
        viewholder.to_date.setText("");

        // Each level of routing, pickup, delivery and country is checked for null before it is
        // read. A booking with partial routing still binds, and its missing fields stay blank.
        if (model.getListRouting() != null) {
            if (model.getListRouting().getPickup() != null) {
                if (model.getListRouting().getPickup().getCity() != null)
                    viewholder.from_city.setText(model.getListRouting().getPickup().getCity());
                if (model.getListRouting().getPickup().getCountryLocation() != null &&
                        model.getListRouting().getPickup().getCountryLocation().getName() != null)
                    viewholder.from_country.setText(model.getListRouting().getPickup().getCountryLocation().getName());
                if (model.getListRouting().getPickup().getFromDateTime() != null) {
                    // StringUtils.split breaks the text at each "T", so "YYYY-MM-DDThh:mm" shows
                    // "YYYY-MM-DD", and text with no "T" shows whole. An empty value yields an
                    // empty array, hence the length check.
                    String date[] = StringUtils.split(model.getListRouting().getPickup().getFromDateTime(), "T");
                    if (date.length > 0)
                        viewholder.from_date.setText(date[0]);
                }

            }
            if (model.getListRouting().getDelivery() != null) {
                if (model.getListRouting().getDelivery().getCity() != null)
                    viewholder.to_city.setText(model.getListRouting().getDelivery().getCity());
                if (model.getListRouting().getDelivery().getCountryLocation() != null &&
                        model.getListRouting().getDelivery().getCountryLocation().getName() != null)
                    viewholder.to_country.setText(model.getListRouting().getDelivery().getCountryLocation().getName());
                if (model.getListRouting().getDelivery().getFromDateTime() != null) {
                    String date[] = StringUtils.split(model.getListRouting().getDelivery().getFromDateTime(), "T");
                    if (date.length > 0)
                        viewholder.to_date.setText(date[0]);

                }
            }
        }

        // There are three cases. A price with a non-empty currency code shows as, for example,
        // "120 EUR". No price shows "Awaiting Rates". A price without a usable currency shows the
        // bare price. The log calls only record which case was taken.
        if (model.getPrice() != null && model.getCurrency() != null && !StringUtils.isEmpty(model.getCurrency().getCode())) {
            viewholder.price.setText(model.getPrice()+" "+ model.getCurrency().getCode());

            Log.e("price","price code");
        }else if(model.getPrice()==null){
            Log.e("price","no price");

            viewholder.price.setText("Awaiting Rates");

        }else if (model.getPrice() != null) {
            viewholder.price.setText(model.getPrice().toString());
            Log.e("price","price");

        }


        // Only these four exact, upper-case values set a color. Any other status, including the
        // default "Active", leaves the row's current text color unchanged.
        if (status.equals("ACTIVE")) {
            viewholder.status.setTextColor(Color.BLUE);
        } else if (status.equals("PENDING")) {
            viewholder.status.setTextColor(Color.rgb(255, 69, 0));
        } else if (status.equals("CANCELLED")) {
            viewholder.status.setTextColor(Color.RED);
        } else if (status.equals("COMPLETED")) {
            viewholder.status.setTextColor(Color.GREEN);
        }


        // The booking is stored as JSON on the row itself, so a tap acts on the booking bound to
        // this row and not on the shared model field.
        viewholder.row.setTag(new Gson().toJson(model));
        viewholder.row.setOnClickListener(view -> {
            // The parsed copy supplies only the id and reference for the details screen. The
            // tracking screen receives the JSON string unchanged under "booking".
            ListBooking item = new Gson().fromJson(view.getTag().toString(), ListBooking.class);
            if (type.equals("details")) {
                Intent intent = new Intent(context, BookingDetailsActivity.class);
                intent.putExtra("bookingId", item.getBookingId());
                intent.putExtra("bookingRefId", item.getBookingRefId());
                context.startActivity(intent);
            }else{
                Intent intent = new Intent(context,TrackOrderActivity.class);
                intent.putExtra("booking", view.getTag().toString());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder {

        public TextView booking_id, status, from_date, from_city, from_country,
                to_date, to_city, to_country, price;
        public LinearLayout row;

        public Viewholder(View itemView) {
            super(itemView);

            booking_id = itemView.findViewById(R.id.booking_id);
            status = itemView.findViewById(R.id.status);
            from_date = itemView.findViewById(R.id.from_date);
            from_city = itemView.findViewById(R.id.from_city);
            from_country = itemView.findViewById(R.id.from_country);
            to_date = itemView.findViewById(R.id.to_date);
            to_city = itemView.findViewById(R.id.to_city);
            to_country = itemView.findViewById(R.id.to_country);
            price = itemView.findViewById(R.id.price);
            row = itemView.findViewById(R.id.row);
        }
    }


}
