/*
 * Tests that the location service's periodic check opens the customs screen for a running trip
 * with a border type, and that the screen collects photo documents and uploads them.
 * customsOfTheBorderTrip opens shipment SHP620 as the in-transit driver, starts the service and
 * advances one check interval. The tests then open the document dialog, supply an image by camera
 * or gallery, and submit. Config.address and the shadow geocoder's known address are shared static
 * state that decide the address a document row shows.
 */
package com.renratra.lmv.driver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.CustomsActivity;
import com.renratra.lmv.config.Config;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 7, job 3 and issue 10, jobs 2 to 4: the customs documents of the trip the driver runs.
 * Once the driver has opened a running shipment (which keeps its trip and border type in the
 * session), the location service opens the customs screen at its next check if the trip has a
 * border type (SHP620).
 */
public class CustomsTest extends Driver2Test {

    /**
     * CUSTOMS_CHECK_INTERVAL is in seconds, while idleFor takes milliseconds; the long literal
     * keeps the product in long arithmetic.
     */
    private static final long CHECK_MS = Config.CUSTOMS_CHECK_INTERVAL * 1000L;

    private CustomsActivity customsOfTheBorderTrip() {
        openShipment(DRIVER_IN, DRIVER_IN_PASSWORD, R.id.in_transit_tile, "SHP620");
        runLocationService();
        // One interval brings the service to its next check, which starts the customs screen.
        idleFor(CHECK_MS);
        return open(waitForStarted());
    }

    @Test
    public void theBorderTripOpensTheCustomsScreenOnce() {
        assertEquals(CustomsActivity.class, customsOfTheBorderTrip().getClass());
        // A second interval starts nothing further, so the screen opens only once for the trip.
        idleFor(CHECK_MS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aTripWithoutBorderTypeOpensNoCustomsScreen() {
        // SHP615 is a running trip without a border type, so a full check interval starts no
        // screen.
        openShipment(DRIVER, DRIVER_PASSWORD, R.id.in_transit_tile, "SHP615");
        runLocationService();
        idleFor(CHECK_MS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void twoCameraPhotosAreTwoDocumentsAndBothAreUploaded() throws Exception {
        // The service has placed the phone (a document row shows the address).
        Config.address = address("Petrapole Land Port");
        CustomsActivity customs = customsOfTheBorderTrip();
        // Each pass adds one camera document. Two passes must give two rows with different image
        // names, so the second photo does not replace the first.
        for (int i = 0; i < 2; i++) {
            customs.findViewById(R.id.browse).performClick();
            pickItem(0);
            takePhoto(customs);
            pressInDialog(R.id.submit);
        }
        List<View> rows = rows(customs.findViewById(R.id.recycler_view));
        assertEquals(2, rows.size());
        assertNotEquals(text(rows.get(0), R.id.image_name), text(rows.get(1), R.id.image_name));
        customs.findViewById(R.id.upload).performClick();
        assertEquals(customs.getString(R.string.doc_updated_success), waitForAlert(SweetAlertDialog.SUCCESS_TYPE).getContentText());
    }

    @Test
    public void photosWithTheCurrentAddressAreUploadedForTheTrip() throws Exception {
        // With no address set, the address comes from geocoding a fix, and the shadow geocoder
        // answers any point with the known address.
        Config.address = null;
        KnownAddressGeocoder.known = address("Sadao Customs House, Songkhla");
        CustomsActivity customs = customsOfTheBorderTrip();
        fix(6.6383, 100.4230);
        // The address is filled in before any photo is taken, so the new rows carry it.
        waitUntil(() -> Config.address != null);

        customs.findViewById(R.id.browse).performClick();
        pickItem(0);
        takePhoto(customs);
        pressInDialog(R.id.submit);
        customs.findViewById(R.id.browse).performClick();
        // Item 1 leads to the gallery here, as item 0 led to the camera above.
        pickItem(1);
        pickFromGallery(customs, image("invoice.jpg"));
        pressInDialog(R.id.submit);
        RecyclerView documents = customs.findViewById(R.id.recycler_view);
        List<View> rows = rows(documents);
        assertEquals(2, rows.size());
        assertEquals("invoice.jpg", text(rows.get(1), R.id.image_name));
        assertEquals("Sadao Customs House, Songkhla", text(rows.get(1), R.id.address));
        // Deleting the camera row leaves the gallery image at position 0.
        rows.get(0).findViewById(R.id.delete).performClick();
        assertEquals("invoice.jpg", text(rows(documents).get(0), R.id.image_name));

        customs.findViewById(R.id.upload).performClick();
        assertEquals(customs.getString(R.string.doc_updated_success), waitForAlert(SweetAlertDialog.SUCCESS_TYPE).getContentText());
        // A successful upload empties the list, and confirming the success alert then finishes the
        // screen.
        assertTrue(rows(documents).isEmpty());
        confirm(SweetAlertDialog.SUCCESS_TYPE);
        assertTrue(customs.isFinishing());
    }

    @Test
    public void uploadWithoutPhotosShowsTheServersRefusal() {
        CustomsActivity customs = customsOfTheBorderTrip();
        // With no rows, the upload still reaches the server, and the server's message is shown as
        // it words it.
        customs.findViewById(R.id.upload).performClick();
        assertEquals("No document received", waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());
    }
}
