/*
 * Uses Google Play's in-app update API to ask whether a newer version is available and, if one is,
 * launches the store's update flow from the given activity. Callers chain Builder, then mode, then
 * start, and each instance creates its own AppUpdateManager from the activity.
 */
package com.renratra.lmv.utils;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks the app store whether a newer version of the app is out and, when one is, starts the
 * store's update flow. The mode is the store's update type (0 flexible, 1 immediate).
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";
    private static final int UPDATE_REQUEST_CODE = 530;

    private final Activity activity;
    private final AppUpdateManager appUpdateManager;
    /**
     * Stays 0 when mode() is never called, which the class comment maps to the flexible type.
     */
    private int mode;

    private UpdateManager(Activity activity) {
        this.activity = activity;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    public static UpdateManager Builder(Activity activity) {
        return new UpdateManager(activity);
    }

    public UpdateManager mode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * The store answers on the main thread; with no update available nothing is shown.
     */
    public void start() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            // Both conditions must hold: an update is available and the store allows the chosen
            // type for it. Otherwise the answer is dropped without any feedback.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(mode)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(info, mode, activity, UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    // A failed launch is only logged, so start never throws for it.
                    Log.e(TAG, "Update flow could not start", e);
                }
            }
        });
    }
}
