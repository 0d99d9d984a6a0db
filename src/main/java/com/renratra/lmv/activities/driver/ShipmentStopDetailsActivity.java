/*
 * Shows one shipment stop's detail rows and lets the driver check rows and submit them as
 * accepted. onCreate parses the "shipment" and "shipment_stop" JSON extras, wires a RecyclerView
 * adapter to the shared list, fills the header and footer from the stop, and starts getData, which
 * posts to shipmentstopdetails and refills the list on the UI thread. The public count methods
 * keep the numeric `selected` label and button3 visibility in step with checked rows. button3
 * sends the ids of rows whose status view is GONE to stopdetailsaccept, then unchecks them and
 * reloads. Other handlers post a pickup unit count, place a phone call and open driver notes
 * through Helper.
 */
package com.renratra.lmv.activities.driver;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.adapters.driver.ShipmentStopDetailsAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.User;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopDetail;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ShipmentStopDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.button3)
    Button button3;
    /**
     * Looked up by hand in onCreate rather than bound by annotation; the row-scanning methods
     * below read its attached children directly.
     */
    private RecyclerView recyclerView;
    private ShipmentStopDetailsAdapter adapter;
    /**
     * The same instance is handed to the adapter, so its contents are replaced in place and never
     * reassigned. This activity changes it only inside a UI-thread runnable in getData.
     */
    private ArrayList<ShipmentStopDetail> list = new ArrayList<>();
    @BindView(R.id.header)
    TextView header;
    @BindView(R.id.footer)
    TextView footer;
    @BindView(R.id.selected)
    TextView selected;
    Helper helper;
    private Shipment shipment;
    private ShipmentStop shipmentStop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_details);
        ButterKnife.bind(this);
        helper = new Helper(this);
        Intent intent = getIntent();
        String shipmentJson = intent.getExtras().getString("shipment", null);
        String shipmentStopJson = intent.getExtras().getString("shipment_stop", null);
        // A missing shipment extra finishes the activity before any parsing, adapter setup or
        // network request.
        if (shipmentJson == null) {
            finish();
        } else {
            this.shipment = new Gson().fromJson(shipmentJson, Shipment.class);
            this.shipmentStop = new Gson().fromJson(shipmentStopJson, ShipmentStop.class);
            recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // The adapter receives this activity as well as the list and both models, so the
            // public count methods and callCustomer can be reached from it.
            adapter = new ShipmentStopDetailsAdapter(list, this.shipment,shipmentStop, this);
            recyclerView.setAdapter(adapter);
            // getData returns at once with the request still pending. setUIData therefore fills
            // the header and footer from the stop extra alone, while the list fills in later.
            getData();
            setUIData();
        }
    }

    /**
     * Builds the footer from start date, weight, volume and end date in that order, joining
     * present parts with " | ". For example, a start date and a weight with empty volume and end
     * give the start text followed by " | " and the weight text. Every getter used here must
     * return non-null because isEmpty is called on each.
     */
    private void setUIData() {
        if (!this.shipmentStop.getName().isEmpty()) {
            header.setText(this.shipmentStop.getName());
        }
        if (!this.shipmentStop.getStartdate().isEmpty()) {
            footer.setText(getResources().getString(R.string.start) + helper.getDate("dd MMM,h:mm a", this.shipmentStop.getStartdate()));
        }

        if (!this.shipmentStop.getShipment_weight().isEmpty()) {
            // The footer's current text decides set versus append, so whichever non-empty part
            // comes first starts the text without a leading separator.
            if (footer.getText().toString().isEmpty()) {
                footer.setText(getResources().getString(R.string.weight) + this.shipmentStop.getShipment_weight());
            } else {
                footer.append(" | " + getResources().getString(R.string.weight) + this.shipmentStop.getShipment_weight());
            }
        }

        if (!this.shipmentStop.getShipment_volume().isEmpty()) {
            if (footer.getText().toString().isEmpty()) {
                footer.setText(getResources().getString(R.string.volume) + this.shipmentStop.getShipment_volume());
            } else {
                footer.append(" | " + getResources().getString(R.string.volume) + this.shipmentStop.getShipment_volume());
            }
        }

        if (!this.shipmentStop.getEnddate().isEmpty()) {
            if (footer.getText().toString().isEmpty()) {
                footer.setText(getResources().getString(R.string.end) + helper.getDate("dd MMM,h:mm a", this.shipmentStop.getEnddate()));
            } else {
                footer.append(" | " + getResources().getString(R.string.end) + helper.getDate("dd MMM,h:mm a", this.shipmentStop.getEnddate()));
            }
        }
    }

    private void getData() {
        // The progress dialog is dismissed on both the failure path and the response path.
        SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));
        OkHttpClient okHttpClient = Config.getOkHttpClient();
        User user = helper.getUserSession();
        RequestBody formBody = new FormBody.Builder()
                .add("shift_veh_id", shipment.getShift_veh_id())
                .add("shift_id", shipment.getShift_id())
                .add("stop_id", shipmentStop.getId())
                .add("timezone", user.getTimezone())
                .build();
        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "shipmentstopdetails")
                .post(formBody)
                .build();
        // OkHttp runs these callbacks off the main thread, which is why every view or adapter
        // touch below is posted through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        helper.error(getResources().getString(R.string.request_failed));
                        pDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string on the background thread before any UI work is
                // posted.
                String message = response.body().string();
                try {
                    // Dismissal is posted before parsing, so the dialog closes whatever the status
                    // or parse outcome.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                        }
                    });
                    JSONObject jsonObject = new JSONObject(message);
                    // Only status "1" replaces the list. Any other status shows the no-items
                    // message and leaves the previous rows displayed.
                    if (jsonObject.getString("status").contentEquals("1")) {
                        Gson gson = new Gson();
                        // The data array is deserialized on the background thread, while the list
                        // itself is changed only inside the UI runnable that follows.
                        List<ShipmentStopDetail> fetchedDetails = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<ShipmentStopDetail>>() {
                        }.getType());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing and refilling the same list keeps the adapter pointing
                                // at the instance it was given, and notifyDataSetChanged makes it
                                // redraw all rows.
                                list.clear();
                                list.addAll(fetchedDetails);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                helper.message(getResources().getString(R.string.no_items_found));
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks a "status" or "data" key. The
                    // parsing warning is shown and the list is left untouched.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            helper.warning(getResources().getString(R.string.parsing_error));
                        }
                    });
                }
            }
        });
    }

    public void backClicked(View view) {
        finish();
    }


    /**
     * Requires `selected` to hold integer text, or parseInt throws. For example, "2" becomes "3",
     * which shows both the label and button3, and then areRemainingPrChecked may hide them again.
     */
    public void increaseCount() {
        selected.setText(String.valueOf(Integer.parseInt(selected.getText().toString()) + 1));
        if(Integer.parseInt(selected.getText().toString())==0){
            selected.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
        }else{
            selected.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
        }
        // This check runs last, so when it is true it overrides the visibility that the count just
        // set.
        if(areRemainingPrChecked()){
            selected.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
        }
    }
    /**
     * For each attached child whose status view is GONE, collects the id of the list entry that
     * child shows. It then counts list entries accepted as "1" whose id is in that
     * collection. Returns true only when the count equals the collection size plus one; for
     * example, 2 collected ids and 3 matches gives true.
     */
    public boolean areRemainingPrChecked(){

        List<String> remainingIds = new ArrayList<>();
        // Only children currently attached to the RecyclerView are scanned, so rows scrolled out
        // of view contribute no ids.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            ShipmentStopDetailsAdapter.Viewholder viewHolder = (ShipmentStopDetailsAdapter.Viewholder)
                    recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (viewHolder.status.getVisibility() == View.GONE) {
                remainingIds.add(list.get(viewHolder.getAdapterPosition()).getId());
            }
        }
        int match = 0;
        for (ShipmentStopDetail shipmentStopDetail : list) {
            if (!StringUtils.isEmpty(shipmentStopDetail.getAccepted()) && shipmentStopDetail.getAccepted().contentEquals("1")) {
                if (remainingIds.contains(shipmentStopDetail.getId())) {
                    match = match + 1;
                }
            }
        }

        if(match==(remainingIds.size()+1))
            return true;
        else
            return false;
    }

    /**
     * Increments the label only and leaves the visibility of the label and button3 as they are.
     */
    public void increaseCountWithoutToolBar() {
        selected.setText(String.valueOf(Integer.parseInt(selected.getText().toString()) + 1));
    }

    /**
     * Mirrors increaseCount downward. For example, "1" becomes "0", which hides both the label and
     * button3 before the remaining-row check runs.
     */
    public void decreaseCount() {

        selected.setText(String.valueOf(Integer.parseInt(selected.getText().toString()) - 1));
        if(Integer.parseInt(selected.getText().toString())==0){
            selected.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
        }else{
            selected.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
        }

        if(areRemainingPrChecked()){
            selected.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.button3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button3:
                // An empty accept status stops the submit and shows a warning instead, so stop
                // details can only be sent for a shipment that has been accepted.
                if(!shipment.getAstatus().contentEquals(""))
                    submitAcceptedStopDetails();
                else
                    helper.warning(getResources().getString(R.string.you_need_to_accespt_shipment_to_update_status));
                break;

        }
    }

    private void submitAcceptedStopDetails() {
        List<String> ids = new ArrayList<>();

        // Collects ids the same way areRemainingPrChecked does: attached rows whose status view is
        // GONE, looked up in the list by adapter position.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            ShipmentStopDetailsAdapter.Viewholder viewHolder = (ShipmentStopDetailsAdapter.Viewholder)
                    recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (viewHolder.status.getVisibility() == View.GONE) {
                ids.add(list.get(viewHolder.getAdapterPosition()).getId());
            }
        }


        // Gson turns the ids into a JSON array of strings, for example ids 12 and 15 become
        // ["12","15"], sent as the shipment_stop_details form field.
        String data = new Gson().toJson(ids);
        User user = helper.getUserSession();
        String driver_id = user.getId();
        String shift_id = shipment.getShift_id();
        String shift_veh_id = shipment.getShift_veh_id();
        String trip_id = shipment.getTripId();
        String stop_id = shipmentStop.getId();
        SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.sending_request_to_server));
        OkHttpClient okHttpClient = Config.getOkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("shipment_stop_details", data)
                .add("shift_veh_id", shift_veh_id)
                .add("shift_id", shift_id)
                .add("stop_id", stop_id)
                .add("driver_id", driver_id)
                .add("trip_id", trip_id)
                .add("timezone", user.getTimezone())
                .build();
        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "stopdetailsaccept")
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        helper.error(getResources().getString(R.string.request_failed));
                        pDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Only status "1" is reported as completed; any other reply leaves the rows checked.
                String message = response.body().string();
                // All handling runs on the UI thread because success unchecks rows and changes the
                // counter views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        try {
                            if (!new JSONObject(message).getString("status").contentEquals("1")) {
                                helper.error(getResources().getString(R.string.request_failed));
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            helper.warning(getResources().getString(R.string.parsing_error));
                            return;
                        }
                        helper.message(getResources().getString(R.string.request_completed));
                        // Each selected row is unchecked and decreaseCount is called once for it,
                        // so the counter drops by the number of rows submitted.
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {
                            ShipmentStopDetailsAdapter.Viewholder viewHolder = (ShipmentStopDetailsAdapter.Viewholder)
                                    recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                            if (viewHolder.status.getVisibility() == View.GONE) {
                                viewHolder.checkBox.setChecked(false, true);
                                decreaseCount();
                            }
                        }

                        // Reloads from the server after a successful submit, so the list shows the
                        // accepted state the server now holds.
                        getData();
                    }
                });
            }
        });

    }


    public void acceptingUnitsClicked(View view) {
        // The units dialog opens only when the stop's ship type contains "P"; otherwise only the
        // no-pickups message is shown.
        if(shipmentStop.getShip_type().contains("P")){
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.accept_units);
            EditText count = dialog.findViewById(R.id.units_count);
            Button cancel = dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(v -> dialog.dismiss());
            Button submit = dialog.findViewById(R.id.submit);
            submit.setOnClickListener(v -> {
                String unit = count.getText().toString();
                // An empty units field leaves the dialog open and sends nothing; any non-empty
                // text is sent as ship_units without a numeric check.
                if(!StringUtils.isEmpty(unit)){
                    dialog.dismiss();

                    User user = helper.getUserSession();
                    String driver_id = user.getId();

                    String shift_id = shipment.getShift_id();
                    String vehicle_id = shipment.getVehicle_id();
                    String trip_id = shipment.getTripId();
                    String stop_id = shipmentStop.getId();
                    SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.sending_request_to_server));
                    OkHttpClient okHttpClient = Config.getOkHttpClient();
                    RequestBody formBody = new FormBody.Builder()
                            .add("shift_id", shift_id)
                            .add("stop_id", stop_id)
                            .add("vehicle_id", vehicle_id)
                            .add("driver_id", driver_id)
                            .add("trip_id", trip_id)
                            .add("ship_units", unit)
                            .add("timezone", user.getTimezone())
                            .build();
                    Request request = new Request.Builder()
                            .url(Config.DRIVER_API_URL + "getpickupshipunit")
                            .post(formBody)
                            .build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    helper.error(getResources().getString(R.string.request_failed));
                                    pDialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String message = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    // Catches any exception rather than only JSONException, so a
                                    // malformed reply always ends in the parsing-error message
                                    // after the dialog closes.
                                    try {
                                        JSONObject jsonObject = new JSONObject(message);
                                        if(jsonObject.getString("status").contentEquals("1")){
                                            helper.message(getResources().getString(R.string.request_completed));

                                        }else{
                                            helper.error(getResources().getString(R.string.request_failed));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        helper.error(getResources().getString(R.string.parsing_error));
                                    }
                                }
                            });
                        }
                    });
                }
            });


            dialog.show();

        }else
            helper.message(getResources().getString(R.string.no_pickups_avail_in_this_stop));
    }

    public void callCustomer(String phone) {
        // ACTION_CALL places the call directly rather than opening the dialer, and Android
        // requires the CALL_PHONE permission for startActivity to succeed.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @OnClick(R.id.feedback)
    public void notesClicked(View view) {
        helper.driverNotesClicked(this.shipment, this.shipmentStop);
    }
}
