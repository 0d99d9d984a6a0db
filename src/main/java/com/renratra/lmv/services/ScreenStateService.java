/*
 * Stays running as a started service. onCreate registers the screen-on receiver and the recurring
 * customs check, while onStartCommand and screen-on both call requestUpdates. Every fix, live or
 * last known, passes through onLocationChanged, which stores it, starts an upload and broadcasts
 * it. Location callbacks, the upload replies and the customs check all run on the main thread, so
 * uploading and customsTrip need no locking. onDestroy undoes each registration made in onCreate
 * and requestUpdates.
 */
package com.renratra.lmv.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.renratra.lmv.activities.driver.CustomsActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.config.TheiaDBHelper;
import com.renratra.lmv.models.driver.CustomLocation;
import com.renratra.lmv.models.driver.User;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows the device's location for the driver screens: each fix becomes Config.LAT, Config.LNG
 * and Config.address, is stored with TheiaDBHelper under the device's IMEI, and is sent as the
 * Config.RECEIVER_ACTION broadcast with the fix as "LOCATION_DATA". When the screen comes on, the
 * updates are asked for again (in case the location permission was granted since) and the last
 * known fix is sent at once. The stored fixes go to the GPS tracker, and the customs screen opens
 * for a trip with a border type.
 */
public class ScreenStateService extends Service implements LocationListener {

    /**
     * Each provider sends a fix at most every 5 seconds; the minimum distance is 0, so a fix
     * arrives even without movement.
     */
    private static final long MIN_TIME_MS = 5000;
    /**
     * Stored fixes sent to the GPS tracker in one call.
     */
    private static final int UPLOAD_BATCH = 50;

    /**
     * These are set in onCreate and stay null until then.
     */
    private LocationManager locationManager;
    private TheiaDBHelper dbHelper;
    private Helper helper;
    /**
     * The address is looked up off the main thread, since the geocoder may go to the network.
     */
    private final ExecutorService geocoder = Executors.newSingleThreadExecutor();
    /**
     * This runs on the main looper, so posted work shares a thread with the location callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a call to the GPS tracker is on its way, so that its fixes are not sent twice.
     */
    private boolean uploading;
    /**
     * The trip the customs screen was opened for last.
     */
    private String customsTrip;

    /**
     * Every Config.CUSTOMS_CHECK_INTERVAL seconds: when the session holds a trip with a border
     * type ("0" is none), the customs screen opens, once for each such trip.
     */
    private final Runnable customsCheck = new Runnable() {
        // Example: trip "T1" with border "1" opens the screen once and stores "T1", and the next
        // runs skip it. Border "0", an empty trip or a missing session open nothing.
        @Override
        public void run() {
            User user = helper.getUserSession();
            if (user != null && StringUtils.isNotEmpty(user.getTrip_id()) && StringUtils.isNotEmpty(user.getBorderType())
                    && !"0".equals(user.getBorderType()) && !user.getTrip_id().equals(customsTrip)) {
                customsTrip = user.getTrip_id();
                startActivity(new Intent(ScreenStateService.this, CustomsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // This reschedules on every run, so checks continue whether or not a screen opened.
            // The 1000L makes the multiplication long, so 30 seconds becomes 30000 ms without
            // overflowing an int.
            handler.postDelayed(this, Config.CUSTOMS_CHECK_INTERVAL * 1000L);
        }
    };

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                requestUpdates();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        dbHelper = new TheiaDBHelper(this);
        helper = new Helper(this);
        // Screen-on is a system broadcast, so the receiver gets it even though it is not exported
        // to other apps.
        ContextCompat.registerReceiver(this, screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The first check runs one interval after creation, not at once.
        handler.postDelayed(customsCheck, Config.CUSTOMS_CHECK_INTERVAL * 1000L);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any start, including a START_STICKY restart with a null intent, re-registers the
        // providers; the intent itself is never read.
        requestUpdates();
        return START_STICKY;
    }

    /**
     * Listens to every provider but the passive one and sends the newest last known fix. Without
     * the location permission nothing is asked for.
     */
    @SuppressLint("MissingPermission")
    private void requestUpdates() {
        try {
            // Earlier registrations are cleared first, so each call starts from the current
            // provider list.
            locationManager.removeUpdates(this);
            Location last = null;
            for (String provider : locationManager.getAllProviders()) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider))
                    continue;
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, 0, this);
                Location known = locationManager.getLastKnownLocation(provider);
                // The newest fix by time wins: a GPS fix at 1000 ms loses to a network fix at 2000
                // ms.
                if (known != null && (last == null || known.getTime() > last.getTime()))
                    last = known;
            }
            // The last known fix goes through the same path as a live one, so it is stored,
            // uploaded and broadcast too.
            if (last != null)
                onLocationChanged(last);
        } catch (SecurityException e) {
            // Without permission the first request throws, the loop stops and nothing is
            // registered.
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The coordinates change at once, but the address is updated later, so for a moment
        // readers can see new coordinates with the previous address.
        Config.LAT = location.getLatitude();
        Config.LNG = location.getLongitude();
        // There is one worker thread, so lookups finish in the order the fixes came.
        geocoder.execute(() -> {
            try {
                Config.address = helper.getAddress(location.getLatitude(), location.getLongitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        CustomLocation customLocation = new CustomLocation();
        customLocation.setAccuracy(location.getAccuracy());
        customLocation.setAltitude(location.getAltitude());
        customLocation.setBearing(location.getBearing());
        customLocation.setLatitude(location.getLatitude());
        customLocation.setLongitude(location.getLongitude());
        customLocation.setProvider(location.getProvider());
        customLocation.setSpeed(location.getSpeed());
        customLocation.setTime(location.getTime());
        // These accuracy values exist only from API 26, and below that they stay at the
        // CustomLocation defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            customLocation.setBearingAccuracyDegrees(location.getBearingAccuracyDegrees());
            customLocation.setSpeedAccuracyMetersPerSecond(location.getSpeedAccuracyMetersPerSecond());
            customLocation.setVerticalAccuracyMeters(location.getVerticalAccuracyMeters());
        }
        // The IMEI keys both the stored rows and the upload query.
        customLocation.setImei(helper.getMobileImeI());
        BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        // Battery charge is sent as a percentage string, for example "87".
        customLocation.setBattery(String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)));
        User user = helper.getUserSession();
        // Without a session, the ids stay unset but the fix is still stored and sent.
        if (user != null) {
            customLocation.setUser_id(user.getUser_id());
            customLocation.setDriver_id(user.getId());
            customLocation.setVehicle_id(user.getVehicle_id());
            customLocation.setTrip_id(user.getTrip_id());
        }
        // The fix is stored before the upload, so it can be part of the batch just read.
        dbHelper.addLocation(customLocation);
        uploadLocations(customLocation.getImei());

        Intent intent = new Intent(Config.RECEIVER_ACTION);
        // Limiting the broadcast to this package keeps other apps from receiving the fix.
        intent.setPackage(getPackageName());
        intent.putExtra("LOCATION_DATA", customLocation);
        sendBroadcast(intent);
    }

    /**
     * Sends the device's stored fixes, UPLOAD_BATCH at a time, to the GPS tracker as a JSON array
     * (a list prints its fixes' JSON between brackets), and deletes each fix whose id the server
     * answers it kept. The rest, or all of them when the server can't be reached, stay stored and
     * go with a later call.
     */
    private void uploadLocations(String imei) {
        // Only one request is in flight at a time; while one is running, new fixes simply wait in
        // storage.
        if (uploading || dbHelper.locationCount(imei) == 0)
            return;
        uploading = true;
        List<CustomLocation> locations = dbHelper.getAllLocationsOfLoginUser(imei, UPLOAD_BATCH);
        Request request = new Request.Builder()
                .url(Config.GPS_TRACKER_URL)
                .post(RequestBody.create(Config.JSON, locations.toString()))
                .build();
        // The callbacks run on an OkHttp thread, so the results are posted to the main handler,
        // where uploading is read.
        Config.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure only clears the flag; the whole batch stays stored.
                handler.post(() -> uploading = false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread, because the handler lambda needs a
                // finished string.
                String resp = response.body().string();
                handler.post(() -> {
                    // The flag is cleared before parsing, so a malformed reply cannot block later
                    // uploads.
                    uploading = false;
                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        // Any status other than "1", or a missing key that throws JSONException,
                        // keeps every fix.
                        if (jsonObject.getString("status").contentEquals("1")) {
                            JSONArray taken = jsonObject.getJSONArray("data");
                            // Example: a batch with ids 10, 11 and 12 and data [10,12] deletes 10
                            // and 12, and 11 goes with a later upload.
                            for (CustomLocation location : locations)
                                for (int i = 0; i < taken.length(); i++)
                                    if (taken.getInt(i) == location.getId())
                                        dbHelper.deleteLocation(location);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * Provider state changes are ignored; updates are asked for again only on start or screen-on.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        // Listeners, the timer and the receiver are removed, so nothing calls into the service
        // after it is destroyed.
        locationManager.removeUpdates(this);
        handler.removeCallbacks(customsCheck);
        unregisterReceiver(screenReceiver);
        // Queued address lookups may still finish, but no new ones are accepted.
        geocoder.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started only and cannot be bound.
        return null;
    }
}
