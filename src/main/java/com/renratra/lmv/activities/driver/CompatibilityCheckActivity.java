/*
 * Runs four device checks in a fixed chain, each a second after the previous one: IMEI, then
 * battery optimization exemption, then network, then location. Every check drives its own row of
 * views, hiding the loading spinner and showing either the ok icon or the fail icon with its error
 * text. The location check works differently. A BroadcastReceiver registered in onCreate counts
 * incoming broadcasts in a shared counter, and a 20-second timer then unregisters it and passes
 * the check only if at least two arrived. The receiver is unregistered again in onDestroy, and the
 * error from a repeated unregister is caught.
 */
package com.renratra.lmv.activities.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.CustomLocation;
import com.renratra.lmv.utils.NetworkCallback;

public class CompatibilityCheckActivity extends BaseAppCompatActivity {

    ImageView internetOk, locationOk;
    private ImageView imeiOk, dozeOk;
    ImageView internetFail, locationFail;
    private ImageView imeiFail, dozeFail;
    ProgressBar internetLoading, locationLoading;
    private ProgressBar imeiLoading, dozeLoading;
    private Helper helper;
    private TextView imeiErrorMessage;
    private TextView dozeErrorMessage;
    /**
     * Shared by onCreate and the first three checks to post each next step with a one-second
     * delay; created with no looper argument, it runs the chain on the thread that built the
     * activity.
     */
    final Handler handler = new Handler();
    private TextView internetErrorMessage;
    private TextView locationErrorMessage;
    /**
     * Count of location broadcasts received since checkForLocation last reset it; the receiver
     * writes it and the 20-second timer reads it.
     */
    int locationPings = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compatability_check);
        initView();
        setTitle(R.string.mobile_compatibility_check);
        helper = new Helper(this);
        // Starts the chain one second after creation, and each check schedules the next one, so
        // changing the order means changing which method posts which.
        handler.postDelayed(() -> {
            checkImei();
        }, 1000);
        // Set up a filter for broadcast intents
        IntentFilter intentFilter = new IntentFilter(Config.RECEIVER_ACTION);
        intentFilter.addAction(Config.RECEIVER_ACTION);
        // Adds the BroadcastReceiver
        registerReceiver(receiver, intentFilter);
    }

    private void checkInternet() {
        // The result arrives through the callback, and both failure variants produce the same fail
        // row.
        helper.isNetworkAvailable(new NetworkCallback() {
            @Override
            public void onAvailable() {
                internetOk.setVisibility(View.VISIBLE);
                internetLoading.setVisibility(View.GONE);
                internetFail.setVisibility(View.GONE);
                internetErrorMessage.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Exception e) {
                internetOk.setVisibility(View.GONE);
                internetLoading.setVisibility(View.GONE);
                internetFail.setVisibility(View.VISIBLE);
                internetErrorMessage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure() {
                internetOk.setVisibility(View.GONE);
                internetLoading.setVisibility(View.GONE);
                internetFail.setVisibility(View.VISIBLE);
                internetErrorMessage.setVisibility(View.VISIBLE);
            }
        });
        // Scheduled right after the request is issued, not after the callback answers, so the
        // location window can start while the network result is still pending.
        handler.postDelayed(() -> {
            checkForLocation();
        }, 1000);
    }

    private void checkDozeMode() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // isIgnoringBatteryOptimizations exists only from API 23, so older devices always fall
        // through to the fail row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                dozeOk.setVisibility(View.VISIBLE);
                dozeLoading.setVisibility(View.GONE);
                dozeFail.setVisibility(View.GONE);
                dozeErrorMessage.setVisibility(View.GONE);
            } else {
                dozeErrorMessage.setVisibility(View.VISIBLE);
                dozeOk.setVisibility(View.GONE);
                dozeLoading.setVisibility(View.GONE);
                dozeFail.setVisibility(View.VISIBLE);
            }
        } else {
            dozeErrorMessage.setVisibility(View.VISIBLE);
            dozeOk.setVisibility(View.GONE);
            dozeLoading.setVisibility(View.GONE);
            dozeFail.setVisibility(View.VISIBLE);
        }
        handler.postDelayed(() -> {
            checkInternet();
        }, 1000);
    }

    private void checkImei() {
        String imei_no = helper.getMobileImeI();
        // An identifier counts as valid only when it is non-null and at least six characters long;
        // a five-character string, for example, is shown as failed.
        if (imei_no != null && imei_no.length() > 5) {
            imeiOk.setVisibility(View.VISIBLE);
            imeiLoading.setVisibility(View.GONE);
            imeiFail.setVisibility(View.GONE);
            imeiErrorMessage.setVisibility(View.GONE);
        } else {
            imeiOk.setVisibility(View.GONE);
            imeiLoading.setVisibility(View.GONE);
            imeiFail.setVisibility(View.VISIBLE);
            imeiErrorMessage.setVisibility(View.VISIBLE);
        }
        handler.postDelayed(() -> {
            checkDozeMode();
        }, 1000);
    }

    void checkForLocation() {
        // Resetting here discards any broadcasts that arrived during the earlier checks, so only
        // those within the next 20 seconds count.
        locationPings = 0;
        new Handler().postDelayed(() -> {
            // when you need to unregister the BroadcastReceiver:
            try {
                // Stops counting before the decision is made; the catch covers a receiver that is
                // no longer registered.
                if (receiver != null) {
                    unregisterReceiver(receiver);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Two broadcasts are the pass mark: with locationPings at 1 the row shows failure, and
            // at 2 or more it shows ok.
            if (locationPings >= 2) {
                locationOk.setVisibility(View.VISIBLE);
                locationLoading.setVisibility(View.GONE);
                locationFail.setVisibility(View.GONE);
                locationErrorMessage.setVisibility(View.GONE);
            } else {
                locationOk.setVisibility(View.GONE);
                locationLoading.setVisibility(View.GONE);
                locationFail.setVisibility(View.VISIBLE);
                locationErrorMessage.setVisibility(View.VISIBLE);
            }
        }, 20000);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    CustomLocation location = (CustomLocation) bundle.getSerializable("LOCATION_DATA");
                    // Each broadcast with a non-null extras bundle adds one ping; broadcasts
                    // without extras are ignored, and a failed cast throws before the increment,
                    // so it is not counted.
                    locationPings++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering again here covers leaving before the 20-second timer ran; if the timer
        // already unregistered, the IllegalArgumentException is caught and logged.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initView() {
        internetOk = findViewById(R.id.internet_ok);
        internetFail = findViewById(R.id.internet_fail);
        internetLoading = findViewById(R.id.internet_loading);

        locationOk = findViewById(R.id.location_ok);
        locationFail = findViewById(R.id.location_fail);
        locationLoading = findViewById(R.id.location_loading);

        imeiOk = findViewById(R.id.imei_ok);
        imeiFail = findViewById(R.id.imei_fail);
        imeiLoading = findViewById(R.id.imei_loading);

        dozeOk = findViewById(R.id.doze_ok);
        dozeFail = findViewById(R.id.doze_fail);
        dozeLoading = findViewById(R.id.doze_loading);

        imeiErrorMessage = findViewById(R.id.imei_error_message);
        dozeErrorMessage = findViewById(R.id.doze_error_message);
        internetErrorMessage = findViewById(R.id.internet_error_message);
        locationErrorMessage = findViewById(R.id.location_error_message);
    }
}
