/*
 * Checks the phone-compatibility screen opened from the driver's dashboard tile. check() opens it
 * and starts the location service. Each test then sets the shadowed telephony, power and
 * connectivity services, advances the clock with idleFor and feeds GPS fixes with fix. The result
 * is which ok or fail views end up visible.
 */
package com.renratra.lmv.driver2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.CompatibilityCheckActivity;

import org.junit.Test;

/**
 * Issue 7, job 4: the phone compatibility check of the driver's dashboard tile. The checks run a
 * second apart (IMEI, battery optimisation, internet); the location check then counts the
 * location service's broadcasts for 20 s.
 */
public class CompatibilityTest extends Driver2Test {

    private static CompatibilityCheckActivity check() {
        CompatibilityCheckActivity check = clickThrough(driverLogIn(DRIVER, DRIVER_PASSWORD), R.id.compatibility_tile);
        runLocationService();
        return check;
    }

    /**
     * Every id given must be VISIBLE; with no ids nothing is asserted.
     */
    private static void shows(Activity check, int... ids) {
        for (int id : ids)
            assertEquals(View.VISIBLE, check.findViewById(id).getVisibility());
    }

    @Test
    public void phoneThatLocatesItselfTwicePassesEveryCheck() {
        CompatibilityCheckActivity check = check();
        shadowOf(check.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) check.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        shadowOf((PowerManager) check.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(check.getPackageName(), true);
        // After 4 s the three one-second checks have run, while the location check is still
        // loading.
        idleFor(4000);
        shows(check, R.id.imei_ok, R.id.doze_ok, R.id.internet_ok);
        assertEquals(View.VISIBLE, check.findViewById(R.id.location_loading).getVisibility());
        // The location check starts and counts for 20 s.
        idleFor(1000);
        // The location check starts at about 5 s. The fixes arrive at 5 s and 11 s, and 14 s more
        // reaches 25 s, the end of its 20 s count.
        fix(13.6683, 100.6350);
        idleFor(6000);
        fix(13.6690, 100.6361);
        idleFor(14000);
        shows(check, R.id.location_ok);
        assertEquals(View.GONE, check.findViewById(R.id.location_loading).getVisibility());
    }

    @Test
    public void eachCheckFailsOnItsOwn() {
        CompatibilityCheckActivity check = check();
        // A null active network fails the internet check. The phone permission is never granted
        // and battery optimisation is never ignored, so those checks fail as well.
        shadowOf((ConnectivityManager) check.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // No phone permission: no IMEI. A fix before the location check starts is not counted.
        idleFor(1000);
        // This fix at 1 s comes before the location check starts. The one at 10 s is then the only
        // one counted, and a single counted fix fails the check.
        fix(13.6683, 100.6350);
        idleFor(9000);
        fix(13.6690, 100.6361);
        // Twenty seconds more closes the counting window before the views are read.
        idleFor(20000);
        shows(check, R.id.imei_fail, R.id.imei_error_message, R.id.doze_fail, R.id.doze_error_message, R.id.internet_fail, R.id.internet_error_message,
                R.id.location_fail, R.id.location_error_message);
    }
}
