/*
 * Shows one shipment's tracking detail from the JSON string in the "order" extra: carrier,
 * tracking number, status, last update time and a timeline list. The parsed trip supplies a share
 * link and the shipment passed to CustomerShipmentTrackActivity by the web button. When route
 * results are present, a background thread sums route durations into an ETA shown relative to the
 * last update. The share button sends the link as plain text, or shows a toast when there is none.
 */
package com.renratra.lmv.activities.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.renratra.lmv.R;
import com.renratra.lmv.adapters.customer.CustomerTimeLineAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.lmv.customer.EBookOrder;
import com.renratra.lmv.models.customer.lmv.customer.Trips;
import com.renratra.lmv.models.customer.lmv.customer.live.Result;
import com.renratra.lmv.models.customer.lmv.customer.timeline.TimeLineItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

@SuppressLint("SetTextI18n, NonConstantResourceId")
public class HomeActivity extends BaseAppCompatActivity {
    @BindView(R.id.carrier_name)
    TextView carrierName;

    @BindView(R.id.tracking_number)
    TextView trackingNumber;

    @BindView(R.id.last_updated)
    TextView lastUpdated;

    @BindView(R.id.status)
    TextView status;

    @BindView(R.id.eta)
    TextView eta;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CustomerTimeLineAdapter adapter;

    private ArrayList<TimeLineItem> timelineItems = new ArrayList<>();

    private EBookOrder order;

    @BindView(R.id.call)
    ImageView call;

    @BindView(R.id.share)
    ImageView share;

    @BindView(R.id.web)
    ImageView web;

    @BindView(R.id.icon)
    ImageView icon;

    private String shareLink;
    private Trips trip;

    /**
     * Guard so the ETA calculation runs at most once for this activity instance.
     */
    private boolean firstDistanceMatrixCall = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.customer_activity_lmv_order_details);

        ButterKnife.bind(this);

        helper = new Helper(this);

        shareLink = "";

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CustomerTimeLineAdapter(timelineItems, this);
        recyclerView.setAdapter(adapter);


        Intent intent = getIntent();
        if (intent.hasExtra("order")) {
            String orderStr = intent.getStringExtra("order");

            try {
                JSONObject object = new JSONObject(orderStr);
                // Expects status "1" and a "data" object holding carrier_name, tracking_number,
                // status, last_updated, plus the "data", "result" and "trip" fields, each stored
                // as a JSON string.
                if (object.getString("status").contentEquals("1")) {

                    JSONObject jobj = object.getJSONObject("data");
                    Gson gson = new Gson();
                    carrierName.setText(String.valueOf(jobj.getString("carrier_name")));
                    trackingNumber.setText(String.valueOf(jobj.getString("tracking_number")));
                    status.setText(jobj.getString("status"));
                    String lastUpdatedText = getResources().getString(R.string.last_updated_on);
                    // An empty last_updated leaves the label unset; a date that fails to format is
                    // only logged, and the label is not set either.
                    if (!StringUtils.isEmpty(jobj.getString("last_updated"))) {
                        try {
                            lastUpdatedText += helper.getDate("dd MMM,h:mm a", String.valueOf(jobj.getString("last_updated")));
                            lastUpdated.setText(lastUpdatedText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The nested "data" field is a JSON string, so it is read as text and then
                    // parsed into a TimeLineItem list through a TypeToken.
                    List<TimeLineItem> items = gson.fromJson(jobj.getString("data"),
                            new TypeToken<List<TimeLineItem>>() {
                            }.getType());

                    List<Result> results = gson.fromJson(jobj.getString("result"),
                            new TypeToken<List<Result>>(){
                            }.getType());

                    if (results.size() > 0) {
                        // Config.getDurationForRoute blocks on the network, so this runs off the main thread.
                        String lastUpdate = helper.getDate("dd MMM,h:mm a", String.valueOf(jobj.getString("last_updated")));
                        new Thread(() -> calculateETA(results, lastUpdate)).start();
                    }

                    timelineItems.addAll(items);
                    adapter.notifyDataSetChanged();

                    // A null trip or an empty order id leaves the share link empty. Order id 42
                    // gives LMV_BASE_URL + "livetrack/etnshipment/42?inner".
                    trip = gson.fromJson(jobj.getString("trip"), Trips.class);

                    if (trip != null && StringUtils.isNotEmpty(trip.getOrder_id()))
                        shareLink = Config.LMV_BASE_URL + "livetrack/etnshipment/" + trip.getOrder_id() + "?inner";
                    else
                        shareLink = "";

                    findViewById(R.id.body).setVisibility(View.VISIBLE);

                    if (trip != null && trip.getShift_id() != null)
                        web.setVisibility(View.VISIBLE);
                    else
                        web.setVisibility(View.GONE);
                } else {
                    runOnUiThread(() -> {
                        helper.message(getResources().getString(R.string.no_order_info_found));
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> helper.warning(getResources().getString(R.string.parsing_error)));
            }
        }

        call.setVisibility(View.GONE);
        web.setVisibility(View.GONE);

        web.setOnClickListener(v -> {
            Intent i = new Intent(HomeActivity.this, CustomerShipmentTrackActivity.class);
            i.putExtra("shipment", trip);
            startActivity(i);
        });
    }

    /**
     * Sums route durations in seconds. The first result, with index 0, is the origin, and each
     * later result adds the duration from that fixed origin, not from the previous stop. Results
     * with coordinates use the LatLng origin, and results with only a stop name use the name
     * origin. For results A, B and C this gives duration(A,B) + duration(A,C).
     */
    private void calculateETA(List<Result> results, String lastUpdateDateString) {
        int time = 0;
        if (!firstDistanceMatrixCall) {
            firstDistanceMatrixCall = true;
            LatLng fromLatLng = null, toLatLng;
            int index = 0;
            String location = "";
            for (Result res : results) {
                if (StringUtils.isNotEmpty(res.getPlat()) && StringUtils.isNotEmpty(res.getPlng())) {
                    if (index == 0)
                        fromLatLng = new LatLng(Double.valueOf(res.getPlat()), Double.valueOf(res.getPlng()));
                    else {
                        toLatLng = new LatLng(Double.valueOf(res.getPlat()), Double.valueOf(res.getPlng()));
                        time += Config.getDurationForRoute(fromLatLng, toLatLng, this);
                    }
                } else {
                    if (StringUtils.isNotEmpty(res.getStopName())) {
                        if (index == 0)
                            location = res.getStopName();
                        else {
                            time += Config.getDurationForRoute(location, res.getStopName(), this);
                        }
                    }
                }
                index ++;
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, hh:mm a");
            Calendar calendar = Calendar.getInstance();
            // The base time is the parsed last update only when the label has text; otherwise it
            // is the current time.
            if (StringUtils.isNotEmpty(lastUpdated.getText().toString())) {
                try {
                    calendar.setTime(new SimpleDateFormat("dd MMM,h:mm a").parse(lastUpdateDateString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // With time 5400 and last update "03 Mar,2:00 PM", the ETA shows "03 Mar, 03:30 PM". A
            // total of 0 leaves the ETA text untouched.
            calendar.add(Calendar.SECOND, time);
            String resultDate = dateFormat.format(calendar.getTime());
            if (time > 0)
                runOnUiThread(() -> eta.setText(resultDate));
        }
    }

    @Optional
    @OnClick({R.id.go_back, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                onBackPressed();
                break;
            case R.id.share:
                if (StringUtils.isNotEmpty(shareLink)) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } else {
                    Toast.makeText(this, R.string.link_not_available, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
