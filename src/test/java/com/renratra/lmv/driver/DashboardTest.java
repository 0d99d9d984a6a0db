package com.renratra.lmv.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.DashboardActivity;
import com.renratra.lmv.activities.driver.ProfileActivity;
import com.renratra.lmv.activities.driver.ShipmentDashboardActivity;
import com.renratra.lmv.activities.driver.ShipmentsActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.CustomLocation;
import com.renratra.lmv.services.ScreenStateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Locale;

/**
 * Issue 6, jobs 1 and 2: the driver's dashboard and the shipment dashboard.
 */
public class DashboardTest extends DriverTest {

    @Test
    public void dashboardAsksPermissionsFollowsTheLocationAndOpensItsTiles() {
        Application app = RuntimeEnvironment.getApplication();
        DashboardActivity dashboard = (DashboardActivity) logIn(DRIVER, DRIVER_PASSWORD);

        ShadowActivity.PermissionsRequest asked = shadowOf(dashboard).getLastRequestedPermission();
        assertEquals(DashboardActivity.PERMISSION_REQUEST_CODE, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        // The update check finds no update: nothing else is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The location service it starts keeps Config's position and tells the listeners.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ScreenStateService.class.getName(), service.getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(ScreenStateService.class, service).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.6683);
        fix.setLongitude(100.635);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13.6683, Config.LAT, 1e-9);
        assertEquals(100.635, Config.LNG, 1e-9);
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Config.RECEIVER_ACTION, broadcast.getAction());
        assertEquals(13.6683, ((CustomLocation) broadcast.getSerializableExtra("LOCATION_DATA")).getLatitude(), 1e-9);

        // The language popup stores the choice and makes the screen again in it.
        dashboard.findViewById(R.id.translator_box).performClick();
        pickItem(Arrays.asList(Config.supportedLanguages).indexOf("th"));
        assertEquals("th", new Helper(app).getLanguage());
        assertEquals("th", Locale.getDefault().getLanguage());

        ProfileActivity profile = clickThrough(dashboard, R.id.profile_tile);
        assertEquals("Anan Wongsa", text(profile, R.id.name));
        ShipmentDashboardActivity shipments = clickThrough(dashboard, R.id.shipments_tile);
        assertTrue(dashboard.isFinishing());
        assertEquals(ShipmentDashboardActivity.class, shipments.getClass());
    }

    @Test
    public void shipmentDashboardCountsEachStateAndOpensItsList() {
        ShipmentDashboardActivity dashboard = clickThrough(driverLogIn(DRIVER, DRIVER_PASSWORD), R.id.shipments_tile);
        waitUntil(() -> text(dashboard, R.id.accepted).equals("2"));
        assertEquals("1", text(dashboard, R.id.rejected));
        assertEquals("2", text(dashboard, R.id.completed));

        int[] tiles = {R.id.new_tile, R.id.accepted_tile, R.id.in_transit_tile, R.id.completed_tile};
        String[][] shown = {{"SHP611", "SHP612", "SHP613"}, {"SHP614"}, {"SHP615"}, {"SHP616", "SHP617"}};
        for (int i = 0; i < tiles.length; i++) {
            ShipmentsActivity list = clickThrough(dashboard, tiles[i]);
            waitUntil(() -> !shipmentIds(list).isEmpty());
            assertEquals(Arrays.asList(shown[i]), shipmentIds(list));
        }
    }
}
