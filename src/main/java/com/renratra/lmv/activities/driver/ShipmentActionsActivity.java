/*
 * Drives a single shipment action screen for a driver. It shows a summary of one shipment, fills a
 * container with one action panel chosen by the launching intent's "type" extra, and sends the
 * driver's choice to driver API endpoints over OkHttp. The shipment, its stop and the stop detail
 * arrive as JSON extras and are parsed in onCreate, and the panel setups and requests read those
 * fields. Two lookups run asynchronously: the stop status list, which must arrive before the
 * status dropdown will open, and the swap vehicle list, refreshed on each onResume. Photos from
 * the camera or the gallery pass through a preview dialog into a shared Uri queue, which the
 * status and abort uploads send and later clear; network callbacks run off the main thread, so
 * most view and dialog work is posted back with runOnUiThread.
 */
package com.renratra.lmv.activities.driver;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.adapters.driver.SwapAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.Swap;
import com.renratra.lmv.models.driver.User;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopDetail;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopStatuses;
import com.renratra.lmv.utils.MJRequest;
import com.google.gson.Gson;
import com.mindorks.paracamera.Camera;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each launch adds at most one panel to actionBox: known types inflate a layout (status_view adds
 * none), and unknown types close the screen. The fields below are shared between the panel setup
 * methods, the dialogs and the network callbacks.
 */
public class ShipmentActionsActivity extends BaseAppCompatActivity {



    @BindView(R.id.map_view)
    Button mapView;
    @BindView(R.id.status_view)
    Button statusView;
    @BindView(R.id.header)
    TextView header;
    @BindView(R.id.source_sub)
    TextView sourceSub;
    @BindView(R.id.destination_sub)
    TextView destinationSub;
    @BindView(R.id.footer)
    TextView footer;
    /**
     * Receives the one panel inflated by setActionWindow; the status and abort setups look up some
     * of their buttons through the activity, which only finds them after the panel is attached
     * here.
     */
    @BindView(R.id.action_box)
    LinearLayout actionBox;

    /**
     * Shipment, stop and stop detail are set once in onCreate from JSON extras and then reused by
     * the panels and the requests.
     */
    private ShipmentStop stop;
    private ShipmentStopDetail stopDetail;
    private Shipment shipment;
    /**
     * Stays null until the stopsstatuses response parses with status "1". It is written on the
     * OkHttp callback thread and read by the status dropdown and confirm listeners on the UI
     * thread.
     */
    private ShipmentStopStatuses shipmentsStatuses;
    Helper helper;
    /**
     * Scratch values for the current row while getSwapToData walks the response array; after the
     * loop they hold the last row's values.
     */
    private String registerNumberValue;
    private String idValue;
    /**
     * Parallel lists filled in the same loop: entry i of swapRegNumber is the register number of
     * swappingToList's entry i, and alertListView relies on that pairing to map a tapped row back
     * to its vehicle id.
     */
    private ArrayList<Swap> swappingToList;
    private ArrayList<String> swapRegNumber;
    /**
     * Vehicle id chosen in the swap list dialog; it is null until a row is tapped, and
     * callSwappingApiUrl sends it as newvehicle_id.
     */
    private String swapidValue;
    private SwapAdapter swapAdapter;
    /**
     * The three swap views are assigned only in setupSwapView, so they stay null for every other
     * panel type.
     */
    private EditText swapFrom;
    private EditText swapTo;
    private Button swapConfirm;
    private String vehicleNo;


    /**
     * Queue of file Uris the driver accepted in the preview dialog. The status upload sends each
     * one as a "file_name" part and clears the queue after a successful reply; the abort upload
     * sends each one as a "photo" part and clears it on any reply.
     */
    List<Uri> imagePaths= new ArrayList<>();

    private static final int REQUEST_CAMERA = 1;
    private static final int SELECT_FILE = 2;

    /**
     * Request code for the gallery pick; onActivityResult matches it to route the returned Uri
     * into the preview.
     */
    private static final int LIBRARY_REQUEST_CODE = 1982;
    /**
     * Built in onCreate with take-photo request code 1897, the same value onActivityResult tests;
     * changing one without the other stops camera results from reaching the preview.
     */
    private Camera camera;
    int PROFILE_PIC_COUNT;

    /**
     * Views are bound before setUIData because that method writes straight into the bound
     * TextViews. If the "shipment" extra is absent the activity finishes, yet the status fetch
     * still starts and the camera is still built, since those steps come after the if/else.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shipment_action);
        ButterKnife.bind(this);

        swappingToList = new ArrayList<>();
        swapRegNumber = new ArrayList<>();

        helper = new Helper(ShipmentActionsActivity.this);


        Intent intent = getIntent();
        String shipmentData = intent.getExtras().getString("shipment", null);
        String type = intent.getExtras().getString("type", null);
        if(shipmentData == null) {
            finish();
        } else {
            // Gson returns null for a null JSON string, so absent stop extras leave stop or
            // stopDetail null here rather than throwing.
            shipment = new Gson().fromJson(shipmentData, Shipment.class);
            stop = new Gson().fromJson(intent.getExtras().getString("shipment_stop", null), ShipmentStop.class);
            stopDetail = new Gson().fromJson(intent.getExtras().getString("shipment_stop_detail", null), ShipmentStopDetail.class);
            setUIData();
            setActionWindow(type);
        }

        // Runs asynchronously; until its response has been parsed, tapping the status dropdown
        // does nothing.
        getStatuses();


        // The file name suffix is read from the clock once, when this builder runs. The abort
        // cleanup later compares queued files with getCameraBitmapPath to tell camera shots apart
        // from gallery picks.
        camera = new Camera.Builder()
                .resetToCorrectOrientation(true)
                .setTakePhotoRequestCode(1897)
                .setDirectory("pics")
                .setName("_" + System.currentTimeMillis())
                .setImageFormat("png")
                .setCompression(50)
                .setImageHeight(500)
                .build(this);


    }
    /**
     * Fetches the swap vehicle list each time the screen comes to the foreground, including right
     * after onCreate, so the list is requested even for panels that never show it.
     */
    @Override
    protected void onResume() {
        getSwapToData();
        super.onResume();
    }

    /**
     * Posts the driver's user, driver and vehicle ids and timezone, then appends one Swap and one
     * register number for each element of the response's "data" array. Example: data
     * [{"id":"7","register_number":"KA01"}] adds "KA01" to swapRegNumber and Swap("7","KA01") to
     * swappingToList. The lists are filled on the OkHttp callback thread.
     */
    private void getSwapToData() {
        SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));

        OkHttpClient client = Config.getOkHttpClient();

        User driver = helper.getUserSession();
        RequestBody form = new FormBody.Builder()
                .add("user_id", driver.getUser_id())
                .add("driver_id", driver.getId())
                .add("vehicle_id", driver.getVehicle_id())
                .add("timezone",driver.getTimezone())
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(Config.DRIVER_API_URL + "getdrivervehforswap")
                .post(form)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    helper.error(getResources().getString(R.string.request_failed));
                    pDialog.dismiss();
                });
            }
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body is read here on the callback thread. Only the dialog dismissal and the
                // messages are posted to the UI thread; JSON parsing and the list updates continue
                // on this thread.
                final String res = response.body().string();
                try {
                    runOnUiThread(() -> {
                        pDialog.dismiss();
                    });
                    JSONObject tripData = new JSONObject(res);
                    // Status is compared as the string "1". Any other value shows the no-data
                    // message, and a missing "status" or "data" key throws JSONException, which
                    // ends in the parsing warning.
                    if(tripData.getString("status").contentEquals("1")) {
                        JSONArray jsonArray = tripData.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObject = jsonArray.getJSONObject(i);
                            idValue = jObject.getString("id");
                            registerNumberValue = jObject.getString("register_number");
                            swapRegNumber.add(registerNumberValue);
                            swappingToList.add(new Swap(idValue, registerNumberValue));
                        }
                    } else {
                        runOnUiThread(() -> {
                            helper.message(getResources().getString(R.string.no_data_received));
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        helper.warning(getResources().getString(R.string.parsing_error));
                    });
                }
            }
        });



    }
    /**
     * Shows the register numbers as a tappable list. The tapped position is used as an index into
     * swappingToList, so both lists must keep the same order and length.
     */
    private void alertListView(){
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setTitle(R.string.choose_vehicle);

        ArrayAdapter<String> arrayAdapter =new  ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, swapRegNumber);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Setting swapTo's text is what lets the swap confirm check pass, and swapidValue
                // is the id that the swap request sends.
                swapidValue = swappingToList.get(which).getId();
                swapTo.setText(swappingToList.get(which).getRegister_number());
            }
        });

        AlertDialog dialog =builder.create();
        dialog.setCancelable(true);
        dialog.show();


    }
    /**
     * Opens the same take-photo or library chooser that the camera buttons use.
     */
    void swappingReasonImageClick() {
        selectDocumentSource(ShipmentActionsActivity.this);
    }
        /**
         * Sends the current vehicle and the chosen swapidValue with the shipment's shift id, trip
         * id, the position stored in Config and the device IMEI. The reply is handled on the UI
         * thread: status "1" finishes this screen and opens ShipmentsActivity with an empty type,
         * and any other status shows the server's "data" text as a warning. A parse failure is
         * only logged, after the progress dialog has already been dismissed.
         */
        private void callSwappingApiUrl(){
            SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));

            OkHttpClient client = Config.getOkHttpClient();

            User driver = helper.getUserSession();

            RequestBody form = new FormBody.Builder()
                    .add("user_id", driver.getUser_id())
                    .add("driver_id", driver.getId())
                    .add("vehicle_id", driver.getVehicle_id())
                    .add("newvehicle_id", swapidValue)
                    .add("shipment_id",shipment.getShift_id())
                    .add("latitude",String.valueOf(Config.LAT))
                    .add("longitude",String.valueOf(Config.LNG))
                    .add("imei", helper.getMobileImeI())
                    .add("trip_id",shipment.getTripId())
                    .add("timezone",driver.getTimezone())
                    .build();
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(Config.DRIVER_API_URL + "getdriverswapvehicle")
                    .post(form)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(() -> {
                        helper.error(getResources().getString(R.string.request_failed));
                        pDialog.dismiss();
                    });
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    final String res = response.body().string();
                    runOnUiThread(() -> {
                        try {

                            pDialog.dismiss();

                            JSONObject tripData = new JSONObject(res);
                            if(tripData.getString("status").contentEquals("1")) {
                                Log.e("Swap_success","swap_upload_Success");

                                runOnUiThread(() -> {
                                    finish();
                                    Intent i = new Intent(ShipmentActionsActivity.this, ShipmentsActivity.class);
                                    i.putExtra("type","");
                                    startActivity(i);

                                });

                            }
                            else {
                                helper.warning(tripData.getString("data"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }
            });


        }

    /**
     * Plain GET with no progress dialog. A network failure is ignored, and a status other than "1"
     * leaves the field untouched, so the dropdown stays inert. On success the "data" value is read
     * as a string and mapped by Gson.
     */
    private void getStatuses() {
        OkHttpClient client = Config.getOkHttpClient();

        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL+"stopsstatuses")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if(jsonObject.getString("status").contentEquals("1")) {

                        Gson gson = new Gson();
                        // The mapped object supplies getAllStrings, getStatusId and getStatusType
                        // to the status panel.
                        shipmentsStatuses = gson.fromJson(jsonObject.getString("data"), ShipmentStopStatuses.class);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the summary from the shipment. The header is "start - end", or whichever place is
     * non-empty, and the footer joins the formatted start time, the distance and the weight with "
     * | ". Example: places A and B, distance 12 and an empty weight give header "A - B" and footer
     * "<time> | Km : 12". Each getter used with isEmpty must return a non-null string.
     */
    private void setUIData() {

        // For right-to-left locales the four summary views are forced to right-to-left text
        // direction.
        if(Helper.isRTL(Locale.getDefault())) {
            header.setTextDirection(View.TEXT_DIRECTION_RTL);
            footer.setTextDirection(View.TEXT_DIRECTION_RTL);
            sourceSub.setTextDirection(View.TEXT_DIRECTION_RTL);
            destinationSub.setTextDirection(View.TEXT_DIRECTION_RTL);
        }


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
        if (!shipment.getStartdate().isEmpty()) {
            footer.setText(helper.getDate("h:mm a",shipment.getStartdate()));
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
                footer.setText(getResources().getString(R.string.weight) + shipment.getShipweight());
            } else {
                footer.append(" | " + getResources().getString(R.string.signature) + shipment.getShipweight());
            }
        }
        // The subtitles are set unconditionally, so an empty place still produces a leading " - "
        // before the formatted date.
        sourceSub.setText(shipment.getSplace() + " - " + helper.getDate("dd MMM yyyy hh:mm aaa", shipment.getStartdate()));
        destinationSub.setText(shipment.getEplace() + " - " + helper.getDate("dd MMM yyyy hh:mm aaa", shipment.getEnddate()));
    }
    @SuppressLint("WrongViewCast")
    private void setActionWindow(String type) {
        LinearLayout linearLayout;
        switch (type) {
            case "status":
                /* opens status confirm screen */
                linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_shipment_pickup, null);
                actionBox.addView(linearLayout);
                setupStatusView(linearLayout);
                break;
            case "status_accept":
                /* opens status confirm success screen */
                linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_shipment_pickup_accept, null);
                actionBox.addView(linearLayout);
                setupStatusAcceptView(linearLayout);
                break;
            case "accept":
                /* opens accept confirm screen */
                linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_shipment_confirm, null);
                actionBox.addView(linearLayout);
                setupAcceptView(linearLayout);
                break;
            case "reject":
                /* opens reject confirm screen */
                linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_shipment_reject, null);
                actionBox.addView(linearLayout);
                setupRejectView(linearLayout);
                break;
            case "swap":
                /* opens vehicle swap screen */
                linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_shipment_swap, null);
                actionBox.addView(linearLayout);
                setupSwapView(linearLayout);
                break;
            case "reject_accept":
                /* opens reject success screen */
                linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_shipment_reject_accept, null);
                actionBox.addView(linearLayout);
                break;
            case "reschedule":
                /* opens reschedule confirm screen */
                linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_shipment_reschedule, null);
                actionBox.addView(linearLayout);
                setupRescheduleView(linearLayout);
                break;
            case "abort":
                /* opens abort confirm screen */
                linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_shipment_abort, null);
                actionBox.addView(linearLayout);
                setupAbortView(linearLayout);
                break;
            case "reschedule_accept":
                /* opens reschedule confirm success screen */
                linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_shipment_reschedule_accept, null);
                actionBox.addView(linearLayout);
                break;
            // Leaves actionBox empty, so only the summary is shown.
            case "status_view":
                break;

            // Any other value of type closes the screen at once.
            default:
                finish();
                break;
        }
    }




    /**
     * Fills the stop row used by the status panels. The status label shows the raw ship type code,
     * the header shows the pickup text, and the footer joins the formatted start date and the name
     * with " | ". Example: an empty start date and name N give footer "N". The icon is chosen by
     * code: "P" pickup, "D" drop, anything else the in-transit image.
     */
    void basicStatusViewSetup(LinearLayout statusBox, ShipmentStopDetail detail) {

        LinearLayout row = statusBox.findViewById(R.id.row);
        ImageView statusImg = statusBox.findViewById(R.id.status_img);
        TextView header = statusBox.findViewById(R.id.header);
        TextView footer = statusBox.findViewById(R.id.footer);
        TextView status = statusBox.findViewById(R.id.status);
        String statusText = detail.getShip_type();
        status.setText(statusText);
        header.setText(detail.getPickup());

        String footerText = "";
        if (!detail.getStartdate().isEmpty()) {
            footerText =  "" + helper.getDate("dd MMM yyyy hh:mm aaa", detail.getStartdate());
        }
        if (!detail.getName().isEmpty()) {
            if (footerText.isEmpty()) {
                footerText += detail.getName();
            } else {
                footerText += " | " + detail.getName();
            }
        }
        Drawable image = null;
        if (detail.getShip_type().contentEquals("P")) { // Pickup
            image = getDrawable(R.drawable.pickup);
        } else if (detail.getShip_type().contentEquals("D")) { // Drop
            image = getDrawable(R.drawable.drop);
        } else {
            image = getDrawable(R.drawable.in_transit_veh);
        }
        statusImg.setImageDrawable(image);

        footer.setText(footerText);
    }

    /**
     * The accept-confirmation variant shows only the stop row, with no controls.
     */
    private void setupStatusAcceptView(LinearLayout linearLayout) {
        basicStatusViewSetup(linearLayout, stopDetail);
    }

    /**
     * Wires the status panel. The dropdown stores the chosen label as its text and the matching
     * status id as its tag, and confirm reads only the tag. Confirm sends the queued photos and
     * the stop fields as a multipart form to setshipstopstatus; on status "1" it clears the photo
     * queue and, once the success dialog is dismissed, opens ShipmentsActivity.
     */
    private void setupStatusView(LinearLayout statusBox) {
        basicStatusViewSetup(statusBox, stopDetail);



        // These views are looked up on the whole activity, which works because setActionWindow
        // attached the panel to actionBox before calling this method.
        TextView btnChoose = findViewById(R.id.drop_down);
        ImageView btnCamera = findViewById(R.id.camera);
        Button btnStatusConfirm = findViewById(R.id.confirm);


        btnChoose.setOnClickListener(view -> {
            // Taps made before getStatuses has parsed its response are ignored, with no message.
            if(shipmentsStatuses != null) {
                final List<String> allStrings = shipmentsStatuses.getAllStrings();

                AlertDialog.Builder builder = new AlertDialog.Builder(ShipmentActionsActivity.this);
                builder.setTitle(getResources().getString(R.string.select_status));

                // The dialog lists the labels from getAllStrings, and the tapped label is turned
                // back into its id with getStatusId.
                builder.setItems(allStrings.toArray(new CharSequence[allStrings.size()]), (dialog, item) -> {
                    String statusId = shipmentsStatuses.getStatusId(allStrings.get(item));
                    btnChoose.setText(allStrings.get(item));
                    btnChoose.setTag(statusId);
                });

                final AlertDialog alert = builder.create();
                alert.show();
            }
        });

        btnCamera.setOnClickListener(view -> selectDocumentSource(ShipmentActionsActivity.this));




        btnStatusConfirm.setOnClickListener(view -> {
            // The tag is null until a status has been picked, and this warning covers that case.
            if(btnChoose.getTag() == null || btnChoose.getTag().toString().isEmpty()) {
                helper.warning(getResources().getString(R.string.select_status_of_shipment_in));
            } else {
                User driver = helper.getUserSession();

                final String status = btnChoose.getTag().toString();
                final String status_type = shipmentsStatuses.getStatusType(btnChoose.getTag().toString());
                final String employee_id = stopDetail.getId();
                final String stop_id = stop.getId();
                final String trip_id = shipment.getTripId();
                final String shipment_id = shipment.getShift_id();
                final String latitude = String.valueOf(Config.LAT);
                final String longitude = String.valueOf(Config.LNG);
                final String stop_type = stopDetail.getShip_type();
                final String stop_detail_type = stopDetail.getShip_type();
                final String timezone = driver.getTimezone();

                // Every value must be non-empty before anything is sent; timezone is only
                // null-checked, so an empty timezone passes. Any gap shows the insufficient-input
                // warning instead.
                if (StringUtils.isNotEmpty(status) && StringUtils.isNotEmpty(status_type) &&
                        StringUtils.isNotEmpty(employee_id) && StringUtils.isNotEmpty(stop_id) &&
                        StringUtils.isNotEmpty(trip_id) && StringUtils.isNotEmpty(shipment_id) &&
                        StringUtils.isNotEmpty(latitude) && StringUtils.isNotEmpty(longitude) &&
                        StringUtils.isNotEmpty(stop_type) && StringUtils.isNotEmpty(stop_detail_type) && timezone != null) {

                    MJRequest mjRequest = new MJRequest(ShipmentActionsActivity.this);

                    final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // Each queued image becomes one part, all under the same field name
                    // "file_name", with its file name and an image/png type. With no queued images
                    // the form carries only the text fields.
                    for (Uri uri: imagePaths) {
                        File sourceFile = new File(uri.getPath());
                        builder.addFormDataPart("file_name", sourceFile.getName(),
                                RequestBody.create(MEDIA_TYPE_PNG, sourceFile));
                    }

                    builder.addFormDataPart("status", status);
                    builder.addFormDataPart("status_type", status_type);
                    builder.addFormDataPart("employee_id", employee_id);
                    builder.addFormDataPart("stop_id", stop_id);
                    builder.addFormDataPart("trip_id", trip_id);
                    builder.addFormDataPart("shipment_id", shipment_id);
                    builder.addFormDataPart("latitude", latitude);
                    builder.addFormDataPart("longitude", longitude);
                    builder.addFormDataPart("stop_type", stop_type);
                    builder.addFormDataPart("stop_detail_type", stop_detail_type);
                    builder.addFormDataPart("timezone", timezone);



                    RequestBody requestBody = builder.build();

                    // The reply is parsed as a JSON object. Only a "1" status clears the queue, so
                    // a rejected upload keeps the photos for another try.
                    mjRequest.url(Config.DRIVER_API_URL + "setshipstopstatus")
                            .post(requestBody)
                            .call(response -> {
                                JSONObject responseObject = new JSONObject(response);
                                if(responseObject.getString("status").contentEquals("1")) {

                                    for(Uri uri : imagePaths){
                                        new File(uri.getPath()).exists();
                                    }
                                    imagePaths.clear();

                                    // Navigation waits until the driver dismisses the success
                                    // dialog; this activity is not finished here.
                                    helper.success(getResources().getString(R.string.doc_status_has_been_uploaded_success), sweetAlertDialog -> {
                                        sweetAlertDialog.dismiss();
                                        Intent goHome = new Intent(ShipmentActionsActivity.this, ShipmentsActivity.class);
                                        goHome.putExtra("type", "");
                                        startActivity(goHome);
                                    });
                                } else {
                                    helper.error(responseObject.getString("data"));

                                }
                            });
                } else {
                    helper.warning(getResources().getString(R.string.insufficient_input));
                }
            }
        });
    }

    /**
     * Offers two choices and tells them apart by comparing the tapped label with the same string
     * resources, so the two labels must stay distinct.
     */
    private void selectDocumentSource(Context context) {
        final CharSequence[] items = {getResources().getString(R.string.take_photo), getResources().getString(R.string.choose_from_library)};

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.add_document));
        builder.setItems(items, (dialog, item) -> {

            if (items[item].equals(getResources().getString(R.string.take_photo))) {
                takePhoto();

            } else if (items[item].equals(getResources().getString(R.string.choose_from_library))) {
                chooseFromLibrary();
            }
        });
        builder.show();
    }

    /**
     * Starts the camera capture. Any exception is only printed, so the driver gets no message if
     * the camera cannot start.
     */
    private void takePhoto() {
        try {
            camera.takePicture();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes results by request code. For 1897, a non-null camera bitmap sends the saved file to
     * the preview; otherwise a toast says no photo was taken. For a library pick, helper.getPath
     * turns the returned Uri into a file path, which is wrapped as a file Uri so the uploads can
     * read it with getPath. A cancelled pick delivers null data; the resulting exception is caught
     * and logged, and nothing is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1897) {
            if (camera.getCameraBitmap() != null) {
                try {
                    showImage(Uri.fromFile(new File(camera.getCameraBitmapPath())));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.photo_not_taken), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == LIBRARY_REQUEST_CODE) {
            try {
                final Uri uri = data.getData();
                final String path = helper.getPath(uri);

                final File destination = new File(path);

                showImage(Uri.fromFile(destination));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void chooseFromLibrary() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), LIBRARY_REQUEST_CODE);
    }
    /**
     * Shows the image in a dialog for confirmation. Only Submit adds the Uri to imagePaths, so a
     * cancelled preview never reaches an upload; accepting the same Uri twice queues it twice.
     */
    void showImage(final Uri imagePath) {

        Dialog dialog = new Dialog(ShipmentActionsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_imageview);
        ImageView imageView = dialog.findViewById(R.id.image_view);
        imageView.setImageURI(imagePath);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Button btnCancel = dialog.findViewById(R.id.cancel);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        Button btnSubmit = dialog.findViewById(R.id.submit);
        btnSubmit.setOnClickListener(v -> {
            imagePaths.add(imagePath);
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Abort requires the checkbox and a non-empty reason. It then posts the queued photos as
     * "photo" parts, together with shipment, trip, position, reason, IMEI, driver, vehicle and
     * timezone, to setshipAbort. Status "1" opens ShipmentDashboardActivity and finishes this
     * screen; any other status shows a generic error.
     */
    @SuppressLint("WrongViewCast")
    private void setupAbortView(LinearLayout abortBox) {
        EditText txtReason = abortBox.findViewById(R.id.reason);
        // The session is read once, when the panel is set up, not when confirm is tapped.
        User driver=helper.getUserSession();
        // Found through the activity rather than abortBox; it resolves because the panel is
        // already attached when this runs.
        ImageView btnCamera = findViewById(R.id.camera);


        btnCamera.setOnClickListener(view -> selectDocumentSource(ShipmentActionsActivity.this));


        CheckBox checkBox = abortBox.findViewById(R.id.check);

        Button btnAbortConfirm = abortBox.findViewById(R.id.confirm);

        btnAbortConfirm.setOnClickListener(v -> {
            if (checkBox.isChecked()) {
                String reason = txtReason.getText().toString();
                if(reason.isEmpty()) {
                    helper.warning(getResources().getString(R.string.reason_cannot_be_empty));
                } else {
                    SweetAlertDialog dialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));



                    OkHttpClient client = Config.getOkHttpClient();

                    final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Uri uri: imagePaths) {
                        File sourceFile = new File(uri.getPath());
                        builder.addFormDataPart("photo", sourceFile.getName(),
                                RequestBody.create(MEDIA_TYPE_PNG, sourceFile));
                    }

                    builder.addFormDataPart("shipment_id",shipment.getShift_id());
                    builder.addFormDataPart("trip_id",shipment.getTripId());
                    builder.addFormDataPart("latitude",String.valueOf(Config.LAT));
                    builder.addFormDataPart("longitude",String.valueOf(Config.LNG));
                    builder.addFormDataPart("reason", reason);
                    builder.addFormDataPart("imei", helper.getMobileImeI());
                    builder.addFormDataPart("driver_id",driver.getId());
                    builder.addFormDataPart("vehicle_id",driver.getVehicle_id());
                    builder.addFormDataPart("timezone",driver.getTimezone());
                    RequestBody requestBody = builder.build();


                    okhttp3.Request request = new okhttp3.Request.Builder()
                            .url(Config.DRIVER_API_URL + "setshipAbort")
                            .post(requestBody)
                            .build();

                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(() -> {

                                dialog.dismiss();
                                helper.error(getResources().getString(R.string.request_failed));
                            });
                        }
                        @Override
                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                            final String res = response.body().string();
                            try {
                                runOnUiThread(() -> {
                                    dialog.dismiss();

                                    // Queued photo files the camera took are deleted from disk and
                                    // the queue is cleared on any server response, before the
                                    // status is read, so a rejected abort needs new photos; a
                                    // network failure leaves them queued. Gallery files are kept.
                                    for(Uri uri : imagePaths){
                                        File sourceFile = new File(uri.getPath());
                                        if(sourceFile.exists() && sourceFile.getPath().equals(camera.getCameraBitmapPath())){
                                            sourceFile.delete();
                                        }
                                    }
                                    imagePaths.clear();
                                });

                                // Parsing runs on the callback thread while the dismissal and
                                // photo cleanup are posted to the UI thread, so the two may finish
                                // in either order.
                                JSONObject tripData = new JSONObject(res);
                                if(tripData.getString("status").contentEquals("1")) {

                                    runOnUiThread(() -> {
                                        Intent dashboard = new Intent(ShipmentActionsActivity.this, ShipmentDashboardActivity.class);
                                        startActivity(dashboard);
                                        finish();
                                    });
                                } else {
                                    runOnUiThread(() -> {
                                        helper.error("Invalid Request!");
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> {
                                    helper.warning(getResources().getString(R.string.parsing_error));
                                });
                            }
                        }
                    });
                }
            } else {
                helper.warning(getResources().getString(R.string.you_need_to_accept_confirming_pickup));
            }
        });
    }

    /**
     * Prefills the from field with the session's vehicle and opens the vehicle chooser when the to
     * field is tapped. Confirm calls callSwappingApiUrl only when the to field has text.
     */
    private void setupSwapView(LinearLayout swapBox) {
        swapFrom = swapBox.findViewById(R.id.swap_from);
        swapTo = swapBox.findViewById(R.id.swap_to);


        swapTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertListView();
            }
        });
        swapConfirm = swapBox.findViewById(R.id.swap_confirm);

        // This local Helper shadows the field inside this method, which is why the warning below
        // names ShipmentActionsActivity.this.helper explicitly.
        Helper helper=new Helper(ShipmentActionsActivity.this);


        User user=helper.getUserSession();

        // With no session user the from field stays empty and vehicleNo keeps its previous value.
        if(user!=null) {

            vehicleNo = user.getVehicle();
            swapFrom.setText(vehicleNo);
        }



        swapConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(swapTo.getText().toString().length()>0) {
                    callSwappingApiUrl();
                } else{
                    ShipmentActionsActivity.this.helper.warning("Enter Swapping To");
                }
            }
        });
    }

    /**
     * Reject requires the checkbox and a non-empty reason, then sends a map through sendRequest to
     * setshipreject. The type flag is "0" when the shipment's astatus is empty and "1" otherwise;
     * for example, astatus "1" sends type "1". The map keys are sent as written, inside the JSON
     * "data" field.
     */
    private void setupRejectView(LinearLayout rejectBox) {
        EditText txtReason = rejectBox.findViewById(R.id.reason);

        // The driver is read from the session when the panel is built, and the confirm listener
        // reuses that object.
        User driver=helper.getUserSession();
        CheckBox checkBox = rejectBox.findViewById(R.id.check);
        Button btnRejectConfirm = rejectBox.findViewById(R.id.confirm);

        btnRejectConfirm.setOnClickListener(v -> {
            if (checkBox.isChecked()) {
                final String reason = txtReason.getText().toString();

                if(reason.isEmpty()) {
                    helper.warning(getResources().getString(R.string.reason_cannot_be_empty));
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("trip_id", shipment.getTripId());
                    map.put("shipment_id",shipment.getShift_id());
                    map.put("latitude",String.valueOf(Config.LAT));
                    map.put("logitude",String.valueOf(Config.LNG));
                    map.put("driver_id",driver.getId());
                    map.put("vehicle_id",shipment.getVehicle_id());
                    if(shipment.getAstatus().contentEquals("")){
                        map.put("type","0");
                    }
                    else
                    {
                        map.put("type","1");
                    }

                    map.put("reason", reason);


                    sendRequest("setshipreject", map);
                }
            } else {
                helper.warning(getResources().getString(R.string.you_need_to_accept_confirming_pickup));
            }
        });
    }

    /**
     * Builds a shipment card in the reschedule panel and wires its confirm button. The day and
     * month come from the start date, the header joins the places, and the footer joins pickup
     * time, distance and weight with " | ". The status badge shows in transit for astatus "1" and
     * accepted for "0", and is hidden for an empty or any other value.
     */
    private void setupRescheduleView(LinearLayout rescheduleBox) {

        // The local name shadows the field for the card text; the confirm listener reads
        // this.shipment, which refers to the same object.
        Shipment shipment = this.shipment;

        TextView date = rescheduleBox.findViewById(R.id.date);
        TextView month = rescheduleBox.findViewById(R.id.month);
        TextView header = rescheduleBox.findViewById(R.id.header);
        TextView footer = rescheduleBox.findViewById(R.id.footer);
        LinearLayout status = rescheduleBox.findViewById(R.id.status);
        LinearLayout row = rescheduleBox.findViewById(R.id.row);
        LinearLayout podndsig = rescheduleBox.findViewById(R.id.podndsig);
        ImageView statusImg = rescheduleBox.findViewById(R.id.status_img);
        TextView statusText = rescheduleBox.findViewById(R.id.status_text);
        TextView txtDateTime = rescheduleBox.findViewById(R.id.reschedule_datetime);
        CheckBox checkBox = rescheduleBox.findViewById(R.id.checkBox);

        Button btnRescheduleConfirm = rescheduleBox.findViewById(R.id.confirm);

        EditText txtReason = rescheduleBox.findViewById(R.id.reason);


        String text = "";

        date.setText(helper.getDate("dd", shipment.getStartdate()));
        month.setText(helper.getDate ("MMM", shipment.getStartdate()));

        if (!shipment.getSplace().isEmpty()) {
            text += shipment.getSplace();
        }
        if (!shipment.getEplace().isEmpty()) {
            if (text.isEmpty()) {
                text += shipment.getEplace();
            } else {
                text += " - " + shipment.getEplace();
            }
        }
        header.setText(text);
        text = "";
        if (!shipment.getStartdate().isEmpty()) {
            text = "Pickup - " + helper.getDate("h:mm a", shipment.getStartdate());
        }
        if (!shipment.getDistance().isEmpty()) {
            if (text.isEmpty()) {
                text += "Km - " + shipment.getDistance();
            } else {
                text += " | Km - " + shipment.getDistance();
            }
        }
        if (!shipment.getShipweight().isEmpty()) {
            if (text.isEmpty()) {
                text += "Weight - " + shipment.getShipweight();
            } else {
                text += " | Weight - " + shipment.getShipweight();
            }
        }
        footer.setText(text);

        if (!shipment.getAstatus().isEmpty()) {
            if (shipment.getAstatus().contentEquals("1")) {
                statusImg.setImageDrawable(getResources().getDrawable(R.drawable.in_transit_veh));
                statusText.setText(getResources().getString(R.string.shipment_intransit));
            } else if (shipment.getAstatus().contentEquals("0")) {
                statusImg.setImageDrawable(getResources().getDrawable(R.drawable.accept_sm));
                statusText.setText(getResources().getString(R.string.shipment_accepted));
            } else {
                status.setVisibility(View.GONE);
            }
        } else {
            status.setVisibility(View.GONE);
        }

        // Tapping the date field chains the date picker and then the time picker, and each one
        // writes into this field.
        txtDateTime.setOnClickListener(view -> {
            datePicker(txtDateTime);
        });

        // The field starts at the current moment in 24-hour form, so 2:05 PM shows as 14:05:00
        // after the date part.
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateObj = curFormater.format(new Date());
        txtDateTime.setText(dateObj);

        row.setTag(new Gson().toJson(shipment));
        podndsig.setVisibility(View.GONE);



        // Confirm does no validation: an empty reason is sent as an empty string, the checkbox
        // goes as "true" or "false", and the date text is sent exactly as it appears in the field.
        btnRescheduleConfirm.setOnClickListener(view -> {
            User driver = helper.getUserSession();

            HashMap<String, String> map = new HashMap<>();
            map.put("shift_id", this.shipment.getShift_id());
            map.put("vehicle_id", this.shipment.getVehicle_id());
            map.put("trip_type", this.shipment.getTrip_type());
            map.put("driver_id", driver.getId());
            map.put("user_id", driver.getUser_id());
            map.put("imei",helper.getMobileImeI());
            map.put("splace",this.shipment.getSplace());
            map.put("eplace",this.shipment.getEplace());
            map.put("check",String.valueOf(checkBox.isChecked()));
            map.put("reschedule_date",txtDateTime.getText().toString());
            map.put("reason",txtReason.getText().toString());
            sendRequest("rescheduleShift", map);
        });
    }

    /**
     * Starts the shipment by posting it as a one-element JSON array to startMultipleShipments,
     * together with driver id, IMEI, position and timezone. Status "1" shows a confirmation whose
     * OK opens ShipmentsActivity and finishes this screen; any other status shows the no-shipments
     * message.
     */
    private void sendMultiShipmentStartRequest() {
        SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));

        OkHttpClient client = Config.getOkHttpClient();

        User driver = helper.getUserSession();

        ArrayList<Shipment> shipments = new ArrayList<>();
        shipments.add(shipment);

        RequestBody form = new FormBody.Builder()
                .add("driver_id", driver.getId())
                .add("imei",helper.getMobileImeI())
                .add("latitude",String.valueOf(Config.LAT))
                .add("longitude",String.valueOf(Config.LNG))
                .add("shipments", new Gson().toJson(shipments))
                .add("timezone",driver.getTimezone())
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(Config.DRIVER_API_URL + "startMultipleShipments")
                .post(form)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(() -> {

                    helper.error(getResources().getString(R.string.request_failed));
                    pDialog.dismiss();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // Unlike sendRequest, the whole reply, parsing included, is handled inside one
                // UI-thread block, so the messages can be shown directly.
                final String res = response.body().string();
                runOnUiThread(() -> {
                    try {
                        pDialog.dismiss();

                        JSONObject tripData = new JSONObject(res);
                        if(tripData.getString("status").contentEquals("1")) {

                            helper.messageAction(getResources().getString(R.string.shipment_confirmed_click_ok), sweetAlertDialog -> {
                                Intent goHome = new Intent(ShipmentActionsActivity.this, ShipmentsActivity.class);
                                goHome.putExtra("type", "");
                                startActivity(goHome);
                                finish();
                            });
                        } else {
                            helper.message(getResources().getString(R.string.no_shipments_found));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        helper.warning(getResources().getString(R.string.parsing_error));
                    }
                });
            }
        });

    }

    /**
     * The truck number comes from the session and is disabled for editing, so it is empty only
     * when the session holds no vehicle. Confirm also requires the checkbox before it starts the
     * shipment.
     */
    @SuppressLint("WrongViewCast")
    private void setupAcceptView(LinearLayout acceptBox) {
        TextView txtTruckNumber = acceptBox.findViewById(R.id.truck_number);
        User driverData = helper.getUserSession();
        txtTruckNumber.setText(driverData.getVehicle());
        txtTruckNumber.setEnabled(false);
        CheckBox checkBox = acceptBox.findViewById(R.id.check);
        Button btnAcceptConfirm = acceptBox.findViewById(R.id.confirm);

        btnAcceptConfirm.setOnClickListener(v -> {
            if (checkBox.isChecked()) {

                if(txtTruckNumber.getText().toString().isEmpty()) {
                    helper.warning(getResources().getString(R.string.truck_num_cannot_be_empty));
                } else {
                    sendMultiShipmentStartRequest();
                }
            } else {
                helper.warning(getResources().getString(R.string.you_need_to_accept_confirming_pickup));
            }
        });
    }
    /**
     * Shared sender for reject and reschedule. The map becomes one JSON string in the "data" form
     * field, with the session timezone beside it, posted to DRIVER_API_URL plus the function name.
     * Example: map {"reason":"late"} posts data={"reason":"late"}. Any status other than "1" shows
     * a generic error.
     */
    private void sendRequest(String function, HashMap<String, String> map) {
        SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));

        OkHttpClient client = Config.getOkHttpClient();

        User driverData = helper.getUserSession();

        RequestBody form = new FormBody.Builder()
                .add("data", new Gson().toJson(map))
                .add("timezone",driverData.getTimezone())
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(Config.DRIVER_API_URL + function)
                .post(form)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(() -> {
                    pDialog.dismiss();
                    helper.error(getResources().getString(R.string.request_failed));
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body is read and parsed on the callback thread, and each UI step is posted
                // separately.
                final String res = response.body().string();
                try {

                    runOnUiThread(() -> {
                        pDialog.dismiss();
                    });
                    JSONObject tripData = new JSONObject(res);
                    if(tripData.getString("status").contentEquals("1")) {

                        // The function name decides the follow-up screen: setshipreject and
                        // rescheduleShift each open a new instance of this activity, which itself
                        // is not finished. A successful call under any other name only closes the
                        // progress dialog.
                        if(function.contentEquals("setshipreject")) {
                            runOnUiThread(() -> {
                                Intent statusAccept = new Intent(ShipmentActionsActivity.this, ShipmentActionsActivity.class);
                                // Re-serialising the three objects lets the new instance's
                                // onCreate rebuild them the same way this one did, with the type
                                // selecting the confirmation panel.
                                statusAccept.putExtra("shipment", new Gson().toJson(shipment));
                                statusAccept.putExtra("shipment_stop", new Gson().toJson(stop));
                                statusAccept.putExtra("shipment_stop_detail", new Gson().toJson(stopDetail));
                                statusAccept.putExtra("type", "reject_accept");
                                startActivity(statusAccept);
                            });
                        } else if(function.contentEquals("rescheduleShift")) {
                            Intent statusAccept = new Intent(ShipmentActionsActivity.this, ShipmentActionsActivity.class);
                            statusAccept.putExtra("shipment", new Gson().toJson(shipment));
                            statusAccept.putExtra("shipment_stop", new Gson().toJson(stop));
                            statusAccept.putExtra("shipment_stop_detail", new Gson().toJson(stopDetail));
                            statusAccept.putExtra("type", "reschedule_accept");
                            startActivity(statusAccept);
                        }


                    } else {
                        runOnUiThread(() -> {
                            helper.error("Invalid Request!");
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        helper.warning(getResources().getString(R.string.parsing_error));
                    });
                }
            }
        });
    }


    /**
     * Handles the bound header buttons. The map button opens an ACTION_VIEW intent for a maps URL
     * with the start place as saddr and the end place as daddr, inserted as plain strings; back
     * finishes the screen.
     */
    @OnClick({R.id.back, R.id.map_view, R.id.status_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.map_view:
                Intent openGM = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" + shipment.getSplace() + "&daddr=" + shipment.getEplace()
                        ));
                startActivity(openGM);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Choosing a date writes that day with a zero time into the field and then opens the time
     * picker on the same Date object. Cancelling the time picker leaves the zero-time value in the
     * field.
     */
    private void datePicker(TextView txtDateTime) {

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Date selectedDate = new Date();
                selectedDate = getDateFromValues(year,monthOfYear,dayOfMonth);
                // Zeroing the time leaves just the chosen day, so the time picker only has to add
                // hours and minutes, and the seconds stay zero.
                selectedDate.setMinutes(00);
                selectedDate.setHours(00);
                selectedDate.setSeconds(00);
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                String dateObj = curFormater.format(selectedDate);
                txtDateTime.setText(dateObj);
                timePicker(selectedDate, txtDateTime);
            }
        }, year, month, day);
        datePickerDialog.show();
    }
    /**
     * The time dialog runs in 12-hour mode. Its choice is written into the Date from the date
     * picker, and the field is rewritten in 24-hour form; for example, 2:30 PM gives 14:30:00
     * after the chosen day.
     */
    private void timePicker(Date selectedDate, TextView txtDateTime) {

        // Use the current time as the default time in the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {

                selectedDate.setHours(hourOfDay);
                selectedDate.setMinutes(minuteOfHour);
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateObj = curFormater.format(selectedDate);
                txtDateTime.setText(dateObj);
            }
        }, hour, minute, false);
        timePickerDialog.show();

    }
    // The month from the date picker is already zero-based
    private Date getDateFromValues(int year, int month, int day) {
        // Starts from the current moment and overwrites only year, month and day, so the hour,
        // minute, second and millisecond still come from now until the caller clears them.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, day);
        return cal.getTime();
    }

}
