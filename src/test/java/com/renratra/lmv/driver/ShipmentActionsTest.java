/*
 * Exercises the shared actions screen that accept, reject, abort, vehicle swap, reschedule and
 * stop status all open. It checks the warnings shown for missing input, and how the shipment lists
 * and dashboard counts change afterwards. Each test starts from a fresh login and opens a shipment
 * from a dashboard tile. tick sets the confirmation checkbox that accept, reject and abort require
 * before they send anything. Reschedule and status are started with hand-built intents that carry
 * the shipment JSON taken from the shipment screen's own intent.
 */
package com.renratra.lmv.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.ShipmentActionsActivity;
import com.renratra.lmv.activities.driver.ShipmentDashboardActivity;
import com.renratra.lmv.activities.driver.ShipmentProcessActivity;
import com.renratra.lmv.activities.driver.ShipmentsActivity;
import com.renratra.lmv.adapters.driver.NewShipmentStopAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopDetail;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 6, job 4: the shipment actions: accept, reject, abort, swap vehicle, reschedule and a
 * stop's status, each changing the stored shipment.
 */
public class ShipmentActionsTest extends DriverTest {

    /**
     * Accept, reject and abort refuse to confirm until this box is checked; the reschedule and
     * status tests never call it.
     */
    private static void tick(ShipmentActionsActivity action) {
        ((CheckBox) action.findViewById(R.id.check)).setChecked(true);
    }

    @Test
    public void acceptAndRejectTakeNewShipmentsOffTheNewList() {
        ShipmentProcessActivity shipment = openShipment(DRIVER, DRIVER_PASSWORD, R.id.new_tile, "SHP611");
        // A new shipment offers accept and reject but keeps abort hidden.
        assertEquals(View.GONE, shipment.findViewById(R.id.abort).getVisibility());
        ShipmentActionsActivity accept = clickThrough(shipment, R.id.accept);
        // Opening an action finishes the shipment screen, so back does not return to the stale
        // shipment.
        assertTrue(shipment.isFinishing());
        waitForProgress();
        assertEquals("Isuzu D-Max 3-ton (70-2345 Bangkok)", text(accept, R.id.truck_number));
        accept.findViewById(R.id.confirm).performClick();
        // The first confirm, made without the tick, only warns and sends nothing.
        assertEquals(accept.getString(R.string.you_need_to_accept_confirming_pickup), waitForAlert(SweetAlertDialog.WARNING_TYPE).getContentText());
        tick(accept);
        accept.findViewById(R.id.confirm).performClick();
        confirm(SweetAlertDialog.NORMAL_TYPE);
        ShipmentsActivity newList = open(waitForStarted());
        waitForProgress();
        // SHP611 has left the new list, and the other two keep their order.
        assertEquals(Arrays.asList("SHP612", "SHP613"), shipmentIds(newList));

        ShipmentActionsActivity reject = clickThrough(tap(newList, "SHP612"), R.id.reject);
        waitForProgress();
        tick(reject);
        reject.findViewById(R.id.confirm).performClick();
        // With the tick set, the reason is checked next, so an empty reason gives this warning.
        assertEquals(reject.getString(R.string.reason_cannot_be_empty), waitForAlert(SweetAlertDialog.WARNING_TYPE).getContentText());
        type(reject, R.id.reason, "Truck too small for this load");
        reject.findViewById(R.id.confirm).performClick();
        // A sent rejection returns with type reject_accept in its extras.
        assertEquals("reject_accept", waitForStarted().getStringExtra("type"));

        // After the reject, only SHP613 is new; SHP612 appears in neither list, and the accepted
        // SHP611 follows SHP614.
        assertEquals(Arrays.asList("SHP613"), shipmentIds(list(R.id.new_tile)));
        assertEquals(Arrays.asList("SHP614", "SHP611"), shipmentIds(list(R.id.accepted_tile)));
        ShipmentDashboardActivity counts = clickThrough(clickThrough(dashboard, R.id.home_tile), R.id.shipments_tile);
        // The dashboard counts load asynchronously, so the test waits for the rejected count
        // before reading the accepted one.
        waitUntil(() -> text(counts, R.id.rejected).equals("2"));
        assertEquals("3", text(counts, R.id.accepted));
    }

    @Test
    public void abortWithAPhotoEndsTheShipment() throws Exception {
        ShipmentActionsActivity abort = clickThrough(openShipment(DRIVER, DRIVER_PASSWORD, R.id.accepted_tile, "SHP614"), R.id.abort);
        waitForProgress();
        abort.findViewById(R.id.camera).performClick();
        // Item 0 of the photo source chooser is the camera; item 1, used in the next test, is the
        // gallery.
        pickItem(0);
        takePhoto(abort);
        pressInDialog(R.id.submit);
        type(abort, R.id.reason, "Road closed by flooding");
        tick(abort);
        abort.findViewById(R.id.confirm).performClick();
        // An abort returns to the shipment dashboard and finishes the actions screen.
        ShipmentDashboardActivity counts = open(waitForStarted());
        assertTrue(abort.isFinishing());
        waitUntil(() -> text(counts, R.id.rejected).equals("2"));
        // After the abort, the accepted count reads 1 while rejected reads 2.
        assertEquals("1", text(counts, R.id.accepted));
    }

    @Test
    public void abortKeepsTheGalleryPhotoItSent() throws Exception {
        ShipmentActionsActivity abort = clickThrough(openShipment(DRIVER, DRIVER_PASSWORD, R.id.accepted_tile, "SHP614"), R.id.abort);
        waitForProgress();
        abort.findViewById(R.id.camera).performClick();
        pickItem(1);
        File photo = image("flood.jpg");
        pickFromGallery(abort, photo);
        pressInDialog(R.id.submit);
        type(abort, R.id.reason, "Road closed by flooding");
        tick(abort);
        abort.findViewById(R.id.confirm).performClick();
        waitForStarted();
        // The picked gallery file must still exist after the upload, so the screen must not delete
        // a photo it did not create.
        assertTrue(photo.exists());
    }

    @Test
    public void swapThatCannotReachTheServerSaysSo() {
        ShipmentActionsActivity swap = clickThrough(openShipment(DRIVER, DRIVER_PASSWORD, R.id.in_transit_tile, "SHP615"), R.id.swap);
        waitForProgress();
        swap.findViewById(R.id.swap_to).performClick();
        pickItem(0);
        // The URL is switched only after a vehicle is picked, so loading the vehicle list succeeds
        // and only the confirm request fails.
        Config.DRIVER_API_URL = "https://unreachable.example/driverapiv5/";
        swap.findViewById(R.id.swap_confirm).performClick();
        // An unreachable server gives the generic request_failed error rather than a server
        // message.
        assertEquals(swap.getString(R.string.request_failed), waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());
        waitForProgress();
    }

    @Test
    public void swapGivesTheShipmentAFreeVehicle() {
        ShipmentProcessActivity shipment = openShipment(DRIVER, DRIVER_PASSWORD, R.id.in_transit_tile, "SHP615");
        ShipmentActionsActivity swap = clickThrough(shipment, R.id.swap);
        waitForProgress();
        assertEquals("Isuzu D-Max 3-ton (70-2345 Bangkok)", text(swap, R.id.swap_from));
        swap.findViewById(R.id.swap_to).performClick();
        pickItem(0);
        assertEquals("71-8890 Bangkok", text(swap, R.id.swap_to));
        swap.findViewById(R.id.swap_confirm).performClick();
        // A swap returns with an empty type extra, unlike reject_accept or reschedule_accept.
        assertEquals("", open(waitForStarted()).getIntent().getStringExtra("type"));
        assertTrue(swap.isFinishing());

        // The vehicle given up is free again, the one taken is not.
        ShipmentActionsActivity again = clickThrough(shipment, R.id.swap);
        waitForProgress();
        again.findViewById(R.id.swap_to).performClick();
        pickItem(0);
        // Item 0 of the free-vehicle list is now the vehicle given up, where before it was 71-8890
        // Bangkok.
        assertEquals("70-2345 Bangkok", text(again, R.id.swap_to));
    }

    @Test
    public void rescheduleMovesTheShipment() {
        ShipmentProcessActivity shipment = openShipment(DRIVER, DRIVER_PASSWORD, R.id.new_tile, "SHP611");
        // Only the stop screens of the older flow start a reschedule; this is their intent.
        ShipmentActionsActivity reschedule = open(new Intent(shipment, ShipmentActionsActivity.class)
                .putExtra("shipment", shipment.getIntent().getStringExtra("shipment")).putExtra("type", "reschedule"));
        waitForProgress();
        reschedule.findViewById(R.id.reschedule_datetime).performClick();
        // The month argument is zero-based like Calendar's, so 2 appears as 03 in the field, which
        // shows the time with zero seconds.
        pickDateTime(2025, 2, 20, 9, 30);
        assertEquals("2025-03-20 09:30:00", text(reschedule, R.id.reschedule_datetime));
        type(reschedule, R.id.reason, "Customer asked for a later day");
        reschedule.findViewById(R.id.confirm).performClick();
        assertEquals("reschedule_accept", waitForStarted().getStringExtra("type"));

        ShipmentsActivity list = list(R.id.new_tile);
        // The rescheduled SHP611 now comes last in the new list, after SHP612 and SHP613.
        assertEquals(Arrays.asList("SHP612", "SHP613", "SHP611"), shipmentIds(list));
        View moved = row(list.findViewById(R.id.recycler_view), R.id.shipment_id, "SHP611");
        // The row splits the new time into the day of the month and a 12-hour time with no leading
        // zero: 09:30 shows as 9:30 AM.
        assertEquals("20", text(moved, R.id.date));
        assertEquals("9:30 AM", text(moved, R.id.time));
    }

    @Test
    public void stopStatusWithAPhotoIsTheNextStepOnly() throws Exception {
        ShipmentProcessActivity shipment = openShipment(DRIVER, DRIVER_PASSWORD, R.id.in_transit_tile, "SHP615");
        RecyclerView stops = shipment.findViewById(R.id.recycler_view);
        // Position 1 is the second stop; its holder is read straight from the RecyclerView, so it
        // must already be laid out.
        NewShipmentStopAdapter.Viewholder siRacha = (NewShipmentStopAdapter.Viewholder) stops.findViewHolderForAdapterPosition(1);
        siRacha.row.performClick();
        // Tapping the row loads the stop's details asynchronously into list; the one detail then
        // feeds the status intent.
        waitUntil(() -> siRacha.list.size() == 1);
        ShipmentStopDetail detail = siRacha.list.get(0);
        // Only the stop details screen of the older flow starts a status update; this is its intent.
        Gson gson = new Gson();
        ShipmentActionsActivity status = open(new Intent(shipment, ShipmentActionsActivity.class)
                .putExtra("shipment", shipment.getIntent().getStringExtra("shipment"))
                .putExtra("shipment_stop", gson.toJson(ShipmentStop.builder().id(detail.getStop_id()).build()))
                .putExtra("shipment_stop_detail", gson.toJson(detail)).putExtra("type", "status"));
        waitForProgress();
        status.findViewById(R.id.confirm).performClick();
        // Confirming before any status is chosen only warns.
        assertEquals(status.getString(R.string.select_status_of_shipment_in), waitForAlert(SweetAlertDialog.WARNING_TYPE).getContentText());

        // Gate out before the drop is refused by the server, with its reason.
        waitUntil(() -> {
            status.findViewById(R.id.drop_down).performClick();
            return ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog;
        });
        // Item 2 of the status list is Gate Out; item 1, picked below, is the pickup/drop step.
        pickItem(2);
        assertEquals("Gate Out", text(status, R.id.drop_down));
        status.findViewById(R.id.confirm).performClick();
        // The server's refusal reason is shown as given, as the alert's content text.
        assertEquals("Pickup / Drop comes next", waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());

        status.findViewById(R.id.drop_down).performClick();
        pickItem(1);
        status.findViewById(R.id.camera).performClick();
        // Item 1 of the photo chooser is the gallery, which supplies the png.
        pickItem(1);
        pickFromGallery(status, image("delivered.png"));
        pressInDialog(R.id.submit);
        status.findViewById(R.id.confirm).performClick();
        assertEquals(status.getString(R.string.doc_status_has_been_uploaded_success), waitForAlert(SweetAlertDialog.SUCCESS_TYPE).getContentText());
        confirm(SweetAlertDialog.SUCCESS_TYPE);
        // After the success alert is confirmed, the screen starts the shipments list.
        assertEquals(ShipmentsActivity.class.getName(), waitForStarted().getComponent().getClassName());

        // The drop is done: gate out is now the step the running shipment offers.
        siRacha.row.performClick();
        // The first click closes the stop opened earlier, and the second opens it again so its
        // details reload with the new state.
        siRacha.row.performClick();
        waitUntil(() -> rows(siRacha.stop_details).size() == 1);
        View row = rows(siRacha.stop_details).get(0);
        assertTrue(row.findViewById(R.id.gate_out).isEnabled());
        // Gate out enabled with pickup disabled shows that the drop step is recorded.
        assertFalse(row.findViewById(R.id.pickup).isEnabled());
    }
}
