/*
 * Stand-in for Google Play's in-app update library (com.google.android.play:app-update). Maven
 * Central serves it, but it asks the Play Store app, which cannot be had here (nor under
 * Robolectric); so this folder stands in for the part utils.UpdateManager calls, and its manager
 * always answers that no update is available.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Makes the update manager of an app.
 */
public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        // The context is ignored here, unlike in Play's library.
        return new AppUpdateManager();
    }
}
