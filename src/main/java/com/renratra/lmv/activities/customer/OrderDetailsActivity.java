/*
 * Shows one customer order: its carrier, tracking number, status, last update, ETA and a timeline
 * list, all loaded from the server. onCreate reads either an "order" or a "shipment" JSON extra
 * and sends that order id to getOrderData. getOrderData posts to the details endpoint on a
 * background thread and fills the views on the UI thread. The response also replaces trip and
 * track_id_value, which the share, web and feedback actions read later. calculateETA derives the
 * ETA text from that trip.
 */
package com.renratra.lmv.activities.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.adapters.customer.CustomerTimeLineAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.lmv.customer.EBookOrder;
import com.renratra.lmv.models.customer.lmv.customer.Trips;
import com.renratra.lmv.models.customer.lmv.customer.live.Result;
import com.renratra.lmv.models.customer.lmv.customer.timeline.TimeLineItem;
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

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.carrier_name)
    TextView carrierName;
    @BindView(R.id.web)
    ImageView web;
    @BindView(R.id.call)
    ImageView call;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.tracking_number)
    TextView trackingNumber;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.last_updated)
    TextView lastUpdated;
    @BindView(R.id.eta)
    TextView eta;

    /**
     * Created in onCreate after getOrderData is called. This still works because the response
     * handler runs later, on the UI thread.
     */
    CustomerTimeLineAdapter adapter;
    /**
     * Backing list owned by the adapter. The response appends to it, then notifies the adapter.
     */
    ArrayList<TimeLineItem> timelineItems = new ArrayList<>();
    /**
     * Comes first from the "shipment" extra, if one is given. A successful response overwrites it
     * with the server's "trip" object, or with null.
     */
    Trips trip;
    /**
     * Stays null until a successful response sets it from tracking_number. The share text reads it
     * when tapped.
     */
    String track_id_value;

    private EBookOrder order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_lmv_order_details);
        ButterKnife.bind(this);
        helper = new Helper(this);

        Intent intent = getIntent();

        // "order" takes precedence over "shipment". With neither extra, no request is made and the
        // header views keep their layout defaults.
        if (intent.hasExtra("order")) {
            order = new Gson().fromJson(intent.getStringExtra("order"), EBookOrder.class);
            getOrderData(order);
        } else if (intent.hasExtra("shipment")) {
            trip = new Gson().fromJson(intent.getStringExtra("shipment"), Trips.class);
            // A shipment carries only the order id forward, so a minimal order is built around it
            // for the request.
            getOrderData(EBookOrder.builder().orderId(trip.getOrder_id()).build());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CustomerTimeLineAdapter(timelineItems, this);
        recyclerView.setAdapter(adapter);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from building or launching the share chooser are swallowed, so a
                // failed share leaves the screen unchanged.
                try {
                    Intent sendIntent = new Intent();
                    String renraTra = "renraTra";
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, renraTra);
                    String trackingText = "Track your order #" + track_id_value;
                    // The shared link is the public live-track path plus the tracking number, for
                    // example LMV_BASE_URL + "livetrack/etnshipment/TRK1".
                    String trackingUrl = Config.LMV_BASE_URL + "livetrack/etnshipment/" + track_id_value;
                    sendIntent.putExtra(Intent.EXTRA_TEXT, (trackingText + "\n" + trackingUrl));
                    startActivity(Intent.createChooser(sendIntent, "Choose one"));
                } catch (Exception e) {

                }
            }
        });

        // Both icons start hidden. The web icon is shown again only when the response's trip has a
        // shift id.
        call.setVisibility(View.GONE);
        web.setVisibility(View.GONE);

        web.setOnClickListener(v -> {
            Intent trackIntent = new Intent(this, CustomerShipmentTrackActivity.class);
            // Forwards the current trip as JSON under the same "shipment" key this screen accepts.
            trackIntent.putExtra("shipment", new Gson().toJson(trip));
            startActivity(trackIntent);
        });
    }

    private void getOrderData(EBookOrder order) {

        // The progress dialog is dismissed in both the failure path and the response path.
        SweetAlertDialog progress = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));

        OkHttpClient client = Config.getOkHttpClient();
        helper.getCustomerSession();

        // The request always asks for times in GMT.
        final FormBody.Builder formBuilder = new FormBody.Builder()
                .add("order_id", order.getOrderId())
                .add("timezone", "GMT");


        final FormBody formBody = formBuilder.build();
        final Request request = new Request.Builder()
                .url(Config.LMV_API_URL + "getCustomerOrderDetails")
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // OkHttp calls back on a background thread, so the error dialog and dismissal are
                // posted to the UI thread.
                runOnUiThread(() -> {
                    helper.error(getResources().getString(R.string.request_failed));
                    progress.dismiss();
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read here, off the main thread, before the hop to the UI thread,
                // because reading it can block on the network.
                final String res = response.body().string();

                runOnUiThread(() -> {
                    try {
                        progress.dismiss();
                        JSONObject jObj = new JSONObject(res);

                        // Only a status of exactly "1" counts as success. Missing keys in the JSON
                        // throw and lead to the parsing warning below.
                        if (jObj.getString("status").contentEquals("1")) {
                            JSONObject object = jObj.getJSONObject("data");
                            Gson gson = new Gson();
                            carrierName.setText(object.getString("carrier_name"));
                            trackingNumber.setText(object.getString("tracking_number"));
                            status.setText(object.getString("status"));
                            track_id_value = object.getString("tracking_number");
                            // An empty timestamp leaves the last-updated text unchanged. A date
                            // that fails to format is only logged here.
                            if (StringUtils.isNotEmpty(object.getString("last_updated"))) {
                                try {
                                    lastUpdated.setText(getResources().getString(R.string.last_updated_on) + helper.getDate("dd MMM,h:mm a", object.getString("last_updated")));
                                } catch (Exception e) {

                                    e.printStackTrace();

                                }
                            }

                            List<TimeLineItem> items = gson.fromJson(object.getString("data"), new TypeToken<List<TimeLineItem>>() {
                            }.getType());
                            List<Result> results = gson.fromJson(object.getString("result"), new TypeToken<List<Result>>() {
                            }.getType());

                            // Items are appended, not replaced, so each successful response adds
                            // to whatever the list already holds.
                            timelineItems.addAll(items);
                            adapter.notifyDataSetChanged();
                            trip = gson.fromJson(object.getString("trip"), Trips.class);

                            if (trip != null && StringUtils.isNotEmpty(trip.getRef_id())) {
                                // Yields text such as "TRK1, REF9" when the trip has a reference
                                // id.
                                trackingNumber.append(", " + trip.getRef_id());
                            }

                            // This date format is outside the inner try, so a failure here goes to
                            // the outer catch after the header and timeline have already been
                            // filled.
                            calculateETA(results, helper.getDate("dd MMM,h:mm a", object.getString("last_updated")));

                            // The detail body becomes visible only after a successful response.
                            findViewById(R.id.body).setVisibility(View.VISIBLE);

                            if (helper.getCustomerSession() != null) {
                                OrderDetailsActivity.this.call.setVisibility(View.GONE);
                            } else {
                                OrderDetailsActivity.this.call.setVisibility(View.GONE);
                            }

                            // Feedback and the live-track icon depend on the trip having a shift
                            // id. A null trip hides both.
                            if (trip != null && trip.getShift_id() != null) {
                                findViewById(R.id.feedback_layout).setVisibility(View.VISIBLE);
                                web.setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.feedback_layout).setVisibility(View.GONE);
                                web.setVisibility(View.GONE);
                            }

                        } else {

                            runOnUiThread(() -> helper.message(getResources().getString(R.string.no_order_info_found)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while reading the response, including a missing JSON key,
                        // shows one generic parsing warning.
                        runOnUiThread(() -> helper.warning(getResources().getString(R.string.parsing_error)));
                    }
                });

            }
        });
    }

    private boolean firstDistanceMatrixCall = false;

    /**
     * Formats the trip's end date as the ETA. Any exception, including one from a null trip, shows
     * the "not found" text instead.
     */
    final void calculateETA(List<Result> data, final String currentTime) {

        try {
            eta.setText("\n" + "ETA: " + helper.getDate("dd MMM, hh:mm a", trip.getEnddate()));
        } catch (Exception e) {
            eta.setText("\n" + getResources().getString(R.string.eta_not_found));
        }
    }


    @OnClick(R.id.go_back)
    public void onClick(View view) {
        if (view.getId() == R.id.go_back) {
            onBackPressed();
        }
    }

    /**
     * Passes whichever trip is current: the one from the intent, or the one replaced by the server
     * response.
     */
    public void openFeedback(View view) {
        helper.customerNotesClicked(trip);
    }
}
