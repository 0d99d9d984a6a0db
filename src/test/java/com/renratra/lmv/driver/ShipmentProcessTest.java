/*
 * Walks a driver through running a shipment on the shipment process screen. It covers the
 * per-detail steps gate in, pickup, gate out and in transit; skipping a pickup; the cargo scan
 * popup; and the India flow, where a step takes a picked date and time. Stops are read through
 * NewShipmentStopAdapter view holders. detail polls until a stop's first detail row shows the
 * given button enabled, opening the stop when it is closed. send clicks that button and waits out
 * the reload. Cargo tests answer the scanner's result intent with a JSON code and read counts from
 * each row's number picker.
 */
package com.renratra.lmv.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.InTransitShipmentStatusActivity;
import com.renratra.lmv.activities.driver.ShipmentProcessActivity;
import com.renratra.lmv.activities.driver.ShipmentsActivity;
import com.renratra.lmv.adapters.driver.CargoScanQuantityAdapter;
import com.renratra.lmv.adapters.driver.NewShipmentStopAdapter;
import com.renratra.lmv.config.CaptureActivityPortrait;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 6, job 5: running a shipment: its stops, each detail's status steps, skipping a pickup and
 * the cargo scan.
 */
public class ShipmentProcessTest extends DriverTest {

    private static NewShipmentStopAdapter.Viewholder stop(ShipmentProcessActivity shipment, int position) {
        RecyclerView stops = shipment.findViewById(R.id.recycler_view);
        // The result of rows is discarded; the call comes before findViewHolderForAdapterPosition,
        // which gives null for a position with no bound view.
        rows(stops);
        return (NewShipmentStopAdapter.Viewholder) stops.findViewHolderForAdapterPosition(position);
    }

    /** Opens the stop (when closed) and gives its first detail row once the button of this id is live. */
    private static View detail(ShipmentProcessActivity shipment, int position, int liveButton) {
        // This is polled because a sent step closes the stop and reloads it; a closed stop is
        // opened first so that its details can load.
        waitUntil(() -> {
            NewShipmentStopAdapter.Viewholder stop = stop(shipment, position);
            // The visibility of stop_details tells whether the stop is open; clicking an open row
            // would close it instead.
            if (stop.stop_details.getVisibility() != View.VISIBLE) stop.row.performClick();
            List<View> details = rows(stop.stop_details);
            return !details.isEmpty() && details.get(0).findViewById(liveButton).isEnabled();
        });
        // The holder is looked up again after the wait rather than reused from inside the lambda.
        return rows(stop(shipment, position).stop_details).get(0);
    }

    /** Sends a step: the stop closes, opens again after 100 ms and shows the detail again. */
    private static void send(ShipmentProcessActivity shipment, int position, int button) {
        detail(shipment, position, button).findViewById(button).performClick();
        waitForProgress();
        // Running 100 ms of looper time lets the delayed reopen happen, so the next detail call
        // finds the stop open.
        idleFor(100);
    }

    @Test
    public void stepsOfAStopRunInOrderThenTheNextStopIsCurrent() {
        ShipmentProcessActivity shipment = openShipment(DRIVER, DRIVER_PASSWORD, R.id.accepted_tile, "SHP614");
        assertEquals("SHP614", text(shipment, R.id.header));
        assertEquals("Samut Prakan Yard", text(stop(shipment, 0).itemView, R.id.place));
        assertEquals("Chachoengsao Garments", text(stop(shipment, 1).itemView, R.id.party));

        View first = detail(shipment, 0, R.id.gate_in);
        // The content line counts the stop's details, here one.
        assertEquals("1 PICKUP/DROPS", text(stop(shipment, 0).itemView, R.id.content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.cancel_pickup).getVisibility());
        // Before gate in, only gate in and cancel pickup are offered; pickup and scan stay
        // disabled.
        assertFalse(first.findViewById(R.id.pickup).isEnabled());
        assertFalse(first.findViewById(R.id.scan).isEnabled());

        send(shipment, 0, R.id.gate_in);
        View picking = detail(shipment, 0, R.id.pickup);
        // After gate in, scan is enabled and cancel pickup is hidden, so a pickup can be skipped
        // only before gate in.
        assertTrue(picking.findViewById(R.id.scan).isEnabled());
        assertEquals(View.GONE, picking.findViewById(R.id.cancel_pickup).getVisibility());
        send(shipment, 0, R.id.pickup);
        send(shipment, 0, R.id.gate_out);
        // These four steps, in this order, complete stop 0 and make stop 1 current.
        send(shipment, 0, R.id.in_transit);

        View next = detail(shipment, 1, R.id.gate_in);
        assertEquals(View.VISIBLE, next.findViewById(R.id.status_block).getVisibility());
        assertFalse(next.findViewById(R.id.pickup).isEnabled());
        // Running the steps moved SHP614 from the accepted list into the in-transit list, after
        // SHP615.
        assertEquals(Arrays.asList("SHP615", "SHP614"), shipmentIds(list(R.id.in_transit_tile)));
    }

    private static boolean detailDone(NewShipmentStopAdapter.Viewholder stop) {
        // A stop counts as done here only when it holds exactly one detail and that detail's
        // milestone is the string "2".
        return stop.list.size() == 1 && "2".equals(stop.list.get(0).getMilestone());
    }

    @Test
    public void skippingAPickupMakesTheNextStopCurrent() {
        ShipmentProcessActivity shipment = openShipment(DRIVER, DRIVER_PASSWORD, R.id.accepted_tile, "SHP614");
        detail(shipment, 0, R.id.gate_in).findViewById(R.id.cancel_pickup).performClick();
        assertEquals(shipment.getString(R.string.skip_pickup_delivery), waitForAlert(SweetAlertDialog.WARNING_TYPE).getContentText());
        // Confirming the warning sends the skip.
        confirm(SweetAlertDialog.WARNING_TYPE);
        waitForProgress();

        // Stop 1 offering gate in proves that the skip made it current.
        detail(shipment, 1, R.id.gate_in);
        // Stop 0 is opened by hand so that its skipped detail loads and can be checked.
        stop(shipment, 0).row.performClick();
        waitUntil(() -> detailDone(stop(shipment, 0)));
        // A skipped detail hides its status block.
        assertEquals(View.GONE, rows(stop(shipment, 0).stop_details).get(0).findViewById(R.id.status_block).getVisibility());
    }

    @Test
    public void scannedCargoQuantitiesAreCountedAndSaved() {
        ShipmentProcessActivity shipment = openShipment(DRIVER, DRIVER_PASSWORD, R.id.in_transit_tile, "SHP615");
        detail(shipment, 1, R.id.scan).findViewById(R.id.scan).performClick();
        RecyclerView cargo = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitUntil(() -> rows(cargo).size() == 2);
        assertEquals("Refrigerator", text(rows(cargo).get(0), R.id.cargo_type));
        // The quantity column is the expected count, here 4 refrigerators, which the scans below
        // are measured against.
        assertEquals("4", text(rows(cargo).get(0), R.id.quantity));

        scan(shipment, cargo, "{\"cargo_id\":\"4\",\"quantity\":\"3\"}");
        // cargo_id 4 matches row 0, so its picker goes from 0 to 3.
        assertEquals(3, picker(cargo, 0));
        // More than expected needs the driver's word.
        scan(shipment, cargo, "{\"cargo_id\":\"4\",\"quantity\":\"2\"}");
        assertEquals(shipment.getString(R.string.you_are_adding_more_quantity), waitForAlert(SweetAlertDialog.WARNING_TYPE).getContentText());
        // Adding 2 to 3 gives 5, over the expected 4, so the picker keeps 3 until the warning is
        // confirmed; it then reads 5.
        assertEquals(3, picker(cargo, 0));
        confirm(SweetAlertDialog.WARNING_TYPE);
        assertEquals(5, picker(cargo, 0));

        cargo.getRootView().findViewById(R.id.submit_btn).performClick();
        assertEquals(shipment.getString(R.string.updated_successfully), waitForAlert(SweetAlertDialog.SUCCESS_TYPE).getContentText());

        detail(shipment, 1, R.id.scan).findViewById(R.id.scan).performClick();
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The popup opens with the last rows; the reload brings the saved counts.
        waitUntil(() -> rows(again).size() == 2 && picker(again, 0) == 5);
        // The second row was never scanned, so it stays at 0 after the reload.
        assertEquals(0, picker(again, 1));
    }

    @Test
    public void cargoRowsOffScreenAreScannedAndSaved() {
        ShipmentProcessActivity shipment = openShipment(DRIVER, DRIVER_PASSWORD, R.id.accepted_tile, "SHP614");
        send(shipment, 0, R.id.gate_in);
        detail(shipment, 0, R.id.scan).findViewById(R.id.scan).performClick();
        RecyclerView cargo = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The adapter count is used because fewer than ten rows have views.
        waitUntil(() -> cargo.getAdapter().getItemCount() == 10);
        idleFor(100);
        // Ten rows do not fit: the last, "Tube", is below the popup's edge.
        assertTrue(cargo.getChildCount() < 10);
        // Cargo 27 is the row with no view; the scan must still update its count in the data.
        scan(shipment, cargo, "{\"cargo_id\":\"27\",\"quantity\":\"4\"}");
        cargo.getRootView().findViewById(R.id.submit_btn).performClick();
        assertEquals(shipment.getString(R.string.updated_successfully), waitForAlert(SweetAlertDialog.SUCCESS_TYPE).getContentText());

        detail(shipment, 0, R.id.scan).findViewById(R.id.scan).performClick();
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitUntil(() -> rows(again).size() == 10 && picker(again, 9) == 4);
        // Row 9 is Tube, the off-screen row that was given 4.
        assertEquals("Tube", text(rows(again).get(9), R.id.cargo_type));
    }

    private static int picker(RecyclerView cargo, int position) {
        rows(cargo);
        // This reads the NumberPicker value of the row at that adapter position, after rows(cargo)
        // has bound it.
        return ((CargoScanQuantityAdapter.Viewholder) cargo.findViewHolderForAdapterPosition(position)).number_picker.getValue();
    }

    /** The popup's scan button starts the scanner, which reads this code and returns. */
    private static void scan(Activity activity, RecyclerView cargo, String code) {
        cargo.getRootView().findViewById(R.id.scan_btn).performClick();
        ShadowActivity.IntentForResult started;
        // Other results may be requested first, so starts are discarded until one carries
        // IntentIntegrator's request code.
        do started = shadowOf(activity).getNextStartedActivityForResult();
        while (started.requestCode != IntentIntegrator.REQUEST_CODE);
        assertEquals(CaptureActivityPortrait.class.getName(), started.intent.getComponent().getClassName());
        // The scan is answered with RESULT_OK and the code under Intents.Scan.RESULT, the extra
        // that the zxing integrator reads back.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        // Idling runs the result handling, so the picker values and alerts are ready for the
        // caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inIndiaAcceptingStartsAtOnceAndEachStepTakesTheTimeItHappened() {
        ShipmentProcessActivity shipment = openShipment(DRIVER_IN, DRIVER_IN_PASSWORD, R.id.new_tile, "SHP621");
        // For this account, accept sits on the shipment screen itself and confirms at once, with
        // no actions screen.
        shipment.findViewById(R.id.accept).performClick();
        assertEquals(shipment.getString(R.string.shipment_confirmed_click_ok), waitForAlert(SweetAlertDialog.NORMAL_TYPE).getContentText());
        confirm(SweetAlertDialog.NORMAL_TYPE);
        assertTrue(shipment.isFinishing());
        ShipmentsActivity accepted = list(R.id.accepted_tile);
        // SHP621 now follows SHP622 in the accepted list.
        assertEquals(Arrays.asList("SHP622", "SHP621"), shipmentIds(accepted));

        ShipmentProcessActivity taloja = tap(accepted, "SHP622");
        View gate = detail(taloja, 0, R.id.gate_in);
        gate.findViewById(R.id.moreoptions).performClick();
        // The more-options button reveals the moreitems block on the detail row.
        assertEquals(View.VISIBLE, gate.findViewById(R.id.moreitems).getVisibility());
        gate.findViewById(R.id.gate_in).performClick();
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls the month and year over when needed, so the test also holds on the
        // last day of a month.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // In this flow gate in asks for a date and time; tomorrow at 06:45 is picked and becomes
        // the step's time.
        pickDateTime(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH), 6, 45);
        waitForProgress();
        idleFor(100);
        detail(taloja, 0, R.id.pickup);

        InTransitShipmentStatusActivity history = clickThrough(taloja, R.id.status_view);
        RecyclerView statuses = history.findViewById(R.id.recycler_view);
        waitUntil(() -> rows(statuses).size() == 2);
        // The pattern gives a two-digit day, an English short month name and a four-digit year,
        // then the fixed 06:45 AM with a leading zero.
        String when = String.format(Locale.ENGLISH, "%1$td %1$tb %1$tY 06:45 AM", tomorrow);
        // After gate in, the history has two rows, and the new gate in is the second.
        assertEquals("Gate In - ", text(rows(statuses).get(1), R.id.status));
        assertEquals(when, text(rows(statuses).get(1), R.id.time));
    }
}
