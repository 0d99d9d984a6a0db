/*
 * Shows the stops of one driver shipment and the actions available on it. The shipment arrives as
 * JSON in the "shipment" intent extra and is decoded once in onCreate. Each onResume posts the
 * shift ids to the server and refills the stop list that the adapter shares, on the UI thread.
 * Button clicks either open ShipmentActionsActivity with a "type" extra or build a map directions
 * URL from the loaded stops. clickedOnStop asks the server whether the previous stop is complete
 * before opening the stop details screen.
 */
package com.renratra.lmv.activities.driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.adapters.driver.ShipmentStopAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.User;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipmentStopsActivity extends BaseAppCompatActivity {

    /**
     * The adapter holds this same instance, so the stops are replaced in place with clear and
     * addAll and the list is never reassigned.
     */
    private ArrayList<ShipmentStop> list;
    private ShipmentStopAdapter adapter;
    @BindView(R.id.header)
    TextView header;
    @BindView(R.id.footer)
    TextView footer;
    @BindView(R.id.source_sub)
    TextView sourceSub;
    @BindView(R.id.destination_sub)
    TextView destinationSub;
    private Helper helper;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Decoded from the intent in onCreate and re-encoded as JSON whenever it is handed to another
     * activity.
     */
    private Shipment shipment;

    /**
     * Created here so the list already exists when onCreate hands it to the adapter.
     */
    public ShipmentStopsActivity() {
        list = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_stops);
        ButterKnife.bind(this);

        Intent i = getIntent();
        String jsonSent = i.getStringExtra("shipment");
        Gson gson = new Gson();
        shipment = gson.fromJson(jsonSent, Shipment.class);
        ((TextView) findViewById(R.id.header)).setText("Shipment Stops");
        helper = new Helper(this);

        // This is the same view as the bound recycler_view field, looked up again by id.
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new ShipmentStopAdapter(list, shipment, this);
        recyclerView.setAdapter(adapter);
        // Runs after ButterKnife.bind and the decode, because it reads the bound text views and
        // the shipment.
        setUIData();
    }

    @OnClick(R.id.status_view)
    void openCurrentStatus(){
        showStatusView();
    }

    private void showStatusView(){
        Intent intent = new Intent(this, InTransitShipmentStatusActivity.class);
        Gson gson = new Gson();
        String shipmentSend = gson.toJson(shipment);
        intent.putExtra("shipment", shipmentSend);
        startActivity(intent);
    }

    private void setUIData(){
        // Place names longer than 20 characters are cut to their first 20. For example, a
        // 28-character start place shows only its first 20 characters, and the end place is
        // appended after " - ".
        if(!shipment.getSplace().isEmpty()){
            if(shipment.getSplace().length() > 20){
                header.setText(shipment.getSplace().substring(0, 20));
            }
            else {
                header.setText(shipment.getSplace());
            }
        }
        if(!shipment.getEplace().isEmpty()){
            if(header.getText().toString().isEmpty()){
                if(shipment.getEplace().length() > 20){
                    header.setText(shipment.getEplace().substring(0, 20));
                }
                else {
                    header.setText(shipment.getEplace());
                }
            }
            else {
                if(shipment.getEplace().length() > 20){
                    header.append(" - " + shipment.getEplace().substring(0, 20));
                }
                else {
                    header.append(" - " + shipment.getEplace());
                }
            }
        }

        // Footer segments are joined with " | ". The first non-empty segment starts the text and
        // each later one is appended. With an empty start date, distance "120" and weight "5", the
        // result is "KM : 120 | " followed by the weight label and 5.
        if(!shipment.getStartdate().isEmpty()){
            footer.setText(getResources().getString(R.string.start) + helper.getDate("dd MMM,h:mm a", shipment.getStartdate()));
        }
        if(!shipment.getDistance().isEmpty()){
            if(footer.getText().toString().isEmpty()){
                footer.setText("KM : " + shipment.getDistance());
            }
            else {
                footer.append(" | KM : " + shipment.getDistance());
            }
        }
        if(!shipment.getShipweight().isEmpty()){
            if(footer.getText().toString().isEmpty()){
                footer.setText(getResources().getString(R.string.weight) + shipment.getShipweight());
            }
            else {
                footer.append(" | " + getResources().getString(R.string.weight) + shipment.getShipweight());
            }
        }
        if(!shipment.getEnddate().isEmpty()){
            if(footer.getText().toString().isEmpty()){
                footer.setText(getResources().getString(R.string.end) + helper.getDate("dd MMM,h:mm a", shipment.getEnddate()));
            }
            else {
                footer.append(" | " + getResources().getString(R.string.end) + helper.getDate("dd MMM,h:mm a", shipment.getEnddate()));
            }
        }
        // Unlike the header, these lines use the full place names and a longer date pattern, and
        // they are set even when the fields are empty.
        sourceSub.setText(shipment.getSplace() + " - " + helper.getDate("dd MMM yyyy hh:mm aaa", shipment.getStartdate()));
        destinationSub.setText(shipment.getEplace() + " - " + helper.getDate("dd MMM yyyy hh:mm aaa", shipment.getEnddate()));
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the stops are fetched again after returning from any action or
        // details screen.
        getData();
        super.onResume();
    }

    /**
     * status_view is listed here, but the switch has no case for it. Its visible effect comes from
     * openCurrentStatus, which is bound to the same view.
     */
    @OnClick({R.id.accept, R.id.status_view, R.id.reschedule, R.id.abort, R.id.reject, R.id.swap, R.id.back, R.id.map_view})
    public void onClick(View view){
        // The intent is prepared before the switch. Only the action cases use it, while back and
        // map_view ignore it.
        Intent intent = new Intent(this, ShipmentActionsActivity.class);
        Gson gson = new Gson();
        String shipmentSend = gson.toJson(shipment);
        intent.putExtra("shipment", shipmentSend);
        switch (view.getId()){
            case R.id.abort:
                intent.putExtra("type", "abort");
                startActivity(intent);
                break;
            case R.id.accept:
                // Accepting is only offered while astatus is the empty string. Any other value
                // shows the already-accepted warning instead.
                if(shipment.getAstatus().contentEquals("")) {
                    intent.putExtra("type", "accept");
                    startActivity(intent);
                }
                else {
                    helper.warning(getResources().getString(R.string.this_shipment_is_already_accepted));
                }
                break;
            case R.id.reschedule:
                intent.putExtra("type", "reschedule");
                startActivity(intent);
                break;
            case R.id.reject:
                intent.putExtra("type", "reject");
                startActivity(intent);
                break;
            case R.id.swap:
                intent.putExtra("type", "swap");
                startActivity(intent);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.map_view:
                // Each stop with both coordinates adds "/lat,lng". Otherwise a stop with a name
                // adds "/name", and a stop with neither is skipped. For stops (12.9, 77.6) and
                // "Depot", the URL ends in "/dir/12.9,77.6/Depot".
                StringBuilder mapUrl = new StringBuilder("https://www.google.com/maps/dir");
                for (ShipmentStop stop:list) {
                    if (stop.getPlat().length() > 0 && stop.getPlng().length() > 0) {
                        mapUrl.append("/").append(stop.getPlat()).append(",").append(stop.getPlng());
                    } else if(stop.getName().length() > 0){
                        mapUrl.append("/").append(stop.getName());
                    }
                }
                Intent intentMap = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl.toString()));
                startActivity(intentMap);
                break;
        }
    }

    /**
     * The shipment parameter shadows the field, and the callbacks use this parameter. The stops
     * open only when the server reports status "1" and data "1". Every other reply shows a
     * message.
     */
    public void clickedOnStop(final Shipment shipment, final ShipmentStop stop, ShipmentStop previous){
        final SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));
        OkHttpClient okHttpClient = Config.getOkHttpClient();
        User user = helper.getUserSession();
        FormBody body;
        // The timezone is sent only on the branch without a previous stop. That branch sends
        // previous_stop as an empty string.
        if(previous != null){
            body = new FormBody.Builder()
                    .add("stop_id", stop.getId())
                    .add("shift_id", shipment.getShift_id())
                    .add("previous_stop", previous.getId())
                    .build();
        }
        else {
            body = new FormBody.Builder()
                    .add("stop_id", stop.getId())
                    .add("shift_id", shipment.getShift_id())
                    .add("previous_stop", "")
                    .add("timezone", user.getTimezone())
                    .build();
        }
        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "checkprvstopstatus")
                .post(body)
                .build();
        // enqueue runs the call on an OkHttp background thread, so every dialog and view change
        // below is posted with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, final IOException e) {
                runOnUiThread(() -> {
                    helper.error(getResources().getString(R.string.request_failed));
                    pDialog.dismiss();
                });
            }
            @Override public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread, because string() blocks while
                // the rest of the response downloads.
                final String myResponse = response.body().string();
                try{
                    // Parsing runs inside the UI runnable, so JSON errors are caught by the inner
                    // catch. The outer catch only covers posting the runnable.
                    runOnUiThread(() -> {
                        try {
                            pDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(myResponse);
                            String status = jsonObject.getString("status");
                            if (status.contentEquals("1")) {
                                String data = jsonObject.getString("data");
                                if (data.contentEquals("1")) {
                                    Intent intent = new Intent(ShipmentStopsActivity.this, InTransitShipmentStopDetailsActivity.class);
                                    Gson gson = new Gson();
                                    String shipmentSend = gson.toJson(shipment);
                                    intent.putExtra("shipment", shipmentSend);
                                    String shipmentStop = gson.toJson(stop);
                                    intent.putExtra("shipment_stop", shipmentStop);
                                    startActivity(intent);
                                } else {
                                    helper.message(getResources().getString(R.string.gateot_not_updated));
                                }
                            } else {
                                helper.message(getResources().getString(R.string.no_shipment_status_found));
                            }
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                            helper.warning(getResources().getString(R.string.parsing_error));
                        }
                    });
                }
                catch (Exception e1){
                    e1.printStackTrace();
                    runOnUiThread(() -> { helper.warning(getResources().getString(R.string.parsing_error)); });
                }
            }});
    }

    /**
     * Posts shift_veh_id, shift_id and the session timezone. The progress dialog is dismissed on
     * both the failure and the response path.
     */
    private void getData(){
        final SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));
        OkHttpClient okHttpClient = Config.getOkHttpClient();
        User user = helper.getUserSession();
        FormBody body = new FormBody.Builder()
                .add("shift_veh_id", shipment.getShift_veh_id())
                .add("shift_id", shipment.getShift_id())
                .add("timezone", user.getTimezone())
                .build();
        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "getshipmentstops")
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, final IOException e) {
                runOnUiThread(() -> {
                    helper.error(getResources().getString(R.string.request_failed));
                    pDialog.dismiss();
                });
            }
            @Override public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse = response.body().string();
                try{
                    // The dismissal is posted before parsing. Unlike clickedOnStop, the JSON here
                    // is parsed on the background thread.
                    runOnUiThread(() -> { pDialog.dismiss(); });
                    JSONObject jsonObject = new JSONObject(myResponse);
                    String status = jsonObject.getString("status");
                    if(status.contentEquals("1")) {
                        Gson gson = new Gson();
                        // The "data" value is a JSON array string, and the TypeToken lets Gson
                        // build a List<ShipmentStop> despite erasure.
                        List<ShipmentStop> stops = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<ShipmentStop>>() {}.getType());
                        // The list is changed only on the UI thread, because the adapter reads it
                        // there during layout.
                        runOnUiThread(() -> {
                            list.clear();
                            list.addAll(stops);
                            adapter.notifyDataSetChanged();
                        });
                    }
                    else {
                        // If the status is not "1", the previously loaded stops stay on screen and
                        // only a message is shown.
                        runOnUiThread(() -> { helper.message(getResources().getString(R.string.no_items_found)); });
                    }
                }
                catch (JSONException e1){
                    e1.printStackTrace();
                    runOnUiThread(() -> { helper.warning(getResources().getString(R.string.parsing_error)); });
                }
            }});
    }
}
