/*
 * Shows one in-transit shipment stop to a driver. The shipment and stop arrive as JSON extras, and
 * the stop's detail rows are fetched from the driver API each time the screen resumes. The rows
 * fill a horizontal timeline and a panel for the selected row. The selected index lives in
 * TimeLineAdapter, which holds the same list instance as this activity, so that list is only
 * cleared and refilled on the UI thread. Stop statuses are fetched once at creation for the status
 * picker. The chosen status id is kept as the picker view's tag, and confirm posts it with the
 * current coordinates.
 */
package com.renratra.lmv.activities.driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.adapters.driver.TimeLineAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.User;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopDetail;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopStatuses;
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

public class InTransitShipmentStopDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.call)
    ImageButton call;
    @BindView(R.id.drop_down)
    TextView dropDown;
    /**
     * Detail rows from the last successful fetch. The adapter shares this exact instance, so it
     * must be refilled in place rather than reassigned.
     */
    private ArrayList<ShipmentStopDetail> list = new ArrayList<>();
    private Shipment shipment;
    private ShipmentStop stop;
    /**
     * The row acted on by the status picker and confirm. It is re-read from list at
     * adapter.getSelectedIndex() before each use, so it follows the timeline selection.
     */
    private ShipmentStopDetail stopDetail;
    Helper helper;
    @BindView(R.id.row)
    LinearLayout stopRow;
    @BindView(R.id.order_id)
    TextView orderIdView;
    @BindView(R.id.footer_row)
    TextView footerRow;
    @BindView(R.id.header_row)
    TextView headerRow;
    @BindView(R.id.status_img_row)
    ImageView statusImgRow;
    @BindView(R.id.status_row)
    TextView statusRow;
    @BindView(R.id.header)
    TextView header;
    @BindView(R.id.footer)
    TextView footer;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.source_sub)
    TextView sourceSub;
    @BindView(R.id.destination_sub)
    TextView destinationSub;
    @BindView(R.id.location)
    TextView location;
    /**
     * Starts as a fresh instance and is replaced by getStatuses' background callback when the
     * server answers. The picker reads whichever instance is current at tap time.
     */
    private ShipmentStopStatuses shipmentsStatuses = new ShipmentStopStatuses();
    @BindView(R.id.recyclerView)
    RecyclerView recycler_view;
    private TimeLineAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_transit_shipment_details);
        ButterKnife.bind(this);
        helper = new Helper(this);
        // Runs asynchronously and does not depend on the extras read below, so it can start before
        // them.
        getStatuses();

        Intent intent = getIntent();
        final String shipmentString = intent.getExtras().getString("shipment", null);
        final String stopString = intent.getExtras().getString("shipment_stop", null);

        // Without a shipment extra there is nothing to show, so the activity closes immediately.
        if (shipmentString == null) {
            finish();
        } else {
            shipment = new Gson().fromJson(shipmentString, Shipment.class);
            stop = new Gson().fromJson(stopString, ShipmentStop.class);
            // The reference kept is the one found by R.id.recyclerView two lines below. That
            // second lookup replaces this one before the view is used.
            recycler_view = findViewById(R.id.recycler_view);
            // Horizontal, so the timeline scrolls sideways, one item per detail row.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recycler_view = findViewById(R.id.recyclerView);
            recycler_view.setHasFixedSize(true);
            recycler_view.setLayoutManager(mLayoutManager);
            // The adapter gets the field list itself, so later clear and addAll calls in getData
            // change what it displays.
            adapter = new TimeLineAdapter(list, this);
            recycler_view.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, including coming back from the status screen.
        // getData depends on shipment and stop having been parsed in onCreate.
        getData();
    }

    @OnClick(R.id.driver_navigation)
    void openInMap() {
        // With exactly one row, it builds a google.navigation URI for a single destination and
        // sends it to the Maps app package. Otherwise it builds a web directions URL with one path
        // segment per row. Pickup stops ("P") use the plat/plng coordinates and drop stops ("D")
        // use dlat/dlng. If either coordinate is empty, the row's name is used instead. Rows with
        // neither add nothing.
        if (list.size() == 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("google.navigation:q=");
            for (ShipmentStopDetail detail : list) {
                if (stop.getShip_type().equals("P")) {
                    if (detail.getPlat().length() > 0 && detail.getPlng().length() > 0) {
                        sb.append(detail.getPlat()).append(",").append(detail.getPlng());
                    } else if (detail.getName().length() > 0) {
                        sb.append(detail.getName());
                    }
                } else if (stop.getShip_type().equals("D")) {
                    if (detail.getDlat().length() > 0 && detail.getDlng().length() > 0) {
                        sb.append(detail.getDlat()).append(",").append(detail.getDlng());
                    } else if (detail.getName().length() > 0) {
                        sb.append(detail.getName());
                    }
                }
            }
            String url = sb.toString();
            Uri gmmIntentUri = Uri.parse(url);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Restricts the intent to the package named here, so the navigation URI is handled
            // only by that app.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("https://www.google.com/maps/dir");
            for (ShipmentStopDetail detail : list) {
                if (stop.getShip_type().equals("P")) {
                    if (detail.getPlat().length() > 0 && detail.getPlng().length() > 0) {
                        sb.append("/").append(detail.getPlat()).append(",").append(detail.getPlng());
                    } else if (detail.getName().length() > 0) {
                        sb.append("/").append(detail.getName());
                    }
                } else if (stop.getShip_type().equals("D")) {
                    if (detail.getDlat().length() > 0 && detail.getDlng().length() > 0) {
                        sb.append("/").append(detail.getDlat()).append(",").append(detail.getDlng());
                    } else if (detail.getName().length() > 0) {
                        sb.append("/").append(detail.getName());
                    }
                }
            }
            String mapUrl = sb.toString();
            Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(mapUrl));
            startActivity(mapIntent);
        }
    }

    @OnClick(R.id.confirm)
    void openCurrentStatus() {
        showStatusView();
    }

    private void setUIData() {
        // Nothing on screen is refreshed unless the adapter reports a selection, that is, an index
        // of 0 or more.
        final int currentIndex = adapter.getSelectedIndex();
        if (currentIndex > -1) {
            ShipmentStopDetail currentStop = list.get(currentIndex);

            stopDetail = currentStop;
            if (stopDetail != null) {
                basicStatusViewSetup(currentStop);
            } else {
                stopRow.setVisibility(View.GONE);
            }

            // The header reads "start - end". When one place is empty it shows only the other. For
            // example, "Pune" and "Mumbai" give "Pune - Mumbai".
            if (!shipment.getSplace().isEmpty()) {
                header.setText(shipment.getSplace());
            }

            if (!shipment.getEplace().isEmpty()) {
                if (header.getText().toString().isEmpty()) {
                    header.setText(shipment.getEplace());
                } else {
                    header.append(" - " + shipment.getEplace());
                }
            }

            // The footer is built from up to three parts joined by " | ". For example, a start
            // time, distance 120 and weight 500 give "9:30 AM | Km : 120 | Weight : 500". Each
            // later part starts the text itself if the earlier ones were empty.
            if (!shipment.getStartdate().isEmpty()) {
                footer.setText(helper.getDate("h:mm a", shipment.getStartdate()));
            }

            if (!shipment.getDistance().isEmpty()) {
                if (footer.getText().toString().isEmpty()) {
                    footer.setText("Km : " + shipment.getDistance());
                } else {
                    footer.append(" | Km : " + shipment.getDistance());
                }
            }

            if (!shipment.getShipweight().isEmpty()) {
                if (footer.getText().toString().isEmpty()) {
                    footer.setText("Weight : " + shipment.getShipweight());
                } else {
                    footer.append(" | Weight : " + shipment.getShipweight());
                }
            }

            sourceSub.setText(shipment.getSplace() + " - " + helper.getDate("dd MMM yyyy hh:mm aaa", shipment.getStartdate()));
            destinationSub.setText(shipment.getEplace() + " - " + helper.getDate("dd MMM yyyy hh:mm aaa", shipment.getEnddate()));
            // Shows the coordinates held in Config at the time of this refresh. These same values
            // are sent with a status change.
            location.setText(Config.LAT + "," + Config.LNG);

            // The loop does not stop early, so the picker shows the status of the last row whose
            // milestone is "0". Its tag is not set here, so confirm still needs an explicit
            // choice.
            for (ShipmentStopDetail currentStopDetail : list) {
                if (currentStopDetail.getMilestone().contentEquals("0")) {
                    dropDown.setText(currentStopDetail.getStatus());
                }
            }

            // The listener is reattached on every refresh and replaces the previous one.
            dropDown.setOnClickListener(view -> {
                // Inside this listener, list means the status display names and shadows the
                // detail-row field.
                final List<String> list = shipmentsStatuses.getAllStrings();
                AlertDialog.Builder builder = new AlertDialog.Builder(InTransitShipmentStopDetailsActivity.this);
                builder.setTitle("Select Status");
                builder.setItems(list.toArray(new CharSequence[list.size()]), (di, i) -> {
                    // The display name is shown in the picker, and the id looked up from that name
                    // is stored as the tag. The tag is what confirm sends.
                    final String statusId = shipmentsStatuses.getStatusId(list.get(i));
                    String name = list.get(i);

                    final String exists_status = stopDetail.getExists_status();

                    // Gate Out on a non-pickup stop requires the POD signature to exist
                    if ((name.toLowerCase()).contentEquals("Gate Out".toLowerCase())) {
                        // A pickup row passes through. Any other row needs exists_status equal to
                        // "1", or a warning is shown and the previous choice is kept.
                        if (stopDetail.getShip_type().contentEquals("P") || exists_status.contentEquals("1")) {
                            dropDown.setText(name);
                            dropDown.setTag(statusId);
                        } else {
                            helper.warning(getResources().getString(R.string.pod_signature));
                        }
                    } else {
                        dropDown.setText(name);
                        dropDown.setTag(statusId);
                    }
                });
                builder.create().show();
            });

            // Re-reads the selected row at tap time, so the post targets the row highlighted now,
            // not the one shown when setUIData last ran.
            confirm.setOnClickListener(view -> {
                stopDetail = list.get(adapter.getSelectedIndex());
                // The tag is only set by a pick in the status picker. If nothing was picked, no
                // request is made and the driver gets a warning.
                if (dropDown.getTag() != null && !dropDown.getTag().toString().isEmpty()) {

                    final SweetAlertDialog dialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));

                    OkHttpClient client = Config.getOkHttpClient();

                    User user = helper.getUserSession();

                    // status_type is derived from the chosen status id. employee_id is the
                    // selected row's id. stop_type and stop_detail_type both carry the row's ship
                    // type, while stop_id comes from the stop passed in the intent.
                    FormBody formBody = new FormBody.Builder()
                            .add("status", (String) dropDown.getTag())
                            .add("status_type", shipmentsStatuses.getStatusType((String) dropDown.getTag()))
                            .add("employee_id", stopDetail.getId())
                            .add("trip_id", shipment.getTripId())
                            .add("shipment_id", shipment.getShift_id())
                            .add("latitude", String.valueOf(Config.LAT))
                            .add("longitude", String.valueOf(Config.LNG))
                            .add("stop_type", stopDetail.getShip_type())
                            .add("stop_id", stop.getId())
                            .add("driver_id", user.getId())
                            .add("timezone", helper.getUserSession().getTimezone())
                            .add("stop_detail_type", stopDetail.getShip_type()).build();

                    Request request = new Request.Builder()
                            .url(Config.DRIVER_API_URL + "setshipstopstatus")
                            .post(formBody)
                            .build();

                    // OkHttp calls these methods off the main thread, so each dialog and view
                    // change is posted with runOnUiThread.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            InTransitShipmentStopDetailsActivity.this.runOnUiThread(() -> {
                                dialog.dismiss();
                                helper.error(getResources().getString(R.string.request_failed));
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read before the progress dialog is dismissed. A reply
                            // that is not JSON, or has no status key, ends in the parsing warning.
                            // Any status other than "1" shows a generic error.
                            final String myResponse = response.body().string();
                            try {
                                InTransitShipmentStopDetailsActivity.this.runOnUiThread(() -> dialog.dismiss());
                                JSONObject object = new JSONObject(myResponse);
                                if (object.getString("status").contentEquals("1")) {
                                    InTransitShipmentStopDetailsActivity.this.runOnUiThread(() -> showShipmentUpdatedDialog());
                                } else {
                                    InTransitShipmentStopDetailsActivity.this.runOnUiThread(() -> helper.error("Invalid Request!"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                InTransitShipmentStopDetailsActivity.this.runOnUiThread(() -> helper.warning(getResources().getString(R.string.parsing_error)));
                            }
                        }
                    });
                } else
                    helper.warning("Status cannot be empty");
            });
        }
    }

    /**
     * The dialog cannot be cancelled, so the driver must choose. The cancel button, labelled OK,
     * closes it and reloads the rows. The confirm button opens the status screen for the selected
     * row.
     */
    void showShipmentUpdatedDialog() {
        SweetAlertDialog dialog = new SweetAlertDialog(InTransitShipmentStopDetailsActivity.this);
        dialog.setTitleText(R.string.shipment_status_has_been_updated_successfully);
        dialog.setCancelClickListener(sweetAlertDialog -> {
            dialog.dismiss();
            getData();
        });
        dialog.setCancelText(getResources().getString(R.string.ok));
        dialog.setCancelable(false);
        dialog.setConfirmText(getResources().getString(R.string.status_view));
        dialog.setConfirmClickListener(sweetAlertDialog -> showStatusView());
        dialog.show();
    }

    /**
     * Fills the selected-row panel: the ship type, a sub-header, the icon and header chosen by
     * stop type, the order id, and the call button.
     */
    void basicStatusViewSetup(ShipmentStopDetail stopDetail) {
        statusRow.setText(stopDetail.getShip_type());
        String subHeader = "";

        // The emptiness check is on the start date for every type. A pickup row then shows its
        // start date, and any other row shows its end date.
        if (!stopDetail.getStartdate().isEmpty()) {
            if (stopDetail.getShip_type().contentEquals("P")) {
                subHeader += helper.getDate("dd MMM yyyy hh:mm aaa", stopDetail.getStartdate());
            } else {
                subHeader += helper.getDate("dd MMM yyyy hh:mm aaa", stopDetail.getEnddate());
            }
        }

        // The name is appended after the date with " | ". For example, a formatted date plus
        // "Warehouse A" gives "<date> | Warehouse A". An empty date leaves just the name.
        if (!stopDetail.getName().isEmpty()) {
            if (subHeader.isEmpty()) {
                subHeader += stopDetail.getName();
            } else {
                subHeader += " | " + stopDetail.getName();
            }
        }

        // Pickup and drop rows get their own icon and place text. Any other type shows the
        // in-transit icon with pickup and drop joined by ", ".
        if (stopDetail.getShip_type().contentEquals("P")) {
            statusImgRow.setImageDrawable(getDrawable(R.drawable.pickup));
            headerRow.setText(stopDetail.getPickup());
        } else if (stopDetail.getShip_type().contentEquals("D")) {
            statusImgRow.setImageDrawable(getDrawable(R.drawable.drop));
            headerRow.setText(stopDetail.getDrop());
        } else {
            statusImgRow.setImageDrawable(getDrawable(R.drawable.in_transit_veh));
            headerRow.setText(stopDetail.getPickup() + ", " + stopDetail.getDrop());
        }

        footerRow.setText(subHeader);
        orderIdView.setText(stopDetail.getOrderId());

        // The number is kept in the button's tag and read when the button is tapped, so the
        // listener always dials the number of the row shown last.
        call.setOnClickListener(null);
        call.setTag(stopDetail.getCustomerPhone());

        call.setOnClickListener(view -> {
            String phone = String.valueOf(view.getTag());
            // ACTION_CALL places the call directly and needs the CALL_PHONE permission on Android.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        });
    }

    private void showStatusView() {
        // Passes the shipment, the stop and the selected row to InTransitShipmentStatusActivity as
        // JSON. The stop goes under the key "stop", not "shipment_stop".
        stopDetail = list.get(adapter.getSelectedIndex());
        Intent intent = new Intent(InTransitShipmentStopDetailsActivity.this, InTransitShipmentStatusActivity.class);
        intent.putExtra("shipment", new Gson().toJson(shipment));
        intent.putExtra("stop", new Gson().toJson(stop));
        intent.putExtra("stopDetail", new Gson().toJson(stopDetail));
        startActivity(intent);
    }

    /**
     * Returns the first row whose milestone is "0". Failing that, it returns the first row whose
     * milestone is "2", and null when neither exists.
     */
    private ShipmentStopDetail getCurrentStop() {
        for (ShipmentStopDetail currentStopDetail : list) {
            if (currentStopDetail.getMilestone().contentEquals("0")) {
                return currentStopDetail;
            }
        }

        for (ShipmentStopDetail currentStopDetail : list) {
            if (currentStopDetail.getMilestone().contentEquals("2")) {
                return currentStopDetail;
            }
        }
        return null;
    }

    private void getData() {
        // The action box stays hidden and a status message is shown until the response decides
        // what to display.
        final SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));
        findViewById(R.id.action_box).setVisibility(View.GONE);
        findViewById(R.id.response_status).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.response_status)).setText(getResources().getString(R.string.downloading_data_from_server));

        OkHttpClient client = Config.getOkHttpClient();

        helper.getUserSession();

        // Identifies the stop by the shipment's shift_veh_id and shift_id, the stop id, and the
        // user's timezone.
        FormBody formBody = new FormBody.Builder()
                .add("shift_veh_id", shipment.getShift_veh_id())
                .add("shift_id", shipment.getShift_id())
                .add("stop_id", stop.getId())
                .add("timezone", helper.getUserSession().getTimezone())
                .build();

        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "shipmentstopdetails/1")
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                InTransitShipmentStopDetailsActivity.this.runOnUiThread(() -> {
                    helper.error(getResources().getString(R.string.request_failed));
                    pDialog.dismiss();
                    findViewById(R.id.action_box).setVisibility(View.GONE);
                    findViewById(R.id.response_status).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.response_status)).setText(getResources().getString(R.string.request_failed));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                try {
                    InTransitShipmentStopDetailsActivity.this.runOnUiThread(() -> pDialog.dismiss());
                    JSONObject object = new JSONObject(myResponse);
                    if (object.getString("status").contentEquals("1")) {
                        Gson gson = new Gson();
                        List<ShipmentStopDetail> shipmentStopData = gson.fromJson(object.getString("data"), new TypeToken<List<ShipmentStopDetail>>() {
                        }.getType());

                        InTransitShipmentStopDetailsActivity.this.runOnUiThread(() -> {
                            // The shared list is replaced on the UI thread, where the adapter is
                            // notified below.
                            list.clear();
                            list.addAll(shipmentStopData);
                            if (!list.isEmpty()) {
                                // The adapter's first gray index is selected only when the list
                                // has at least that many rows. stopDetail then follows that
                                // selection.
                                if (list.size() >= adapter.getFirstGrayItem()) {
                                    adapter.setSelected(adapter.getFirstGrayItem());
                                    stopDetail = list.get(adapter.getSelectedIndex());
                                }
                            } else {
                                // Only this empty branch notifies the adapter here, so the
                                // timeline is cleared and the no-data text is set.
                                adapter.notifyDataSetChanged();
                                ((TextView) findViewById(R.id.response_status)).setText(R.string.no_shipment_stop_data_found);
                            }

                            // Refreshes the panel in both branches. The action box is shown only
                            // when rows exist, and the status message only when none do.
                            setUIData();
                            findViewById(R.id.action_box).setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            findViewById(R.id.response_status).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        });
                    } else {
                        // A status other than "1" is treated as no data. The action box is hidden
                        // and the message text is replaced.
                        InTransitShipmentStopDetailsActivity.this.runOnUiThread(() -> {
                            helper.message(getResources().getString(R.string.no_shipment_stop_data_found));
                            setUIData();
                            findViewById(R.id.action_box).setVisibility(View.GONE);
                            findViewById(R.id.response_status).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.response_status)).setText(R.string.no_shipment_stop_data_found);
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The JSON is malformed or lacks the expected keys. The panel is hidden and
                    // the parsing error is shown in its place.
                    InTransitShipmentStopDetailsActivity.this.runOnUiThread(() -> {
                        helper.warning(getResources().getString(R.string.parsing_error));
                        findViewById(R.id.action_box).setVisibility(View.GONE);
                        findViewById(R.id.response_status).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.response_status)).setText(getResources().getString(R.string.parsing_error));
                    });
                }
            }
        });
    }

    /**
     * A plain GET with no body. Failures and non-"1" replies are ignored, so shipmentsStatuses
     * keeps whatever instance it already held.
     */
    private void getStatuses() {
        OkHttpClient client = Config.getOkHttpClient();
        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "stopsstatuses")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String statusString = response.body().string();
                try {
                    JSONObject object = new JSONObject(statusString);
                    if (object.getString("status").contentEquals("1")) {
                        Gson gson = new Gson();
                        // Assigned from the OkHttp callback thread. The picker reads this field
                        // only when tapped, so it uses whatever has arrived by then.
                        shipmentsStatuses = gson.fromJson(object.getString("data"), ShipmentStopStatuses.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Refreshes only the selected-row panel for the adapter's current index. The header, footer
     * and status picker are left as they are.
     */
    public void setSelectedLayout() {
        ShipmentStopDetail stopDetail = list.get(adapter.getSelectedIndex());
        this.stopDetail = stopDetail;
        if (this.stopDetail != null) {
            basicStatusViewSetup(stopDetail);
        } else {
            stopRow.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.notes)
    public void notesClicked(View v) {
        // Hands the shipment and stop parsed in onCreate to the helper, which handles the notes
        // action.
        helper.driverNotesClicked(shipment, stop);
    }
}
