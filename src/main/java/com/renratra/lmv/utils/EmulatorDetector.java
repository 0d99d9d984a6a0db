/*
 * Reports whether the app runs on an emulator by matching fixed marks in the android.os.Build
 * fields, so the result depends only on those fields.
 */
package com.renratra.lmv.utils;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a device by the build's marks.
 */
public class EmulatorDetector {

    /**
     * Returns true as soon as any one check matches, tested left to right; only the last check
     * needs two fields together, a generic brand and a generic device.
     */
    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
