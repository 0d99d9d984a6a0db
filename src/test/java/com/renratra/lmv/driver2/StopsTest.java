/*
 * Tests a shipment's stop list and the two stop-details screens it leads to. stops() logs in, taps
 * a shipment row in the given dashboard list, takes the shipment extra from the intent that tap
 * starts, and opens the stops screen with it. One test takes a drop of an accepted shipment. The
 * others drive the second stop of the running shipment SHP615: its status drop-down, confirm
 * button, history and navigation intent, and the refusal of statuses that come out of turn.
 */
package com.renratra.lmv.driver2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.InTransitShipmentStatusActivity;
import com.renratra.lmv.activities.driver.InTransitShipmentStopDetailsActivity;
import com.renratra.lmv.activities.driver.ShipmentActionsActivity;
import com.renratra.lmv.activities.driver.ShipmentStopDetailsActivity;
import com.renratra.lmv.activities.driver.ShipmentStopsActivity;
import com.renratra.lmv.adapters.driver.ShipmentStopDetailsAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 7, job 5: the stop-by-stop screens. Nothing in the app starts the stops screen (its list
 * adapter, OldShipmentsAdapter, is made nowhere), so it opens from its intent with the shipment a
 * list row gives, as that adapter would pass it.
 */
public class StopsTest extends Driver2Test {

    /**
     * stopCount is the exact number of rows awaited: 2 for SHP614 and 3 for SHP615. A wrong count
     * never satisfies the wait.
     */
    private ShipmentStopsActivity stops(int tile, String shipmentId, int stopCount) {
        dashboard = clickThrough(driverLogIn(DRIVER, DRIVER_PASSWORD), R.id.shipments_tile);
        row(list(tile).findViewById(R.id.recycler_view), R.id.shipment_id, shipmentId).findViewById(R.id.row_child).performClick();
        // Only the started intent's shipment extra is used. That intent is not opened; a new one
        // carrying the same extra opens the stops screen.
        String shipment = waitForStarted().getStringExtra("shipment");
        ShipmentStopsActivity stops = open(new Intent(RuntimeEnvironment.getApplication(), ShipmentStopsActivity.class).putExtra("shipment", shipment));
        waitUntil(() -> rows(stops.findViewById(R.id.recycler_view)).size() == stopCount);
        return stops;
    }

    private static View stop(ShipmentStopsActivity stops, int position) {
        return rows(stops.findViewById(R.id.recycler_view)).get(position);
    }

    /** The running shipment SHP615's second stop, which the stop before it lets open. */
    private InTransitShipmentStopDetailsActivity siRachaStop() {
        stop(stops(R.id.in_transit_tile, "SHP615", 3), 1).performClick();
        InTransitShipmentStopDetailsActivity stop = open(waitForStarted());
        // The test waits for action_box to turn visible before picking a status.
        waitUntil(() -> stop.findViewById(R.id.action_box).getVisibility() == View.VISIBLE);
        return stop;
    }

    private static void pickStatus(InTransitShipmentStopDetailsActivity stop, int index) {
        // The index picks from the status list as the tests read it: 1 shows "Pickup / Drop", 2 is
        // gate out, and 0 is gate in.
        stop.findViewById(R.id.drop_down).performClick();
        pickItem(index);
    }

    @Test
    public void acceptedShipmentsStopTakesItsDropThenOpensItsActions() {
        ShipmentStopsActivity stops = stops(R.id.accepted_tile, "SHP614", 2);
        assertEquals("Chachoengsao Hub", text(stop(stops, 1), R.id.header));
        stop(stops, 1).performClick();
        ShipmentStopDetailsActivity details = open(waitForStarted());
        RecyclerView list = details.findViewById(R.id.recycler_view);
        waitUntil(() -> rows(list).size() == 1);
        View drop = rows(list).get(0);
        // status_check is hidden while the drop is not yet taken.
        assertEquals(View.GONE, drop.findViewById(R.id.status_check).getVisibility());
        // Tapping status selects the drop, which raises the selected count shown to 1.
        drop.findViewById(R.id.status).performClick();
        assertEquals("1", text(details, R.id.selected));
        details.findViewById(R.id.button3).performClick();
        // A reload's progress dialog comes over the completion alert, so showing is used to find
        // the alert beneath it, and then the reload is awaited.
        assertEquals(details.getString(R.string.request_completed), showing(SweetAlertDialog.NORMAL_TYPE).getContentText());
        waitForProgress();
        // Taken: its box stays ticked and a tap opens its status update.
        waitUntil(() -> rows(list).get(0).findViewById(R.id.status).getVisibility() == View.GONE);
        // It counts once: neither a tap on its box nor a bind again changes the count.
        ShipmentStopDetailsAdapter.Viewholder taken = (ShipmentStopDetailsAdapter.Viewholder) list.getChildViewHolder(rows(list).get(0));
        taken.checkBox.performClick();
        assertEquals("1", text(details, R.id.selected));
        ((ShipmentStopDetailsAdapter) list.getAdapter()).onBindViewHolder(taken, 0);
        assertEquals("1", text(details, R.id.selected));
        // Once taken, a tap on the row opens ShipmentActionsActivity with type "status" instead of
        // selecting it.
        rows(list).get(0).performClick();
        Intent update = waitForStarted();
        assertEquals(ShipmentActionsActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("status", update.getStringExtra("type"));
    }

    @Test
    public void runningStopTakesAStatusFromItsTimelineAndNavigates() {
        InTransitShipmentStopDetailsActivity stop = siRachaStop();
        assertEquals(1, rows(stop.findViewById(R.id.recyclerView)).size());
        assertEquals("Si Racha Store", text(stop, R.id.header_row));
        pickStatus(stop, 1);
        // The drop-down shows the name of the status picked.
        assertEquals("Pickup / Drop", text(stop, R.id.drop_down));
        stop.findViewById(R.id.confirm).performClick();
        assertEquals(stop.getString(R.string.shipment_status_has_been_updated_successfully), waitForAlert(SweetAlertDialog.NORMAL_TYPE).getTitleText());
        confirm(SweetAlertDialog.NORMAL_TYPE);
        // Confirming the success alert starts the status history screen for the stop.
        InTransitShipmentStatusActivity history = open(waitForStarted());
        waitUntil(() -> rows(history.findViewById(R.id.recycler_view)).size() == 2);
        List<String> steps = new ArrayList<>();
        for (View row : rows(history.findViewById(R.id.recycler_view))) steps.add(text(row, R.id.status));
        // Two steps, the earlier Gate In and the new Pickup / Drop, each read with a trailing " -
        // ".
        assertEquals(List.of("Gate In - ", "Pickup / Drop - "), steps);

        stop.findViewById(R.id.driver_navigation).performClick();
        Intent navigation = waitForStarted();
        // The navigation intent targets the stop's point, the same 13.1737,100.9311 used for the
        // POD photo in DocumentsTest, and is pinned to the package asserted next.
        assertEquals("google.navigation:q=13.1737,100.9311", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
    }

    @Test
    public void stopOpensOnlyOnceThePreviousIsGatedOut() {
        ShipmentStopsActivity stops = stops(R.id.in_transit_tile, "SHP615", 3);
        List<String> letters = new ArrayList<>();
        for (View row : rows(stops.findViewById(R.id.recycler_view))) letters.add(text(row, R.id.stop_status));
        // One letter per stop, in list order, is read from stop_status.
        assertEquals(List.of("C", "S", "N"), letters);
        // The third stop is refused because the second has not been gated out.
        stop(stops, 2).performClick();
        assertEquals(stops.getString(R.string.gateot_not_updated), waitForAlert(SweetAlertDialog.NORMAL_TYPE).getContentText());
    }

    @Test
    public void statusesTheStopCannotTakeAreRefused() {
        InTransitShipmentStopDetailsActivity stop = siRachaStop();
        // Confirming with no status picked is refused by the screen itself.
        stop.findViewById(R.id.confirm).performClick();
        assertEquals("Status cannot be empty", waitForAlert(SweetAlertDialog.WARNING_TYPE).getContentText());
        // Dismissing it keeps the next waitForAlert from finding this warning again.
        waitForAlert(SweetAlertDialog.WARNING_TYPE).dismiss();
        // Gate out of a drop needs its POD.
        pickStatus(stop, 2);
        // Picking gate out warns at once about the POD, before any confirm.
        assertEquals(stop.getString(R.string.pod_signature), waitForAlert(SweetAlertDialog.WARNING_TYPE).getContentText());
        // Gate in again: the server refuses the step out of turn.
        pickStatus(stop, 0);
        stop.findViewById(R.id.confirm).performClick();
        // Gate in passes the screen's own checks but is refused by the server, and the refusal
        // shows as an error alert.
        assertEquals("Invalid Request!", waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());
    }
}
