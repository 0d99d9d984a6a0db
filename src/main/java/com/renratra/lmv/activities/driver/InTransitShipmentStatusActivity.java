/*
 * Shows the status history of one driver shipment, or of one of its stops, and lets the driver
 * upload proof of delivery (a photo, a gallery image or a drawn signature) or close the trip.
 * onCreate rebuilds the Shipment and the optional stop and stop detail from JSON intent extras,
 * fills the header and footer through setUIData, then calls getData. getData posts to the
 * getshipstatuses endpoint and, on the UI thread, refills the adapter's list and shows the
 * document banners. A picked or drawn image goes through onActivityResult or signature into
 * showImage, which on confirm queues it in imagePaths and calls uploadPODSignature to send it as
 * multipart to poduploads. closeTrip asks for confirmation, posts to closetrip and on success
 * opens the shipment dashboard and finishes.
 */
package com.renratra.lmv.activities.driver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.adapters.driver.ShipmentStatusAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.User;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.customer.lmv.shipments.ShipmentStatus;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopDetail;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mindorks.paracamera.Camera;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import org.json.JSONException;
import org.json.JSONObject;

public class InTransitShipmentStatusActivity extends BaseAppCompatActivity {

    @BindView(R.id.header)
    TextView header;
    @BindView(R.id.footer)
    TextView footer;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Wraps the same list instance held in the list field, so list changes plus
     * notifyDataSetChanged are how new rows reach the screen.
     */
    ShipmentStatusAdapter adapter;
    @BindView(R.id.confirm)
    Button podUpload;
    /**
     * Request code for the gallery picker; onActivityResult tells it apart from the camera's 1897
     * code set in onCreate.
     */
    private static final int LIBRARY_REQUEST_CODE = 1982;
    /**
     * Backing data of the adapter. It is never reassigned, only cleared and refilled on the UI
     * thread, so the adapter keeps seeing it.
     */
    ArrayList<ShipmentStatus> list = new ArrayList<>();
    Helper helper;
    @BindView(R.id.destination_sub)
    TextView destinationSub;
    @BindView(R.id.source_sub)
    TextView sourceSub;
    @BindView(R.id.pod_sig_warn)
    LinearLayout mPodSigWarn;
    @BindView(R.id.pod_sig_succ)
    LinearLayout mPodSigSucc;

    /**
     * Starts at "0"; getData overwrites it with the server's docstatus field and the close-trip
     * reply overwrites it with that reply's status field.
     */
    String docstatus = "0";

    /**
     * Set from the "shipment" extra; setUIData, getData, openInMap, closeTrip and
     * uploadPODSignature all dereference it.
     */
    private Shipment shipment;
    /**
     * Images the driver confirmed in showImage and not yet sent; uploadPODSignature turns each
     * into a file part and then clears the list.
     */
    private List<Uri> imagePaths = new ArrayList<>();
    /**
     * Present only when a "stop" extra was passed. It shows the POD button, hides close trip, and
     * adds stop_id to both requests.
     */
    private ShipmentStop stop = null;
    /**
     * Optional stop detail; when present, setUIData uses it ahead of stop and shipment, and both
     * requests also send its id.
     */
    private ShipmentStopDetail stopDetail = null;
    private Camera camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_transit_shipment_status);
        ButterKnife.bind(this);
        helper = new Helper(this);
        Intent myIntent = getIntent();
        String stopDetailStringData = null;
        String shipmentStringData = null;
        // getExtras() can return null; the caught exception then leaves the value null. Each extra
        // is read in its own try, so one missing extra does not block the others.
        try {
            shipmentStringData = myIntent.getExtras().getString("shipment", null);
        } catch (Exception e) {
        }
        String stopStringData = null;

        try {
            stopStringData = myIntent.getExtras().getString("stop", null);
        } catch (Exception e) {
        }
        try {
            stopDetailStringData = myIntent.getExtras().getString("stopDetail", null);
        } catch (Exception e) {
        }
        // finish() does not end this method: with no shipment the rest still runs, stop stays
        // null, so the confirm button is hidden and the camera is still built.
        if (shipmentStringData == null) {
            finish();
        } else {
            shipment = new Gson().fromJson(shipmentStringData, Shipment.class);

            if (stopStringData != null) {
                stop = new Gson().fromJson(stopStringData, ShipmentStop.class);
            }
            if (stopDetailStringData != null) {
                stopDetail = new Gson().fromJson(stopDetailStringData, ShipmentStopDetail.class);
            }
            // The adapter is attached before getData starts so the asynchronous reply has an
            // adapter to notify.
            recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            adapter = new ShipmentStatusAdapter(list, this);

            recycler_view.setAdapter(adapter);
            // setUIData only reads the parsed models, so it can run before the network reply;
            // getData fills the list later.
            setUIData();
            getData();
        }

        // A stop screen hides close trip and shows the POD/signature button. getData's reply shows
        // close trip only when stop is null, so it stays hidden here.
        if (stop != null) {
            findViewById(R.id.closeTrip).setVisibility(View.GONE);
            podUpload.setVisibility(View.VISIBLE);
        }else{
            podUpload.setVisibility(View.GONE);
        }

        // The take-photo request code 1897 must match the check in onActivityResult. The
        // compression and height values go to the library as given.
        camera = new Camera.Builder()
                .resetToCorrectOrientation(true)
                .setTakePhotoRequestCode(1897)
                .setDirectory("pics")
                .setName("_" + System.currentTimeMillis())
                .setImageFormat("jpg")
                .setCompression(50)
                .setImageHeight(500)
                .build(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Chooses the header and footer source in order: stopDetail, then stop, then shipment. The
     * source and destination subtitles at the end always come from the shipment.
     */
    private void setUIData() {
        ArrayList<String> info = new ArrayList<>();
        if (stopDetail != null) {

            // Pickup goes in only when the header is still empty; the drop is then appended.
            // Pickup "A" and drop "B" give "A - B"; drop "B" alone gives "B".
            if (!stopDetail.getPickup().isEmpty() && header.getText().toString().isEmpty()) {
                header.setText(stopDetail.getPickup());
            }

            if (!stopDetail.getDrop().isEmpty()) {
                if (header.getText().toString().isEmpty()) {
                    header.setText(stopDetail.getDrop());
                } else {
                    header.append(" - " + stopDetail.getDrop());
                }
            }

            if (StringUtils.isNotBlank(stopDetail.getStartdate())) {
                info.add(helper.getDate("h:mm a", stopDetail.getStartdate()));
            }
            if (StringUtils.isNotBlank(stopDetail.getShipment_weight())) {
                info.add(getResources().getString(R.string.weight) + stopDetail.getShipment_weight());
            }
            if (StringUtils.isNotBlank(stopDetail.getShipment_volume())) {
                info.add(getResources().getString(R.string.volume) + ": " + stopDetail.getShipment_volume());
            }
        } else if (stop != null) {
            // The stop branch leaves the header untouched and puts the stop's name first in the
            // footer.
            if (StringUtils.isNotBlank(stop.getName())) {
                info.add(stop.getName());
            }

            if (StringUtils.isNotBlank(stop.getStartdate())) {
                info.add(helper.getDate("h:mm a", stop.getStartdate()));
            }
            if (StringUtils.isNotBlank(stop.getShipment_weight())) {
                info.add(getResources().getString(R.string.weight) + stop.getShipment_weight());
            }
            if (StringUtils.isNotBlank(stop.getShipment_volume())) {
                info.add(getResources().getString(R.string.volume) + ": " + stop.getShipment_volume());
            }
        } else {
            // Each place is cut to its first 20 characters. A 25-character start place shows 20
            // characters, and an end place is appended after " - " when the header already has
            // text.
            if (!shipment.getSplace().isEmpty()) {
                if (shipment.getSplace().length() > 20) {
                    header.setText(shipment.getSplace().substring(0, 20));
                } else {
                    header.setText(shipment.getSplace());
                }
            }
            if (!shipment.getEplace().isEmpty()) {
                if (header.getText().toString().isEmpty()) {
                    if (shipment.getEplace().length() > 20) {
                        header.setText(shipment.getEplace().substring(0, 20));
                    } else {
                        header.setText(shipment.getEplace());
                    }
                } else {
                    if (shipment.getEplace().length() > 20) {
                        header.append(" - " + shipment.getEplace().substring(0, 20));
                    } else {
                        header.append(" - " + shipment.getEplace());
                    }
                }
            }


            // The shipment footer uses a day-and-time format, while the stop branches show only
            // the time of day.
            if (StringUtils.isNotBlank(shipment.getStartdate())) {
                info.add(getResources().getString(R.string.start) + helper.getDate("dd MMM,h:mm a", shipment.getStartdate()));
            }
            if (StringUtils.isNotBlank(shipment.getDistance())) {
                info.add("KM: " + shipment.getDistance());
            }
            if (StringUtils.isNotBlank(shipment.getShipweight())) {
                info.add(getResources().getString(R.string.weight) + shipment.getShipweight());
            }
            if (StringUtils.isNotBlank(shipment.getEnddate())) {
                info.add(getResources().getString(R.string.end) + ": " + helper.getDate("dd MMM,h:mm a", shipment.getEnddate()));
            }
        }
        // Joins the collected parts with " | ", e.g. ["KM: 12", "Weight 3"] gives "KM: 12 | Weight
        // 3"; an empty list gives an empty footer.
        footer.setText(TextUtils.join(" | ", info));
        // These use the shipment even on a stop screen, so both subtitles always describe the
        // whole trip.
        sourceSub.setText(shipment.getSplace() + " - " + helper.getDate("dd MMM yyyy hh:mm aaa", shipment.getStartdate()));
        destinationSub.setText(shipment.getEplace() + " - " + helper.getDate("dd MMM yyyy hh:mm aaa", shipment.getEnddate()));
    }

    /**
     * Loads the status rows for the shipment or stop and updates the document banners. A progress
     * dialog stays up until the reply or failure arrives.
     */
    private void getData() {
        final SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));
        OkHttpClient client = Config.getOkHttpClient();
        client.newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        final User user = helper.getUserSession();
        String tripId = shipment.getTripId();
        // A blank trip id is sent as "-1", so trip_id is always present in the form.
        if (StringUtils.isBlank(tripId)) {
            tripId = "-1";
        }
        FormBody.Builder requestBodyBuilder = new FormBody.Builder()
                .add("trip_id", tripId);
        // shipment_id is filled from getShift_id and left out of the form when that is null.
        if (shipment.getShift_id() != null) {
            requestBodyBuilder.add("shipment_id", shipment.getShift_id());
        }
        if (stop != null) {
            requestBodyBuilder.add("stop_id", stop.getId());
        }
        if (stopDetail != null) {
            requestBodyBuilder.add("stop_detail_id", stopDetail.getId());
        }
        requestBodyBuilder.add("timezone", user.getTimezone());


        RequestBody formBody = requestBodyBuilder.build();
        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "getshipstatuses")
                .post(formBody)
                .build();

        // The call runs asynchronously; its callbacks run off the main thread, so every view
        // change is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    helper.error(getResources().getString(R.string.request_failed));
                    pDialog.dismiss();
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread; only view work is posted to the UI
                // thread.
                String json = response.body().string();

                try {
                    // The progress dialog is dismissed before parsing, so a JSON error still
                    // closes it.
                    runOnUiThread(() -> pDialog.dismiss());
                    final JSONObject obj = new JSONObject(json);
                    // When status is "1", the data field holds a JSON array string that Gson turns
                    // into ShipmentStatus objects through the TypeToken.
                    if (obj.getString("status").contentEquals("1")) {
                        Gson gson = new Gson();
                        List<ShipmentStatus> fetchedList = gson.fromJson(
                                obj.getString("data"),
                                new TypeToken<List<ShipmentStatus>>() {
                                }.getType()
                        );
                        // The list is cleared and refilled on the UI thread, the thread the
                        // adapter reads from.
                        runOnUiThread(() -> {
                            list.clear();
                            list.addAll(fetchedList);
                            adapter.notifyDataSetChanged();
                        });
                    } else {
                        runOnUiThread(() -> helper.message(getResources().getString(R.string.no_shipment_status_found)));
                    }
                    // docstatus is read whatever the status was. A reply without it throws
                    // JSONException and shows the parsing warning, after any list update was
                    // already posted.
                    docstatus = obj.getString("docstatus");
                    // "0" shows the warning banner and hides close trip. Any other value shows the
                    // success banner, and close trip appears only on a whole-shipment screen.
                    if (obj.getString("docstatus").contentEquals("0")) {

                        runOnUiThread(() -> {
                            mPodSigWarn.setVisibility(View.VISIBLE);
                            mPodSigSucc.setVisibility(View.GONE);
                            findViewById(R.id.closeTrip).setVisibility(View.GONE);

                        });
                    } else {

                        runOnUiThread(() -> {
                            mPodSigWarn.setVisibility(View.GONE);
                            mPodSigSucc.setVisibility(View.VISIBLE);
                            if (stop == null) {
                                findViewById(R.id.closeTrip).setVisibility(View.VISIBLE);
                            }
                        });

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> helper.warning(getResources().getString(R.string.parsing_error)));
                }
            }

        });
    }

    @OnClick(R.id.location)
    void openInMap() {
        // Builds a map URL from the shipment's start and end addresses as saddr and daddr and
        // leaves it to whatever app handles ACTION_VIEW.
        startActivity(
                new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps" +
                                "?saddr=" + shipment.getSaddress() + "&daddr=" + shipment.getDaddress()
                        )
                )
        );
    }

    @OnClick(R.id.confirm)
    void podOrSignatureButtonClick() {
        selectDocumentSource(this);
    }

    /**
     * Offers camera, gallery and signature in a list dialog; the choice is dispatched by comparing
     * the tapped label with the string resources.
     */
    private void selectDocumentSource(Context context) {

        final CharSequence[] items;
        if (stop != null) {
            items = new CharSequence[]{
                    getResources().getString(R.string.take_photo),
                    getResources().getString(R.string.choose_from_library),
                    getResources().getString(R.string.signature)
            };
        } else {
            items = new CharSequence[]{
                    getResources().getString(R.string.take_photo),
                    getResources().getString(R.string.choose_from_library),
                    getResources().getString(R.string.signature)
            };

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.add_document));
        // The tapped label is matched against each resource string in turn, so the three labels
        // must differ for every choice to reach its own action.
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals(getResources().getString(R.string.take_photo))) {
                takePhoto();
            } else if (items[item].equals(getResources().getString(R.string.choose_from_library))) {
                chooseFromLibrary();
            } else if (items[item].equals(getResources().getString(R.string.signature))) {
                signature();
            }
        });
        builder.show();
    }

    /**
     * Starts the library's camera capture; its result comes back to onActivityResult under code
     * 1897. Any exception here is only logged.
     */
    private void takePhoto() {
        try {
            camera.takePicture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if ((requestCode == 1897)) {
            Bitmap bitmap = camera.getCameraBitmap();
            if (bitmap != null) {
                try {
                    // The file name uses whole seconds, e.g. 1234567890123 ms gives
                    // "temporary_file1234567890".
                    String seconds = Long.valueOf(System.currentTimeMillis() / 1000L).toString();
                    Uri imageUri = Uri.fromFile(helper.storePhotoOnDisk(bitmap, "temporary_file" + seconds));
                    // Camera photos and gallery picks both pass 3 as the status id that
                    // uploadPODSignature sends as status_id.
                    showImage(imageUri, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.photo_not_taken), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == LIBRARY_REQUEST_CODE) {
            try {
                // A cancelled pick can leave the intent or its data null; the exception that
                // follows is caught and only logged.
                Uri selectedImage = intent.getData();
                String imagePath = helper.getPath(selectedImage);
                // showImage checks that this file path exists before showing a preview.
                Uri imageUri = Uri.fromFile(new File(imagePath));
                showImage(imageUri, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void chooseFromLibrary() {
        // Opens the system image picker on external media; the result returns under
        // LIBRARY_REQUEST_CODE.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, LIBRARY_REQUEST_CODE);
    }

    /**
     * Shows a signature pad in a dialog. Clear wipes the pad, and submit saves the drawing to disk
     * and previews it with status id 1.
     */
    private void signature() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_signature_pad);
        final SignaturePad signaturePad = dialog.findViewById(R.id.signature_pad);
        Button clear = dialog.findViewById(R.id.clear);
        clear.setOnClickListener(v -> signaturePad.clear());
        Button submit = dialog.findViewById(R.id.submit);
        submit.setOnClickListener(v -> {
            Bitmap bitmap = signaturePad.getSignatureBitmap();
            String seconds = Long.valueOf(System.currentTimeMillis() / 1000L).toString();
            // The pad dialog closes before the bitmap is written and previewed in a second dialog.
            dialog.dismiss();
            Uri imageUri = Uri.fromFile(helper.storePhotoOnDisk(bitmap, "temporary_file" + seconds));
            showImage(imageUri, 1);
        });
        dialog.show();

    }

    @OnClick(R.id.current_status)
    void openCurrentStatus() {
    }

    /**
     * Previews a file-backed image before upload. Cancel discards it; submit queues it and starts
     * the upload with the given status id.
     */
    void showImage(Uri imageUri, final int statusId) {
        File file = new File(imageUri.getPath());
        // The URI path is used as a filesystem path, so only file URIs pointing at an existing
        // file reach the preview.
        if (file.exists()) {
            final Dialog dialog = new Dialog(InTransitShipmentStatusActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_imageview);
            ImageView imageView = dialog.findViewById(R.id.image_view);
            imageView.setImageURI(imageUri);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Button cancel = dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(v -> dialog.dismiss());
            Button submit = dialog.findViewById(R.id.submit);
            submit.setOnClickListener(v -> {
                // The image is queued only on submit, so a cancelled preview never reaches the
                // server.
                imagePaths.add(imageUri);
                dialog.dismiss();
                uploadPODSignature(statusId);
            });
            dialog.show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.file_not_exists), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for confirmation and then posts the driver, device id, trip and shipment ids to the
     * closetrip endpoint.
     */
    @OnClick(R.id.closeTrip)
    public void closeTrip() {

        SweetAlertDialog alertDialog = new SweetAlertDialog(this);
        alertDialog.setTitleText(R.string.are_you_sure_close_shipment);

        //on cancel click
        alertDialog.setOnCancelListener(dialog -> {
            // The cancel path rebuilds the header, footer and status list from the models and the
            // server.
            dialog.dismiss();
            setUIData();
            getData();
        });

        //cancel button text, dialog not cancelable
        alertDialog.setCancelText("Cancel");
        // The dialog cannot be dismissed by back or an outside tap, so only its two buttons leave
        // it.
        alertDialog.setCancelable(false);

        //confirm button text
        alertDialog.setConfirmText("OK");

        //on confirm click
        alertDialog.setConfirmClickListener(dialog -> {
            dialog.dismiss();
            // A progress dialog covers the request and is dismissed in both the failure and the
            // response callback.
            final SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.uploading_data_to_server));
            OkHttpClient client = Config.getOkHttpClient();
            final User user = helper.getUserSession();
            // These values are added unconditionally, so user id must be non-null here; a missing
            // trip id or shift id is sent empty.
            RequestBody formBody = new FormBody.Builder()
                    .add("driver_id", user.getId())
                    .add("imei", helper.getMobileImeI())
                    .add("trip_id", StringUtils.defaultString(shipment.getTripId()))
                    .add("shipment_id", StringUtils.defaultString(shipment.getShift_id()))
                    .add("timezone", user.getTimezone())
                    .build();

            Request request = new Request.Builder()
                    .url(Config.DRIVER_API_URL + "closetrip")
                    .post(formBody)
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
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here, the reply handled on the UI thread. Status "1" opens
                    // the dashboard and finishes this screen; otherwise the server's message is
                    // shown.
                    String json = response.body().string();
                    runOnUiThread(() -> {
                        try {
                            pDialog.dismiss();
                            final JSONObject obj = new JSONObject(json);
                            // The reply's status field is also stored in docstatus.
                            docstatus = obj.getString("status");

                            if (obj.getString("status").contentEquals("1")) {

                                mPodSigWarn.setVisibility(View.GONE);
                                mPodSigSucc.setVisibility(View.VISIBLE);
                                findViewById(R.id.closeTrip).setVisibility(View.GONE);

                                // On success the dashboard opens and this screen finishes, so back
                                // does not return to a closed trip.
                                Intent i = new Intent(InTransitShipmentStatusActivity.this, ShipmentDashboardActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                // Any other status shows the server's message field; a missing
                                // field throws and ends in the parsing warning.
                                helper.message(obj.getString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            helper.warning(getResources().getString(R.string.parsing_error));
                        }
                    });
                }
            });

        });


        alertDialog.show();
    }

    /**
     * Sends every queued image plus the trip, stop, status and position fields as one multipart
     * request to poduploads.
     */
    private void uploadPODSignature(final int statusId) {
        final SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));
        OkHttpClient client = Config.getOkHttpClient();
        final User user = helper.getUserSession();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Uri imagePath : imagePaths) {
            File originalFile = new File(imagePath.getPath());
            try {
                // Each image is compressed first; if compression or anything after it throws, the
                // catch sends the original file instead.
                Compressor compressor = new Compressor(this);
                File compressedImage = compressor.compressToFile(originalFile);
                // The extension is the text from the last dot, e.g. ".../photo.JPG" gives ".JPG",
                // lowercased to ".jpg" and sent as image/jpeg. Extensions other than png, jpg and
                // jpeg add no file part.
                String extension = imagePath.getPath().substring(imagePath.getPath().lastIndexOf("."), imagePath.getPath().length());
                if (extension.toLowerCase().contentEquals(".png")) {
                    builder.addFormDataPart("file_name", compressedImage.getName(),
                            RequestBody.create(MediaType.parse("image/png"), compressedImage));
                } else if (extension.toLowerCase().contentEquals(".jpg")) {
                    builder.addFormDataPart("file_name", compressedImage.getName(),
                            RequestBody.create(MediaType.parse("image/jpeg"), compressedImage));
                } else if (extension.toLowerCase().contentEquals(".jpeg")) {
                    builder.addFormDataPart("file_name", compressedImage.getName(),
                            RequestBody.create(MediaType.parse("image/jpeg"), compressedImage));
                }
            } catch (Exception e) {
                e.printStackTrace();
                String extension = imagePath.getPath().substring(imagePath.getPath().lastIndexOf("."), imagePath.getPath().length());
                if (extension.toLowerCase().contentEquals(".png")) {
                    builder.addFormDataPart("file_name", originalFile.getName(),
                            RequestBody.create(MediaType.parse("image/png"), originalFile));
                } else if (extension.toLowerCase().contentEquals(".jpg")) {
                    builder.addFormDataPart("file_name", originalFile.getName(),
                            RequestBody.create(MediaType.parse("image/jpeg"), originalFile));
                } else if (extension.toLowerCase().contentEquals(".jpeg")) {
                    builder.addFormDataPart("file_name", originalFile.getName(),
                            RequestBody.create(MediaType.parse("image/jpeg"), originalFile));
                }
            }

        }

        for (Uri imagePath : imagePaths) {
            File originalFile = new File(imagePath.getPath());
            originalFile.exists();
        }
        // Clearing here means a later upload sends only images confirmed after this one.
        imagePaths.clear();

        if (stop != null) {
            // A stop screen adds its stop id, and a stop detail adds its id and type, so the
            // server can tie the document to that leg.
            builder.addFormDataPart("stop_id", stop.getId());
        }

        if (stopDetail != null) {
            builder.addFormDataPart("stop_detail_id", stopDetail.getId());
            builder.addFormDataPart("stop_detail_type", stopDetail.getShip_type());
        }
        // 1 for a drawn signature, 3 for a camera or gallery image, as passed by showImage's
        // callers.
        builder.addFormDataPart("status_id", String.valueOf(statusId));
        builder.addFormDataPart("trip_id", StringUtils.defaultString(shipment.getTripId()));
        builder.addFormDataPart("shipment_id", StringUtils.defaultString(shipment.getShift_id()));
        // Latitude and longitude are whatever Config.LAT and Config.LNG hold when the request is
        // built.
        builder.addFormDataPart("latitude", String.valueOf(Config.LAT));
        builder.addFormDataPart("driver_id", user.getId());
        builder.addFormDataPart("longitude", String.valueOf(Config.LNG));
        builder.addFormDataPart("timezone", user.getTimezone());
        MultipartBody multipartBody = builder.build();
        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "poduploads")
                .post(multipartBody)
                .build();
        // A network failure only closes the progress dialog and shows no message.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> pDialog.dismiss());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                runOnUiThread(() -> {
                    try {
                        pDialog.dismiss();
                        final JSONObject obj = new JSONObject(json);
                        if (obj.getString("status").contentEquals("1")) {
                            // The success dialog is posted once more to the UI thread and closes
                            // when its button is tapped.
                            runOnUiThread(() -> helper.success(getResources().getString(R.string.pod_signature_uploading_success), dialog1 -> dialog1.dismiss()));
                        } else {
                            try {
                                // On any other status the error text is taken from the data field;
                                // if that is missing the error is only logged.
                                helper.error(obj.getString("data"));
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        helper.warning(getResources().getString(R.string.parsing_error));
                    }
                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the camera library to delete its captured image when the screen is destroyed;
        // copies written by storePhotoOnDisk are not touched here.
        camera.deleteImage();
    }
}
