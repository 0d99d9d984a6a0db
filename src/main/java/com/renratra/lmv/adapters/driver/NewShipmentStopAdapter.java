/*
 * Draws a vertical timeline of a shipment's stops; each row shows the place, party and time window
 * and can expand into a nested list of pickups and drops. Every bind resets the row to collapsed,
 * with an empty detail list and a fresh NewShipmentStopDetailAdapter over the holder's list.
 * Tapping the row either clears that list or calls getStopDetails, which posts the stop to the
 * driver API on a background thread and fills the list on the UI thread. Connector and circle
 * colors follow the stop status only once the shipment has a trip id.
 */
package com.renratra.lmv.adapters.driver;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewShipmentStopAdapter extends RecyclerView.Adapter<NewShipmentStopAdapter.Viewholder> {


    private ArrayList<ShipmentStop> data;
    private Context context;
    private ShipmentStop model;
    private Shipment shipment;
    private Helper helper;
    private Activity activity;

    /**
     * Resources and the layout manager use the application context. The activity is kept for
     * dialogs, UI-thread posting and the detail adapters.
     */
    public NewShipmentStopAdapter(ArrayList<ShipmentStop> data, Shipment shipment, Activity activity) {
        this.data = data;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.shipment=shipment;
        helper=new Helper(activity);
    }


    @NonNull
    @Override
    public NewShipmentStopAdapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_new_shipment_stop, parent, false);
        return new NewShipmentStopAdapter.Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final NewShipmentStopAdapter.Viewholder holder, final int position) {
        // The model field is overwritten on every bind, so the click handler finds its stop
        // through the row's tag instead.
        model=data.get(position);
        holder.stop_details.setLayoutManager(new LinearLayoutManager(context));
        // Each bind makes a new detail adapter over holder.list, so a recycled holder does not
        // keep the previous row's adapter.
        holder.adapter = new NewShipmentStopDetailAdapter(holder.list, model, shipment, activity);
        holder.stop_details.setAdapter(holder.adapter);
        if(Helper.isRTL(Locale.getDefault())){
            holder.party.setTextDirection(TextView.TEXT_DIRECTION_RTL);
            holder.place.setTextDirection(TextView.TEXT_DIRECTION_RTL);
            holder.date.setTextDirection(TextView.TEXT_DIRECTION_RTL);
            holder.content.setTextDirection(TextView.TEXT_DIRECTION_RTL);
        }
        // The first row hides its upper connector and the last row hides its lower one. With three
        // stops, row 0 has no top and row 2 has no bottom, so the line ends at the outer stops.
        if(position==0)
            holder.top.setVisibility(View.INVISIBLE);
        else
            holder.top.setVisibility(View.VISIBLE);

        if(position==data.size()-1)
            holder.bottom.setVisibility(View.INVISIBLE);
        else
            holder.bottom.setVisibility(View.VISIBLE);

        /*
         * Set Place, Party and Date Range
         */
        holder.place.setText(model.getName());
        // Ship type "D" shows the destination and its party, and any other type shows the source
        // and its party. The stop name stays when the place is empty, and the party view is hidden
        // when the party is empty.
        if(model.getShip_type().contentEquals("D")){
            if(StringUtils.isNotEmpty(model.getDestination()))
                holder.place.setText(model.getDestination());
            if(StringUtils.isNotEmpty(model.getDestinationParty())){
                holder.party.setText(model.getDestinationParty());
                holder.party.setVisibility(View.VISIBLE);
            }else {
                holder.party.setVisibility(View.GONE);
            }
        }
        else{
            if(StringUtils.isNotEmpty(model.getSource()))
                holder.place.setText(model.getSource());
            if(StringUtils.isNotEmpty(model.getSourceParty())){
                holder.party.setText(model.getSourceParty());
                holder.party.setVisibility(View.VISIBLE);
            }else {
                holder.party.setVisibility(View.GONE);
            }
        }
        holder.date.setText(helper.getDate("dd MMM,h:mm a",model.getStartdate())+" - "+helper.getDate("dd MMM,h:mm a",model.getEnddate()));



        // Saves the position for the click handler, which reads it back instead of capturing
        // position.
        holder.row.setTag(position);
        // A recycled holder may still be expanded for another stop, so each bind empties the
        // details, hides them and shows the down arrow.
        holder.list.clear();
        holder.adapter.notifyDataSetChanged();
        holder.stop_details.setVisibility(View.GONE);
        holder.toggle.setImageDrawable(context.getResources().getDrawable(R.drawable.down_arrow_gray));
        // The expanded state is read from the detail list's visibility. On the last row the lower
        // connector is hidden while collapsed and shown while expanded, so the line runs alongside
        // the details; for four stops that row has tag 3.
        holder.row.setOnClickListener((View v) -> {
            final ShipmentStop stop =data.get((Integer) v.getTag());
            if(holder.stop_details.getVisibility()==View.VISIBLE){
                holder.list.clear();
                holder.adapter.notifyDataSetChanged();
                holder.stop_details.setVisibility(View.GONE);
                if ((Integer) v.getTag() == data.size() - 1) {
                    holder.bottom.setVisibility(View.INVISIBLE);
                }
                holder.toggle.setImageDrawable(context.getResources().getDrawable(R.drawable.down_arrow_gray));
            }
            else{
                holder.stop_details.setVisibility(View.VISIBLE);
                // The last flag is handed on to the detail adapter when the data arrives.
                getStopDetails(holder, shipment, stop, (Integer) v.getTag() == data.size() - 1);
                if ((Integer) v.getTag() == data.size() - 1) {
                    holder.bottom.setVisibility(View.VISIBLE);
                }
                holder.toggle.setImageDrawable(context.getResources().getDrawable(R.drawable.up_arrow_gray));
            }
        });
        // Without a trip id every stop is gray. With one, status "N" is gray, "S" is blue, and any
        // other status is green.
        if(StringUtils.isNotEmpty(shipment.getTripId())){
            if(model.getStatus().contentEquals("N")){
                holder.top.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
                holder.bottom.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
                holder.status_circle.setImageDrawable(context.getResources().getDrawable(R.drawable.stop_gray));
            }else if(model.getStatus().contentEquals("S")){
                holder.top.setBackgroundColor(context.getResources().getColor(R.color.blue));
                holder.bottom.setBackgroundColor(context.getResources().getColor(R.color.blue));
                holder.status_circle.setImageDrawable(context.getResources().getDrawable(R.drawable.stop_blue));
            }else {
                holder.top.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
                holder.bottom.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
                holder.status_circle.setImageDrawable(context.getResources().getDrawable(R.drawable.stop_green));
            }
        }
        else {
            holder.top.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
            holder.bottom.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
            holder.status_circle.setImageDrawable(context.getResources().getDrawable(R.drawable.stop_gray));
        }

    }

    /*
    * Get Stop Details ListItems from the server
    */
    private void getStopDetails(final Viewholder holder, final Shipment shipment, final ShipmentStop stop, final boolean last) {
        // The progress dialog is dismissed in the failure callback and at the start of response
        // handling.
        final SweetAlertDialog pDialog = helper.showProgress(activity.getResources().getString(R.string.downloading_data_from_server));
        // A new client with 60-second connect, write and read timeouts is built for each request.
        OkHttpClient client =new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .readTimeout(60,TimeUnit.SECONDS).build();
        helper.getUserSession();
        // The stop id and status come from the tapped stop, and the other ids come from the
        // shipment. The time zone is always sent as GMT.
        FormBody body = new FormBody.Builder()
                .add("shift_veh_id", shipment.getShift_veh_id())
                .add("shift_id", shipment.getShift_id())
                .add("stop_id", stop.getId())
                .add("trip_id", shipment.getTripId())
                .add("stop_sts", stop.getStatus())
                .add("timezone", "GMT")
                .build();

        Request request =new Request.Builder().url(Config.DRIVER_API_URL+"shipmentstopdetails")
                .post(body).build();
        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, so every view
        // or dialog change is posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(()->{
                    helper.error(activity.getResources().getString(R.string.request_failed));
                    pDialog.dismiss();
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as text and logged in full before parsing.
                String responseBody = response.body().string();
                Log.e("datal",responseBody);
                try {
                    activity.runOnUiThread(()-> pDialog.dismiss());
                    JSONObject object = new JSONObject(responseBody);
                    // Status "1" means the data field holds a JSON array of stop details, parsed
                    // with Gson through a TypeToken. Any other status shows the no-items message.
                    if(object.getString("status").contentEquals("1")){

                        List<ShipmentStopDetail> list =new Gson().fromJson(object.getString("data"), new TypeToken<List<ShipmentStopDetail>>() {}.getType());
                        // The list is swapped on the UI thread before the detail adapter is told.
                        // The count line reads like "3 PICKUP/DROPS" for three details.
                        activity.runOnUiThread(()-> {
                            holder.list.clear();
                            holder.list.addAll(list);
                            holder.content.setText(holder.list.size()+" PICKUP/DROPS");
                            holder.adapter.notifyDataSetChanged(holder, last);
                        });
                    }
                    else {
                        activity.runOnUiThread(()-> {
                            helper.message(activity.getResources().getString(R.string.no_items_found));
                        });
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(()-> {
                        helper.warning(activity.getResources().getString(R.string.parsing_error));
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Holds the row views and the row's own detail list. The adapter is set on each bind rather
     * than here.
     */
    public static class Viewholder extends RecyclerView.ViewHolder {
        public View bottom;
        public View top;
        public ImageView status_circle;
        public NewShipmentStopDetailAdapter adapter;
        public TextView place;
        public TextView date;
        public TextView party;
        public TextView content;
        public ImageView toggle;
        public RecyclerView stop_details;
        public ArrayList<ShipmentStopDetail> list=new ArrayList<>();
        public LinearLayout row;

        public Viewholder(View v) {
            super(v);
            row=v.findViewById(R.id.row);
            top = v.findViewById(R.id.top);
            status_circle = v.findViewById(R.id.status_circle);
            bottom = v.findViewById(R.id.bottom);
            place = v.findViewById(R.id.place);
            party = v.findViewById(R.id.party);
            date = v.findViewById(R.id.date);
            content=v.findViewById(R.id.content);
            toggle=v.findViewById(R.id.toggle);
            stop_details=v.findViewById(R.id.stop_details);
        }
    }
}
