/*
 * Central place for server URL pieces, preference names, language codes, an HTTP client factory,
 * process-wide live tracking values, and helpers that ask the Google Directions API for driving
 * durations. The API URLs are built once, when the class loads, by joining LMV_BASE_URL with fixed
 * path segments. Mutable static fields here are shared by every component in the process and reset
 * when the process restarts. The route helpers block until the network call ends.
 */
package com.renratra.lmv.config;

import android.app.Activity;
import android.location.Address;

import com.renratra.lmv.R;
import com.renratra.lmv.models.customer.lmv.home.NotifyResponse;
import com.renratra.lmv.models.customer.lmv.home.VehicleResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.DirectionsApi;
import com.google.maps.GeoApiContext;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.TravelMode;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class Config {

    /**
     * These two templates take two %s arguments through String.format: a host prefix first, then a
     * path such as QNB_API.
     */
    public static final String QNB_UAT = "https://%s-uat.freightapp.example/%s";
    public static final String QNB_PROD = "https://%s.freightapp.example/%s";
    public static final String QNB_API = "api/v1/";

    public static final String DEV = "https://dev.freightapp.example/";
    public static final String DEMO = "https://demo.freightapp.example/";
    public static final String TEST = "https://test.freightapp.example/";
    public static final String UAT = "https://uat.freightapp.example/";
    public static final String PROD = "https://www.freightapp.example/";

    public static final String CUSTOMER_API = "customerapiv5/";
    public static final String DRIVER_API = "driverapiv5/";
    public static final String GPS_TRACKER = "gpstracker/";

    /**
     * Content type for JSON request bodies sent through OkHttp.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final String APP_PREF = "renraTra";
    public static final String FCM_PREF = "renraTra_FCM";
    public static final String LANG_PREF = "renraTra_Language";
    /**
     * Language codes the app offers; LANG_PREF names the preference where the choice is kept.
     */
    public static final String[] supportedLanguages = {"en", "hi", "ms", "th", "vi", "fr", "zh", "ru", "tl", "in", "tr", "ar", "ur"};

    public static final String RECEIVER_ACTION = "my.action";

    public static VehicleResponse vehicleResponse;
    public static NotifyResponse response;

    /**
     * The three URLs below are concatenated from this value at class initialisation. Reassigning
     * LMV_BASE_URL later does not change them unless they are reassigned too.
     */
    public static String LMV_BASE_URL = PROD;
    public static String LMV_API_URL = LMV_BASE_URL + CUSTOMER_API;
    public static String DRIVER_API_URL = LMV_BASE_URL + DRIVER_API;
    public static String GPS_TRACKER_URL = LMV_BASE_URL + GPS_TRACKER;
    public static final String KN_PRIVACY_POLICY_URL = "https://www.freightapp.example/privacy-policy.html";

    /**
     * Each call builds a separate client with 60-second connect, write and read timeouts; callers
     * do not share connection pools through this method.
     */
    public static OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }


    /**
     * Plain static flags and values shared across the process; coordinates and speed stay 0 until
     * some component writes them.
     */
    public static boolean isRunning = false;
    public static double LNG = 0, LAT = 0;
    public static int SPEED = 0;
    public static boolean trackerRunning = false;
    public static Address address = null;
    public static final int CUSTOMS_CHECK_INTERVAL = 300;
    public static final String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER";
    public static long screenLastClickTime = 0;


    /**
     * Asks for driving directions and returns the duration, in seconds, of the first leg of the
     * first route. await blocks the calling thread, and Android forbids network calls on the main
     * thread. Any exception, including an empty routes array when no route exists, is printed and
     * turns into 0, so 0 also means no result. The GeoApiContext is shut down in finally on both
     * paths.
     */
    public static Long getDurationForRoute(LatLng origin, LatLng destination, Activity activity) {
        GeoApiContext context = new GeoApiContext.Builder()
                .apiKey(activity.getResources().getString(R.string.google_api_key))
                .build();

        try {

            DirectionsResult result = DirectionsApi.newRequest(context)
                    .mode(TravelMode.DRIVING)
                    .origin(new com.google.maps.model.LatLng(origin.latitude, origin.longitude))
                    .destination(new com.google.maps.model.LatLng(destination.latitude, destination.longitude))
                    .await();

            return result.routes[0].legs[0].duration.inSeconds;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            context.shutdown();
        }

        return 0L;
    }

    /**
     * Same as the LatLng version, but origin and destination are passed to the Directions API as
     * text, such as addresses, without being changed.
     */
    public static Long getDurationForRoute(String origin, String destination, Activity activity) {
        GeoApiContext context = new GeoApiContext.Builder()
                .apiKey(activity.getResources().getString(R.string.google_api_key))
                .build();

        try {

            DirectionsResult result = DirectionsApi.newRequest(context)
                    .mode(TravelMode.DRIVING)
                    .origin(origin)
                    .destination(destination)
                    .await();

            return result.routes[0].legs[0].duration.inSeconds;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            context.shutdown();
        }

        return 0L;
    }

    public static final String LocationDialogKey = "Custom_Location_Permission_Dialog_Box_Turn_Off";


}
