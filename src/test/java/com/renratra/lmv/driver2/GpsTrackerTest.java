/*
 * Follows one GPS fix from the driver's phone to the customer's live tracking. The driver logs in
 * and starts the location service, a fix is fed, and the test waits until the local store holds no
 * location rows for the phone's IMEI. It then logs out, logs in as the customer, opens live
 * tracking of the first shipment, and reads the map marker's position through reflection.
 */
package com.renratra.lmv.driver2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.CustomerShipmentTrackActivity;
import com.renratra.lmv.activities.customer.CustomerShipmentsActivity;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.config.TheiaDBHelper;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * Issue 10, job 1: the fixes of the driver's trip go to the GPS tracker and show in the
 * customer's live tracking of that trip (the driver's trip at login, 501: order TH24030001).
 */
public class GpsTrackerTest extends Driver2Test {

    @Test
    public void aFixLeavesThePhoneAndShowsInTheCustomersLiveTracking() {
        Activity home = driverLogIn(DRIVER, DRIVER_PASSWORD);
        runLocationService();
        fix(14.9012, 100.4321);
        TheiaDBHelper store = new TheiaDBHelper(home);
        String imei = new Helper(home).getMobileImeI();
        // Waits until the store holds no rows for this phone's IMEI before going on.
        waitUntil(() -> store.locationCount(imei) == 0);

        home.findViewById(R.id.logout_tile).performClick();
        waitForStarted();
        CustomerShipmentsActivity shipments = clickThrough(logIn(CUSTOMER, CUSTOMER_PASSWORD), R.id.cust_tile_shipments);
        waitUntil(() -> !rows(shipments.findViewById(R.id.recycler_view)).isEmpty());
        rows(shipments.findViewById(R.id.recycler_view)).get(0).findViewById(R.id.live_view).performClick();
        CustomerShipmentTrackActivity track = open(waitForStarted());
        try {
            // marker is a private field of the tracking screen and stays null until a position
            // arrives. Comparing within 1e-9 allows for floating-point rounding.
            waitUntil(() -> ReflectionHelpers.getField(track, "marker") != null);
            LatLng position = ((Marker) ReflectionHelpers.getField(track, "marker")).getPosition();
            assertEquals(14.9012, position.latitude, 1e-9);
            assertEquals(100.4321, position.longitude, 1e-9);
        } finally {
            // Back is pressed in finally, so the tracking screen is left even when an assertion
            // fails.
            track.onBackPressed();
        }
    }
}
