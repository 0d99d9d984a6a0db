/*
 * onCreate reads the type and the optional JSON, sets the title, and wires the list and the start
 * button. onResume fills the list, from that JSON on the first resume and from getshipments on
 * every later one. showShipments puts a fresh ShipmentsAdapter over the shared list, and the
 * adapter reports ticks back through setSelectedCount. The start button sends the ticked shipments
 * and reloads the list after the user confirms the reply.
 */
package com.renratra.lmv.activities.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.adapters.driver.ShipmentsAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.User;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.utils.MJRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Lists the driver's shipments of one kind, picked by the "type" extra: "" new, "0" accepted, "1"
 * in transit, "2" completed. A "shipment" extra (a JSON array of shipments, as drivercollection
 * returns its trips) fills the list when the screen opens; every later fill asks the server, on
 * each resume, since ShipmentsAdapter empties the list when it opens a shipment. New shipments
 * ticked in the "" list start together through startMultipleShipments.
 */
public class ShipmentsActivity extends BaseAppCompatActivity {

    /**
     * One list for the whole life of the screen. Each adapter is built over it, so showShipments
     * refills it in place instead of replacing it.
     */
    private final ArrayList<Shipment> list = new ArrayList<>();
    /**
     * Replaced wholesale on each setSelectedCount call, so it holds whatever list the adapter
     * passed last.
     */
    private ArrayList<Shipment> selectedShipments = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout selectionBox;
    private TextView selectedCount;
    private Helper helper;
    private String type;
    /**
     * Read once in onCreate and cleared after its first use in onResume.
     */
    private String shipmentsJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipments);
        helper = new Helper(this);
        type = getIntent().getStringExtra("type");
        // A missing extra becomes "", which both selects the new-shipments title and is sent as
        // the type to getshipments.
        if (type == null) {
            type = "";
        }
        shipmentsJson = getIntent().getStringExtra("shipment");
        switch (type) {
            case "0":
                setTitle(R.string.drv_accepted_shipments);
                break;
            case "1":
                setTitle(R.string.drv_in_transit_shipments);
                break;
            case "2":
                setTitle(R.string.drv_completed_shipments);
                break;
            // default covers "" and any unlisted value, for example "5", which also gets the
            // new-shipments title while still being sent as "5".
            default:
                setTitle(R.string.drv_new_shipments);
                break;
        }
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        selectionBox = findViewById(R.id.selection_box);
        selectedCount = findViewById(R.id.selected_count);
        Button startShipments = findViewById(R.id.start_shipments);
        startShipments.setOnClickListener(view -> startSelectedShipments());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: opened with a JSON array, the first resume shows it without a request and then
        // nulls the field, so coming back from another screen fetches fresh data.
        if (shipmentsJson != null) {
            showShipments(new Gson().fromJson(shipmentsJson, new TypeToken<List<Shipment>>() {
            }.getType()));
            shipmentsJson = null;
        } else {
            getData();
        }
    }

    /**
     * POST driverapiv5/getshipments with the driver and the list type; "data" is the JSON array of
     * shipments.
     */
    private void getData() {
        User user = helper.getUserSession();
        RequestBody body = new FormBody.Builder()
                .add("driver_id", user.getId())
                .add("user_id", user.getUser_id())
                .add("type", type)
                .add("timezone", user.getTimezone())
                .build();
        new MJRequest(this).url(Config.DRIVER_API_URL + "getshipments").post(body).call(response -> {
            JSONObject object = new JSONObject(response);
            // Any status other than "1" counts as no shipments, and the list is emptied first so
            // rows from the previous fetch do not linger behind the message.
            if (object.getString("status").contentEquals("1")) {
                showShipments(new Gson().fromJson(object.getString("data"), new TypeToken<List<Shipment>>() {
                }.getType()));
            } else {
                showShipments(new ArrayList<>());
                helper.message(getResources().getString(R.string.no_shipments_found));
            }
        });
    }

    /**
     * Refills the list under a new adapter, so no selection outlives the list it was made in.
     */
    private void showShipments(List<Shipment> shipments) {
        list.clear();
        list.addAll(shipments);
        // Building a new adapter instead of notifying the old one also throws away the old
        // adapter's ticks. The activity is passed in so the adapter can call setSelectedCount.
        recyclerView.setAdapter(new ShipmentsAdapter(list, type, this));
        // Resetting to an empty selection hides the start bar until the new adapter reports a
        // tick.
        setSelectedCount(new ArrayList<>());
    }

    /**
     * Called by ShipmentsAdapter with the shipments ticked so far; the start bar shows while any
     * is ticked.
     */
    public void setSelectedCount(ArrayList<Shipment> selected) {
        selectedShipments = selected;
        // Example: three ticked shipments put 3 into drv_selected_count.
        selectedCount.setText(getResources().getString(R.string.drv_selected_count, selected.size()));
        selectionBox.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts the ticked shipments in one request, in the form ShipmentActionsActivity and
     * ShipmentProcessActivity use for one shipment, then reloads the list.
     */
    private void startSelectedShipments() {
        User user = helper.getUserSession();
        // The location sent is whatever Config.LAT and Config.LNG hold when the button is pressed.
        RequestBody body = new FormBody.Builder()
                .add("driver_id", user.getId())
                .add("imei", helper.getMobileImeI())
                .add("latitude", String.valueOf(Config.LAT))
                .add("longitude", String.valueOf(Config.LNG))
                .add("shipments", new Gson().toJson(selectedShipments))
                .add("timezone", user.getTimezone())
                .build();
        new MJRequest(this).url(Config.DRIVER_API_URL + "startMultipleShipments").post(body).call(response -> {
            JSONObject object = new JSONObject(response);
            if (object.getString("status").contentEquals("1")) {
                // getData runs from the dialog's confirm listener, so the list reloads only after
                // the user presses OK.
                helper.messageAction(getResources().getString(R.string.shipment_confirmed_click_ok), dialog -> {
                    dialog.dismiss();
                    getData();
                });
            } else {
                // On failure the list and the selection stay as they are, so the driver can press
                // start again.
                helper.error(getResources().getString(R.string.invalid_request));
            }
        });
    }
}
