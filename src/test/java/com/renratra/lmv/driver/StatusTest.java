/*
 * Checks the stop status history, the upload of a stop's POD photo and signature, and closing the
 * trip once both are in. runningShipment logs in, opens SHP615 and expands its second stop until a
 * detail row exists. stopDetail then reads that row, so it must be called after runningShipment.
 * The history screen opens in two ways: for the whole shipment through status_view, and for one
 * stop through the detail's pop button. It shows different rows and buttons in each case.
 */
package com.renratra.lmv.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.InTransitShipmentStatusActivity;
import com.renratra.lmv.activities.driver.ShipmentDashboardActivity;
import com.renratra.lmv.activities.driver.ShipmentProcessActivity;
import com.renratra.lmv.activities.driver.ShipmentsActivity;
import com.renratra.lmv.adapters.driver.NewShipmentStopAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 6, job 6: the status history, the POD photo and the signature of a stop, and closing the
 * trip.
 */
public class StatusTest extends DriverTest {

    /** From the driver's start: the running shipment SHP615, its second stop opened. */
    private ShipmentProcessActivity runningShipment() {
        ShipmentProcessActivity shipment = openShipment(DRIVER, DRIVER_PASSWORD, R.id.in_transit_tile, "SHP615");
        // Position 1 is the second stop, which is the one the tests upload for.
        NewShipmentStopAdapter.Viewholder siRacha = (NewShipmentStopAdapter.Viewholder)
                ((RecyclerView) shipment.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1);
        siRacha.row.performClick();
        // The details load asynchronously after the row is clicked.
        waitUntil(() -> !rows(siRacha.stop_details).isEmpty());
        return shipment;
    }

    private static View stopDetail(ShipmentProcessActivity shipment) {
        RecyclerView stops = shipment.findViewById(R.id.recycler_view);
        // This always returns the first detail row of the second stop, and fails unless
        // runningShipment has opened that stop.
        return rows(((NewShipmentStopAdapter.Viewholder) stops.findViewHolderForAdapterPosition(1)).stop_details).get(0);
    }

    @Test
    public void podAndSignatureLetTheTripClose() throws Exception {
        ShipmentProcessActivity shipment = runningShipment();
        InTransitShipmentStatusActivity whole = clickThrough(shipment, R.id.status_view);
        waitUntil(() -> rows(whole.findViewById(R.id.recycler_view)).size() == 6);
        // With the POD and the signature missing, the whole-shipment view shows six rows and the
        // warning, and hides both close and confirm.
        assertEquals(View.VISIBLE, whole.findViewById(R.id.pod_sig_warn).getVisibility());
        assertEquals(View.GONE, whole.findViewById(R.id.closeTrip).getVisibility());
        assertEquals(View.GONE, whole.findViewById(R.id.confirm).getVisibility());

        stopDetail(shipment).findViewById(R.id.pop).performClick();
        // The pop button starts a per-stop history screen, which lists only that stop's entries.
        InTransitShipmentStatusActivity stop = open(waitForStarted());
        RecyclerView history = stop.findViewById(R.id.recycler_view);
        waitUntil(() -> rows(history).size() == 1);
        assertEquals("Gate In - ", text(rows(history).get(0), R.id.status));
        assertEquals("Si Racha Store, ", text(rows(history).get(0), R.id.place));
        assertEquals("Bang Phli Warehouse - Si Racha Store", text(stop, R.id.header));

        stop.findViewById(R.id.confirm).performClick();
        // Item 0 of the chooser takes a camera photo as the POD.
        pickItem(0);
        takePhoto(stop);
        pressInDialog(R.id.submit);
        assertEquals(stop.getString(R.string.pod_signature_uploading_success), waitForAlert(SweetAlertDialog.SUCCESS_TYPE).getContentText());
        confirm(SweetAlertDialog.SUCCESS_TYPE);
        stop.findViewById(R.id.confirm).performClick();
        // Item 2 is the signature, which needs submit pressed twice before the success alert
        // appears.
        pickItem(2);
        pressInDialog(R.id.submit);
        pressInDialog(R.id.submit);
        waitForAlert(SweetAlertDialog.SUCCESS_TYPE);
        confirm(SweetAlertDialog.SUCCESS_TYPE);

        InTransitShipmentStatusActivity closing = clickThrough(shipment, R.id.status_view);
        waitUntil(() -> closing.findViewById(R.id.closeTrip).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, closing.findViewById(R.id.pod_sig_succ).getVisibility());
        // Both uploads add rows to the whole-shipment view, taking it from six to eight, and show
        // the success mark and the close button.
        assertEquals(8, rows(closing.findViewById(R.id.recycler_view)).size());
        closing.findViewById(R.id.closeTrip).performClick();
        // The close question is carried in the alert's title, not its content text.
        assertEquals(closing.getString(R.string.are_you_sure_close_shipment), waitForAlert(SweetAlertDialog.NORMAL_TYPE).getTitleText());
        confirm(SweetAlertDialog.NORMAL_TYPE);
        assertEquals(ShipmentDashboardActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(closing.isFinishing());

        assertEquals(Collections.emptyList(), shipmentIds(list(R.id.in_transit_tile)));
        ShipmentsActivity completed = list(R.id.completed_tile);
        // Closing the trip moves SHP615 from the in-transit list to the end of the completed list.
        assertEquals(Arrays.asList("SHP616", "SHP617", "SHP615"), shipmentIds(completed));
        RecyclerView done = completed.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, row(done, R.id.shipment_id, "SHP615").findViewById(R.id.podndsig).getVisibility());
        // The podndsig marker shows only on the completed shipment whose POD and signature were
        // uploaded.
        assertEquals(View.GONE, row(done, R.id.shipment_id, "SHP617").findViewById(R.id.podndsig).getVisibility());
    }

    @Test
    public void noPhotoAndAnImageOfAnotherKindSendNothing() throws Exception {
        ShipmentProcessActivity shipment = runningShipment();
        stopDetail(shipment).findViewById(R.id.pop).performClick();
        InTransitShipmentStatusActivity stop = open(waitForStarted());
        waitForProgress();

        // The camera comes back without a photo.
        stop.findViewById(R.id.confirm).performClick();
        pickItem(0);
        // The chooser's plain start is drained first, so the next for-result start read is the
        // camera capture.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity.IntentForResult capture = shadowOf(stop).getNextStartedActivityForResult();
        // RESULT_CANCELED with null data stands for the camera being closed without a photo.
        shadowOf(stop).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stop.getString(R.string.photo_not_taken), ShadowToast.getTextOfLatestToast());

        // Only .png, .jpg and .jpeg files are sent: a .gif is previewed but the upload has no image.
        stop.findViewById(R.id.confirm).performClick();
        pickItem(1);
        pickFromGallery(stop, image("scan.gif"));
        pressInDialog(R.id.submit);
        // The server's own error text is shown because the upload reached it without an image.
        assertEquals("No image received", waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());
    }
}
