/*
 * Stand-in for Google Play's in-app update library (com.google.android.play:app-update): the
 * store's answer about the app.
 */
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Whether the store has a newer version of the app.
 */
public class AppUpdateInfo {

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /**
     * An update of any type is allowed only when one is available.
     */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // The type is ignored here, while Play's library answers for the given type.
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
