/*
 * Stand-in for Google Play's in-app update library (com.google.android.play:app-update): the
 * store cannot be had here, so this manager never finds an update and never starts a flow.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks the store about a newer version of the app and starts its update flow.
 */
public class AppUpdateManager {

    AppUpdateManager() {
    }

    /**
     * Without a store there is nothing newer to offer: the answer is always "not available".
     */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    /**
     * Returns whether the store's update screen was opened. There is no store here, so it never
     * is.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }
}
