/*
 * Checks the driver's dashboard, the shipment dashboard and the shipment lists under Robolectric.
 * The first two tests log in without granting anything, so they can check the dashboard's
 * permission request and then answer it with a denial. The other tests log in through driverLogIn,
 * which grants those permissions first. Tests that walk the shipment screens keep the shipment
 * dashboard in the inherited dashboard field, so list(tile) can open each tile's list from it. The
 * shipment numbers and counts are the fixed expectations for DRIVER's shipments.
 */
package com.renratra.lmv.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.DashboardActivity;
import com.renratra.lmv.activities.driver.ShipmentDashboardActivity;
import com.renratra.lmv.activities.driver.ShipmentsActivity;
import com.renratra.lmv.adapters.driver.ShipmentsAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.CustomLocation;
import com.renratra.lmv.services.ScreenStateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 6, jobs 1 to 3: the driver's dashboard, the shipment dashboard and the shipment lists.
 */
public class DashboardTest extends DriverTest {

    /**
     * These are the exact permissions the dashboard must request, in this order. The array's
     * length also sizes the denial results.
     */
    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};

    @Test
    public void dashboardAsksPermissionsFollowsTheLocationAndOpensItsTiles() {
        Application app = RuntimeEnvironment.getApplication();
        DashboardActivity home = (DashboardActivity) logIn(DRIVER, DRIVER_PASSWORD);
        // Robolectric records the last requestPermissions call instead of showing the system
        // prompt.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(DashboardActivity.PERMISSION_REQUEST_CODE, asked.requestCode);
        assertArrayEquals(ASKED, asked.requestedPermissions);
        // The permission request also shows up as a started activity with the platform's request
        // action. Reading it takes it off the queue, so the next read shows what was started after
        // it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        // The update check finds no update: nothing else is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The location service it starts keeps Config's position and tells the listeners.
        Intent service = shadowOf(app).getNextStartedService();
        // The service is matched by its class name, taken from the intent's component.
        assertEquals(ScreenStateService.class.getName(), service.getComponent().getClassName());
        // Fine location is granted before the service is built, so the service has the permission
        // when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not run started services by itself. Building one from the same intent
        // and calling startCommand runs its creation and start with that intent.
        Robolectric.buildService(ScreenStateService.class, service).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.6683);
        fix.setLongitude(100.635);
        // simulateLocation hands the fix to the listeners registered on the shadowed
        // LocationManager. Idling the main looper then runs the work they posted before the
        // checks.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The tolerance of 1e-9 allows for double rounding but still requires the same coordinate.
        assertEquals(100.635, Config.LNG, 1e-9);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, so any broadcasts sent earlier while the service
        // started don't affect the test.
        assertEquals(Config.RECEIVER_ACTION, sent.get(sent.size() - 1).getAction());
        assertEquals(13.6683, ((CustomLocation) sent.get(sent.size() - 1).getSerializableExtra("LOCATION_DATA")).getLatitude(), 1e-9);

        // The language popup stores the choice and makes the screen again in it.
        home.findViewById(R.id.translator_box).performClick();
        // The Thai item is found by its position in Config.supportedLanguages, then picked through
        // the latest list dialog.
        pickItem(Arrays.asList(Config.supportedLanguages).indexOf("th"));
        assertEquals("th", new Helper(app).getLanguage());
        // The process default locale changes along with the stored choice, so the screens built
        // afterwards take their resources in Thai.
        assertEquals("th", Locale.getDefault().getLanguage());

        Activity shipments = clickThrough(home, R.id.shipments_tile);
        assertEquals(ShipmentDashboardActivity.class, shipments.getClass());
        // The new tile's label must be the Thai resource text, which shows that the shipment
        // dashboard was built in the stored language.
        assertEquals("การจัดส่งใหม่", text(shipments, R.id.new_tile));
        // Opening the shipment dashboard finishes the driver's dashboard.
        assertTrue(home.isFinishing());
    }

    @Test
    public void permissionsDeniedForGoodPointToTheSettings() {
        DashboardActivity home = (DashboardActivity) logIn(DRIVER, DRIVER_PASSWORD);
        // Takes the permission request off the queue of started activities, so the next read finds
        // the settings screen.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        int[] denied = new int[ASKED.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The result callback is called directly with every permission denied, as if the driver
        // had refused each one.
        home.onRequestPermissionsResult(DashboardActivity.PERMISSION_REQUEST_CODE, ASKED, denied);
        assertEquals(home.getString(R.string.rationale_ask_again), waitForAlert(SweetAlertDialog.WARNING_TYPE).getContentText());
        // Confirming the warning must open this app's page in the system settings, addressed by a
        // package: URI.
        confirm(SweetAlertDialog.WARNING_TYPE);
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    @Test
    public void shipmentDashboardCountsEachStateAndOpensItsList() {
        dashboard = clickThrough(driverLogIn(DRIVER, DRIVER_PASSWORD), R.id.shipments_tile);
        // Waiting on the accepted count shows that the counts have arrived; the other two counts
        // are read only after that.
        waitUntil(() -> text(dashboard, R.id.accepted).equals("2"));
        assertEquals("1", text(dashboard, R.id.rejected));
        assertEquals("2", text(dashboard, R.id.completed));
        int[] tiles = {R.id.new_tile, R.id.accepted_tile, R.id.in_transit_tile, R.id.completed_tile};
        // Each inner array is the expected list, in order, for the tile at the same index in
        // tiles.
        String[][] shown = {{"SHP611", "SHP612", "SHP613"}, {"SHP614"}, {"SHP615"}, {"SHP616", "SHP617"}};
        for (int i = 0; i < tiles.length; i++)
            assertEquals(Arrays.asList(shown[i]), shipmentIds(list(tiles[i])));
    }

    @Test
    public void selectedNewShipmentsStartTogether() {
        dashboard = clickThrough(driverLogIn(DRIVER, DRIVER_PASSWORD), R.id.shipments_tile);
        ShipmentsActivity list = list(R.id.new_tile);
        // A long click on a row's inner view ticks that shipment for selection.
        for (String id : new String[]{"SHP611", "SHP612"})
            row(list.findViewById(R.id.recycler_view), R.id.shipment_id, id).findViewById(R.id.row_child).performLongClick();
        // The expected text is built from the same resource with 2, so the check holds in any
        // language.
        assertEquals(list.getString(R.string.drv_selected_count, 2), text(list, R.id.selected_count));
        list.findViewById(R.id.start_shipments).performClick();
        // Starting the shipments asks for confirmation first; nothing changes until the confirm
        // button is pressed.
        assertEquals(list.getString(R.string.shipment_confirmed_click_ok), waitForAlert(SweetAlertDialog.NORMAL_TYPE).getContentText());
        confirm(SweetAlertDialog.NORMAL_TYPE);
        // After confirming, the list reloads. It ends at one row once both started shipments have
        // left it.
        waitUntil(() -> shipmentIds(list).size() == 1);
        assertEquals(Collections.singletonList("SHP613"), shipmentIds(list));
        // The selection bar hides once no shipment is left selected.
        assertEquals(View.GONE, list.findViewById(R.id.selection_box).getVisibility());

        ShipmentsActivity accepted = list(R.id.accepted_tile);
        // The two started shipments now follow the one the accepted list already held.
        assertEquals(Arrays.asList("SHP614", "SHP611", "SHP612"), shipmentIds(accepted));
        assertEquals(list.getString(R.string.shipment_accepted), text(row(accepted.findViewById(R.id.recycler_view), R.id.shipment_id, "SHP612"), R.id.status_text));
    }

    @Test
    public void aRowShownAgainForAnotherShipmentShowsThatShipment() {
        dashboard = clickThrough(driverLogIn(DRIVER, DRIVER_PASSWORD), R.id.shipments_tile);
        // The row that showed the ticked SHP611 now shows SHP612: SHP611 stays ticked.
        ShipmentsActivity list = list(R.id.new_tile);
        RecyclerView shown = list.findViewById(R.id.recycler_view);
        // SHP611 is ticked with a long click. Then the same holder is rebound to position 1
        // directly, the way the list does when it reuses a row.
        View row = row(shown, R.id.shipment_id, "SHP611");
        row.findViewById(R.id.row_child).performLongClick();
        ((ShipmentsAdapter) shown.getAdapter()).onBindViewHolder((ShipmentsAdapter.Viewholder) shown.getChildViewHolder(row), 1);
        // The count stays at 1: rebinding the row to another shipment neither drops nor doubles
        // the selection.
        assertEquals(list.getString(R.string.drv_selected_count, 1), text(list, R.id.selected_count));

        // The row that showed SHP616 (signature and POD) now shows SHP617 (POD only): no marker.
        shown = list(R.id.completed_tile).findViewById(R.id.recycler_view);
        // Position 1 of the completed list is SHP617, as the order checked in the counts test
        // shows.
        row = row(shown, R.id.shipment_id, "SHP616");
        ((ShipmentsAdapter) shown.getAdapter()).onBindViewHolder((ShipmentsAdapter.Viewholder) shown.getChildViewHolder(row), 1);
        assertEquals(View.GONE, row.findViewById(R.id.podndsig).getVisibility());
    }
}
