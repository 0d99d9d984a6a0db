/*
 * Shows one shipment that arrives as JSON in the launching intent and loads its stops from the
 * driver API into a list. From this screen the driver can open an action screen, open a map route,
 * or record cargo quantities for a stop. onCreate decodes the shipment, fills the labels and
 * buttons, stores the trip id and border type in the session user, then loads the stops into the
 * list shared with the stop adapter. openScanPopup keeps the shipment, stop and stop detail it is
 * given in fields and fetches that stop's cargo rows into a dialog, where counts can be raised by
 * scanning codes or set by hand and then submitted. Scan results come back through
 * onActivityResult, which reads those dialog rows, and every network reply updates views only
 * through runOnUiThread.
 */
package com.renratra.lmv.activities.driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.adapters.driver.CargoScanQuantityAdapter;
import com.renratra.lmv.adapters.driver.NewShipmentStopAdapter;
import com.renratra.lmv.config.CaptureActivityPortrait;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.CargoScanQuantity;
import com.renratra.lmv.models.driver.User;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopDetail;
import com.renratra.lmv.utils.MJRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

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

/**
 * Activity reached with a "shipment" extra; its stops list and the cargo dialog share the session
 * user and the shipment, stop and detail fields below.
 */
public class ShipmentProcessActivity extends BaseAppCompatActivity {

    @BindView(R.id.from_party)
    TextView fromParty;
    @BindView(R.id.to_party)
    TextView toParty;
    @BindView(R.id.map_view)
    Button mapView;
    @BindView(R.id.status_view)
    Button statusView;
    @BindView(R.id.swap)
    Button swap;
    @BindView(R.id.abort)
    Button abort;
    @BindView(R.id.reject)
    Button reject;
    @BindView(R.id.accept)
    Button accept;
    @BindView(R.id.reschedule)
    Button reschedule;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.header)
    TextView header;
    @BindView(R.id.footer)
    TextView footer;
    /**
     * Set from the intent in onCreate and replaced by each openScanPopup call, so later button
     * actions and quantity requests use whichever shipment was passed last.
     */
    private Shipment shipment;
    private Helper helper;
    @BindView(R.id.source_sub)
    TextView sourceSub;
    @BindView(R.id.destination_sub)
    TextView destinationSub;

    /**
     * The same list instance is given to NewShipmentStopAdapter, so getData must clear and refill
     * it in place rather than assign a new list, or the adapter would keep showing the old rows.
     */
    private ArrayList<ShipmentStop> list = new ArrayList<>();
    private NewShipmentStopAdapter adapter;
    private User user;
    /**
     * Read once from the session in onCreate; the accept button compares it with "IN" to choose
     * between posting the acceptance here and opening the accept screen.
     */
    private String country_code;

    /**
     * The adapter, rows, stop, detail and dialog list below are all set by openScanPopup;
     * onActivityResult and sendResultQuantities read them, so a scan or submit needs the popup to
     * have been opened first.
     */
    private CargoScanQuantityAdapter quantityAdapter;
    private ArrayList<CargoScanQuantity> quantities = new ArrayList<>();
    private ShipmentStop stop;
    private ShipmentStopDetail stopDetail;
    private RecyclerView cargoScanRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_process);
        // Binding has to follow setContentView and come before setUIData, which writes to the
        // bound views.
        ButterKnife.bind(this);
        helper = new Helper(this);
        user = helper.getUserSession();
        country_code = user.getCountrycode();
        Log.e("country_code", country_code);
        String shipmentStr = getIntent().getStringExtra("shipment");
        // The shipment is passed between screens as Gson JSON; the click handlers re-encode it the
        // same way for the screens they start.
        shipment = new Gson().fromJson(shipmentStr, Shipment.class);
        setUIData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter gets the shared stop list plus the shipment and this activity, so it can
        // reach the activity's public methods.
        adapter = new NewShipmentStopAdapter(list, shipment, this);
        recyclerView.setAdapter(adapter);
        // Writes the trip id and border type into the stored session user, so anything reading the
        // session afterwards sees this shipment's trip.
        if (StringUtils.isNotEmpty(shipment.getTripId()) && user != null && shipment != null && StringUtils.isNotEmpty(shipment.getTripId())) {
            user.setTrip_id(shipment.getTripId());
            user.setBorderType(shipment.getBorderType());
            helper.setUserSession(user);
        }
        // Stops load asynchronously; the list stays empty until the reply arrives.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Picks buttons from astatus: "0" and "1" both show swap and abort, while any other value,
     * including an empty string, shows accept and reject instead; reschedule is hidden in every
     * case.
     */
    private void setUIData() {
        Log.e("shipment.getAstatus()", shipment.getAstatus());
        if (shipment.getAstatus().contentEquals("0")) {
            swap.setVisibility(View.VISIBLE);
            accept.setVisibility(View.GONE);
            reject.setVisibility(View.GONE);
            abort.setVisibility(View.VISIBLE);
        } else if (shipment.getAstatus().contentEquals("1")) {
            swap.setVisibility(View.VISIBLE);
            accept.setVisibility(View.GONE);
            reject.setVisibility(View.GONE);
            abort.setVisibility(View.VISIBLE);
        } else {
            swap.setVisibility(View.GONE);
            accept.setVisibility(View.VISIBLE);
            reject.setVisibility(View.VISIBLE);
            abort.setVisibility(View.GONE);
        }

        reschedule.setVisibility(View.GONE);
        // With an empty shipment id the header keeps whatever text the layout gives it.
        if (!shipment.getShipmentId().isEmpty()) header.setText(shipment.getShipmentId());
        // Only non-blank parts go into the footer, joined by " | "; with just distance "12" and
        // weight "3" set it reads "KM: 12 | " followed by the weight label and "3".
        ArrayList<String> array = new ArrayList<>();
        if (StringUtils.isNotBlank(shipment.getStartdate()))
            array.add(getResources().getString(R.string.start) + helper.getDate("dd MMM,h:mm a", shipment.getStartdate()));
        if (StringUtils.isNotBlank(shipment.getDistance()))
            array.add("KM: " + shipment.getDistance());
        if (StringUtils.isNotBlank(shipment.getShipweight()))
            array.add(getResources().getString(R.string.weight) + shipment.getShipweight());
        if (StringUtils.isNotBlank(shipment.getEnddate()))
            array.add(getResources().getString(R.string.end) + ": " + helper.getDate("dd MMM,h:mm a", shipment.getEnddate()));
        footer.setText(TextUtils.join(" | ", array));
        // Both sub-lines start as place plus formatted date and are then overwritten by the source
        // or destination text when that is not blank.
        sourceSub.setText(shipment.getSplace() + " - " + helper.getDate("dd MMM yyyy hh:mm aaa", shipment.getStartdate()));
        destinationSub.setText(shipment.getEplace() + " - " + helper.getDate("dd MMM yyyy hh:mm aaa", shipment.getEnddate()));
        if (StringUtils.isNotBlank(shipment.getDestination()))
            destinationSub.setText(shipment.getDestination());
        if (StringUtils.isNotBlank(shipment.getSource()))
            sourceSub.setText(shipment.getSource());
        // Party labels are hidden rather than left empty when no party name is given.
        if (StringUtils.isNotBlank(shipment.getDestinationParty())) {
            toParty.setText(shipment.getDestinationParty());
            toParty.setVisibility(View.VISIBLE);
        } else toParty.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(shipment.getSourceParty())) {
            fromParty.setText(shipment.getSourceParty());
            fromParty.setVisibility(View.VISIBLE);
        } else fromParty.setVisibility(View.GONE);
    }

    /**
     * Abort, swap, reject and reschedule all open ShipmentActionsActivity with the shipment JSON
     * and a "type" extra naming the action; they differ only in that string.
     */
    @OnClick({R.id.map_view, R.id.abort, R.id.swap, R.id.accept, R.id.reschedule, R.id.reject, R.id.status_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.abort:
                Intent abortIntent = new Intent(ShipmentProcessActivity.this, ShipmentActionsActivity.class);
                abortIntent.putExtra("shipment", new Gson().toJson(shipment));
                abortIntent.putExtra("type", "abort");
                startActivity(abortIntent);
                break;
            case R.id.swap:
                Intent swapIntent = new Intent(ShipmentProcessActivity.this, ShipmentActionsActivity.class);
                swapIntent.putExtra("shipment", new Gson().toJson(shipment));
                swapIntent.putExtra("type", "swap");
                startActivity(swapIntent);
                break;
            case R.id.accept:
                Log.e("country_code", country_code);
                // For "IN" the acceptance is posted directly from here; other country codes open
                // the accept screen, and only when astatus is empty, otherwise a warning is shown
                // and nothing starts.
                if (country_code.contentEquals("IN")) {
                    showAcceptShipmentDialog();
                } else {
                    Intent acceptIntent = new Intent(ShipmentProcessActivity.this, ShipmentActionsActivity.class);
                    acceptIntent.putExtra("shipment", new Gson().toJson(shipment));
                    if (shipment.getAstatus().contentEquals("")) {
                        acceptIntent.putExtra("type", "accept");
                        startActivity(acceptIntent);
                        // Accepting closes this screen, so going back from the accept screen does
                        // not return to it.
                        finish();
                    } else
                        helper.warning(getResources().getString(
                                R.string.this_shipment_is_already_accepted));
                }
                break;
            case R.id.reject:
                Intent rejectIntent = new Intent(ShipmentProcessActivity.this, ShipmentActionsActivity.class);
                rejectIntent.putExtra("shipment", new Gson().toJson(shipment));
                rejectIntent.putExtra("type", "reject");
                startActivity(rejectIntent);
                break;
            case R.id.reschedule:
                Intent rescheduleIntent = new Intent(ShipmentProcessActivity.this, ShipmentActionsActivity.class);
                rescheduleIntent.putExtra("shipment", new Gson().toJson(shipment));
                rescheduleIntent.putExtra("type", "reschedule");
                startActivity(rescheduleIntent);
                break;
            case R.id.map_view:
                // Opens an ACTION_VIEW intent on a maps URL with the start and destination
                // addresses as query values, leaving it to whichever installed app handles the
                // link.
                startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" +
                                shipment.getSaddress() + "&daddr=" + shipment.getDaddress())));
                break;
            case R.id.status_view:
                Intent status = new Intent(ShipmentProcessActivity.this, InTransitShipmentStatusActivity.class);
                status.putExtra("shipment", new Gson().toJson(shipment));
                startActivity(status);
                break;

        }
    }

    /**
     * Shows no dialog of its own: it posts the shipment to startMultipleShipments with the driver
     * id, device IMEI, Config.LAT and Config.LNG, and the user's timezone. On status "1" it shows
     * a confirmation whose action goes back; any other status shows an invalid-request error and
     * bad JSON a parsing warning.
     */
    private void showAcceptShipmentDialog() {
        Log.e("sdsd", "top");
        // The endpoint takes a list of shipments, so the single shipment is wrapped in a one-item
        // array before encoding.
        ArrayList<Shipment> array = new ArrayList<>();
        array.add(shipment);
        MJRequest request = new MJRequest(this);
        RequestBody body = new FormBody.Builder()
                .add("driver_id", user.getId())
                .add("imei", helper.getMobileImeI())
                .add("latitude", String.valueOf(Config.LAT))
                .add("longitude", String.valueOf(Config.LNG))
                .add("shipments", new Gson().toJson(array))
                .add("timezone", user.getTimezone())
                .build();
        request.url(Config.DRIVER_API_URL + "startMultipleShipments").post(body).call(response -> {
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("status").contentEquals("1")) {
                    runOnUiThread(() -> helper.messageAction(getResources()
                                    .getString(R.string.shipment_confirmed_click_ok),
                            dialog -> onBackPressed()));
                } else
                    runOnUiThread(() -> helper.error(getResources().getString(R.string.invalid_request)));
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(() -> helper.warning(getResources()
                        .getString(R.string.parsing_error)));
            }
        });
    }

    /**
     * Reloads the stops for the shipment's shift vehicle, shift and trip, always asking for times
     * in "GMT" rather than the user's timezone; any status other than "1" leaves the list as it
     * was and shows a no-items message.
     */
    private void getData() {
        MJRequest request = new MJRequest(this);
        RequestBody body = new FormBody.Builder()
                .add("shift_veh_id", shipment.getShift_veh_id())
                .add("shift_id", shipment.getShift_id())
                .add("trip_id", shipment.getTripId())
                .add("timezone", "GMT")
                .build();
        request.url(Config.DRIVER_API_URL + "getshipmentstops").post(body).call(response -> {
            JSONObject object = new JSONObject(response);
            if (object.getString("status").contentEquals("1")) {
                Gson gson = new Gson();
                // Clearing first makes each reload replace the stops instead of appending a second
                // copy.
                list.clear();
                list.addAll(gson.fromJson(object.getString("data"), new TypeToken<List<ShipmentStop>>() {
                }.getType()));
                // The list is refilled on the callback thread, and only the adapter notification
                // is posted to the UI thread.
                runOnUiThread(() -> adapter.notifyDataSetChanged());
            } else
                runOnUiThread(() -> helper.message(getResources().getString(R.string.no_items_found)));
        });
    }

    /**
     * Public reload entry point that just repeats the stop request.
     */
    public void doResume() {
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for requests the scanner did not start, so those
        // results do nothing beyond the call to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents mean the scan was cancelled; nothing is changed.
            if (result.getContents() == null) {
                Log.d("MainActivity", "Cancelled scan");
            } else {
                Log.d("MainActivity", "Scanned: " + result.getContents());
                try {
                    // The scanned text must be a JSON object with "cargo_id" and "quantity"; text
                    // that is not JSON or lacks a key throws and lands in the catch below, leaving
                    // the rows untouched.
                    JSONObject object = new JSONObject(result.getContents());
                    ArrayList<CargoScanQuantity> cargoQuantities = new ArrayList<>();
                    // Builds a fresh list from every row: the row's tag holds the cargo entry as
                    // JSON, and its picker value becomes the scan quantity. A row off screen is
                    // bound to a holder of its own to be read.
                    for (int i = 0; i < quantityAdapter.getItemCount(); i++) {
                        CargoScanQuantityAdapter.Viewholder holder
                                = (CargoScanQuantityAdapter.Viewholder)
                                cargoScanRecyclerView.findViewHolderForAdapterPosition(i);
                        if (holder == null) {
                            holder = quantityAdapter.createViewHolder(cargoScanRecyclerView, 0);
                            quantityAdapter.bindViewHolder(holder, i);
                        }
                        CargoScanQuantity quantity = new Gson().fromJson((String) holder.cargo_type.getTag(), CargoScanQuantity.class);
                        quantity.setScanQuantity(String.valueOf(holder.number_picker.getValue()));
                        cargoQuantities.add(quantity);
                    }
                    //checking scanned cargo type is valid or not
                    if (isValidCargo(cargoQuantities, object)) {
                        // Example: a row showing 2 with quantity "10" and a scan of 3 gives 5,
                        // which is at most 10, so the row is set to "5.0"; had the row quantity
                        // been "4", 5 exceeds it and the warning prompt asks first.
                        double scanQuantity = Double.parseDouble(cargoQuantities
                                .get(getCargoIndex(cargoQuantities, object)).getScanQuantity());
                        double scannedCargoQuantity = Double.parseDouble(object.getString("quantity"));

                        // Keeps the pre-scan count in a variable that is never reassigned, so the
                        // prompt's lambda can use it while scanQuantity itself changes.
                        double temp = scanQuantity;
                        scanQuantity = scanQuantity + scannedCargoQuantity;
                        if (scanQuantity <= Double.parseDouble(cargoQuantities.get(getCargoIndex(cargoQuantities, object)).getQuantity()))
                            {
                            cargoQuantities.get(getCargoIndex(cargoQuantities, object)).setScanQuantity(String.valueOf(scanQuantity));
                            // Hands the adapter the rebuilt list with the new count, through its
                            // overload that takes the list.
                            quantityAdapter.notifyDataSetChanged(cargoQuantities);
                            }
                        else {
                            // Confirming the prompt sets the row to the same over-limit sum
                            // anyway, old count plus scanned amount; dismissing the dialog any
                            // other way keeps the old count.
                            helper.warningPrompt(getResources().getString(R.string.warning),
                                    getResources().getString(R.string.you_are_adding_more_quantity),
                                    dialog -> {
                                        dialog.dismiss();
                                        try {
                                            cargoQuantities.get(getCargoIndex(cargoQuantities, object))
                                                    .setScanQuantity(String.valueOf(temp + scannedCargoQuantity));
                                            quantityAdapter.notifyDataSetChanged(cargoQuantities);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading the rows or the scan, such as a non-numeric
                    // quantity, is only printed and the dialog stays as it was.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Linear search comparing each row id with the scanned "cargo_id"; true on the first match,
     * false for an empty list.
     */
    private boolean isValidCargo(ArrayList<CargoScanQuantity> cargoQuantities, JSONObject object) throws JSONException {
        for (CargoScanQuantity quantity : cargoQuantities) {
            if (quantity.getId().contentEquals(object.getString("cargo_id")))
                return true;
        }
        return false;
    }

    /**
     * Same search returning the first matching position, or -1 with no match; the callers only use
     * it after isValidCargo has returned true, so they always get a real index.
     */
    private int getCargoIndex(ArrayList<CargoScanQuantity> cargoQuantities, JSONObject object) throws JSONException {
        int index = 0;
        for (CargoScanQuantity quantity : cargoQuantities) {
            if (quantity.getId().contentEquals(object.getString("cargo_id")))
                return index;
            index++;
        }
        return -1;
    }

    /**
     * Keeps the given shipment, stop and detail in fields for the later scan and submit paths,
     * then shows the cargo dialog and fetches that stop's quantities into it.
     */
    public void openScanPopup(Shipment shipment, ShipmentStop stop, ShipmentStopDetail stopDetail) {
        this.shipment = shipment;
        this.stop = stop;
        this.stopDetail = stopDetail;
        final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        final View rView = getLayoutInflater().inflate(R.layout.layout_cargo_scan, null);
        TextView cancel_btn = rView.findViewById(R.id.cancel_btn);
        cargoScanRecyclerView = rView.findViewById(R.id.recyclerView);
        Button scan_btn = rView.findViewById(R.id.scan_btn);
        Button submit_btn = rView.findViewById(R.id.submit_btn);

        LinearLayout content = rView.findViewById(R.id.content);
        ProgressBar progress = rView.findViewById(R.id.progress);
        cargoScanRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // A new adapter is made on each opening, but over the one shared quantities list that the
        // reply below refills.
        quantityAdapter = new CargoScanQuantityAdapter(quantities, this);
        cargoScanRecyclerView.setAdapter(quantityAdapter);
        alertDialogBuilder.setView(rView);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.create();
        final androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.show();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        cancel_btn.setOnClickListener(v -> alertDialog.dismiss());
        // The spinner shows and the rows hide until the quantities request ends, by failure or by
        // reply.
        progress.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        // Calls OkHttp directly, so onFailure can restore the rows and show a request-failed
        // error.
        OkHttpClient mClient = Config.getOkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("stop_id", stop.getId())
                .add("stop_detail_id", stopDetail.getId())
                .add("shift_veh_id", shipment.getShift_veh_id())
                .add("shift_id", shipment.getShift_id())
                .add("trip_id", shipment.getTripId())
                .add("timezone", user.getTimezone())
                .build();
        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "getQuantities")
                .post(formBody)
                .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(() -> {
                    progress.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                    helper.error(getResources().getString(R.string.request_failed));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read on the callback thread before any parsing.
                String responseStr = response.body().string();
                try {
                    // The rows are shown again before parsing, so a bad status or bad JSON still
                    // leaves the dialog usable.
                    runOnUiThread(() -> {
                        progress.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                    });
                    JSONObject object = new JSONObject(responseStr);
                    if (object.getString("status").contentEquals("1")) {
                        Gson gson = new Gson();
                        // Cleared and refilled in place because the adapter holds this same list.
                        quantities.clear();
                        quantities.addAll(gson.fromJson(object.getString("data"), new TypeToken<List<CargoScanQuantity>>() {
                        }.getType()));
                        runOnUiThread(() -> {
                            // An empty reply skips the notification, so the dialog keeps whatever
                            // rows it already showed.
                            if (quantities.size() > 0) quantityAdapter.notifyDataSetChanged(quantities);
                        });
                    } else {
                        runOnUiThread(() -> helper.message(getResources().getString(R.string.no_items_found)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> helper.warning(getResources().getString(R.string.parsing_error)));
                }
            }
        });
        // Starts a portrait scan of any code format on camera 0, with a beep; the result comes
        // back to this activity's onActivityResult.
        rView.findViewById(R.id.scan_btn).setOnClickListener(v -> {
            IntentIntegrator integrator = new IntentIntegrator(ShipmentProcessActivity.this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            integrator.setCameraId(0);
            integrator.setOrientationLocked(true);
            integrator.setBeepEnabled(true);
            integrator.setPrompt("Scan a QR Code");
            integrator.setCaptureActivity(CaptureActivityPortrait.class);
            integrator.setBarcodeImageEnabled(true);
            integrator.initiateScan();
        });
        // Reads each row the same way as after a scan, then sums picker values and row quantities.
        // Example: rows with quantities "5" and "3" and both pickers at 0 give total 8 and picked
        // 0, so the driver is warned first and the rows are sent only after confirming; with every
        // quantity at 0 they are sent at once.
        rView.findViewById(R.id.submit_btn).setOnClickListener(v -> {
            ArrayList<CargoScanQuantity> cargoScanQuantities = new ArrayList<>();
            double totalQuantity = 0;
            double pickedQuantity = 0;
            for (int i = 0; i < quantityAdapter.getItemCount(); i++) {
                CargoScanQuantityAdapter.Viewholder holder
                        = (CargoScanQuantityAdapter.Viewholder) cargoScanRecyclerView.findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    holder = quantityAdapter.createViewHolder(cargoScanRecyclerView, 0);
                    quantityAdapter.bindViewHolder(holder, i);
                }
                CargoScanQuantity quantity = new Gson().fromJson((String) holder.cargo_type.getTag(), CargoScanQuantity.class);
                quantity.setScanQuantity(String.valueOf(holder.number_picker.getValue()));
                pickedQuantity = pickedQuantity + holder.number_picker.getValue();
                totalQuantity = totalQuantity + Double.valueOf(quantity.getQuantity());
                cargoScanQuantities.add(quantity);
            }
            //checking whether picked or dropped quantity is empty
            if (totalQuantity > 0 && pickedQuantity == 0) {
                helper.warningPrompt(getResources().getString(R.string.warning),
                        getResources().getString(R.string.you_havent_picked_dropped),
                        warningDialog -> {
                            warningDialog.dismiss();
                            sendResultQuantities(cargoScanQuantities, progress,
                                    content, alertDialog);
                        });
            } else
                sendResultQuantities(cargoScanQuantities, progress, content, alertDialog);
        });
    }

    /**
     * Posts the rows as "cargos_types" JSON with the driver, user, stop, detail, shift and trip
     * ids taken from the fields set by openScanPopup.
     */
    private void sendResultQuantities(ArrayList<CargoScanQuantity> cargoScanQuantities,
                                      ProgressBar progress, LinearLayout content,
                                      androidx.appcompat.app.AlertDialog alertDialog) {
        // Hides the rows while sending; every path below shows them again.
        progress.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        OkHttpClient mClient = Config.getOkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("driver_id", user.getId())
                .add("user_id", user.getUser_id())
                .add("stop_id", stop.getId())
                .add("stop_detail_id", stopDetail.getId())
                .add("shift_veh_id", shipment.getShift_veh_id())
                .add("shift_id", shipment.getShift_id())
                .add("trip_id", shipment.getTripId())
                .add("cargos_types", new Gson().toJson(cargoScanQuantities))
                .add("timezone", user.getTimezone())
                .build();
        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "setQuantities")
                .post(formBody)
                .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // On a network failure the dialog stays open with the rows back, so the driver can
                // submit again.
                runOnUiThread(() -> {
                    progress.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                    helper.error(getResources().getString(R.string.request_failed));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                try {
                    runOnUiThread(() -> {
                        progress.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                    });
                    JSONObject object = new JSONObject(responseStr);
                    // Only status "1" closes the dialog and shows success; any other status keeps
                    // it open with a no-items message.
                    if (object.getString("status").contentEquals("1")) {
                        runOnUiThread(() -> {
                            alertDialog.dismiss();
                            helper.success(getResources().getString(R.string.updated_successfully));
                        });
                    } else {
                        runOnUiThread(() -> helper.message(getResources().getString(R.string.no_items_found)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON, or lacks "status", leaves the dialog open and
                    // shows a parsing warning.
                    runOnUiThread(() -> helper.warning(getResources().getString(R.string.parsing_error)));
                }
            }
        });
    }

}
