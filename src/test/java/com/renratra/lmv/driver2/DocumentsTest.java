/*
 * Exercises a stop's documents list and the large-image screen it opens.
 * documentsOfAPhotographedDrop goes from login to a proof-of-delivery upload on a drop of SHP615,
 * then opens that drop's documents. The tests then show the document large, delete it from one
 * screen or the other, and check what the list shows when it comes back to the front. The location
 * shown depends on the shadow geocoder: with a known address it shows the address, without one it
 * shows the stored latitude and longitude.
 */
package com.renratra.lmv.driver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.DocumentsActivity;
import com.renratra.lmv.activities.driver.ImageViewActivity;
import com.renratra.lmv.activities.driver.InTransitShipmentStatusActivity;
import com.renratra.lmv.activities.driver.ShipmentProcessActivity;
import com.renratra.lmv.adapters.driver.NewShipmentStopAdapter;
import com.renratra.lmv.config.Config;

import org.junit.Test;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 7, job 2: the documents of a stop's pickup/drop, one shown large and deleted.
 */
public class DocumentsTest extends Driver2Test {

    /**
     * From the driver's start: a POD photo of the running shipment's current drop (SHP615, Si
     * Racha) taken where the location service last placed the truck, then the drop's documents.
     */
    private DocumentsActivity documentsOfAPhotographedDrop() throws Exception {
        // The stops list opens on the running shipment, and position 1 is the Si Racha stop.
        ShipmentProcessActivity shipment = openShipment(DRIVER, DRIVER_PASSWORD, R.id.in_transit_tile, "SHP615");
        NewShipmentStopAdapter.Viewholder siRacha = (NewShipmentStopAdapter.Viewholder)
                ((RecyclerView) shipment.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1);
        // Tapping the row loads the stop's details, so the rows are awaited before the first drop
        // is taken.
        siRacha.row.performClick();
        waitUntil(() -> !rows(siRacha.stop_details).isEmpty());
        View drop = rows(siRacha.stop_details).get(0);
        // These are the point recorded with the photo; the second test reads them back as
        // 13.1737,100.9311.
        Config.LAT = 13.1737;
        Config.LNG = 100.9311;
        drop.findViewById(R.id.pop).performClick();
        InTransitShipmentStatusActivity pod = open(waitForStarted());
        waitForProgress();
        pod.findViewById(R.id.confirm).performClick();
        pickItem(1);
        pickFromGallery(pod, image("pod.jpg"));
        pressInDialog(R.id.submit);
        // Confirming the success alert returns to the shipment screen, where the same drop row's
        // view_pod button is used next.
        confirm(SweetAlertDialog.SUCCESS_TYPE);

        drop.findViewById(R.id.view_pod).performClick();
        DocumentsActivity documents = open(waitForStarted());
        // Exactly one row is expected: the POD just uploaded.
        waitUntil(() -> rows(documents.findViewById(R.id.recycler_view)).size() == 1);
        return documents;
    }

    private static View document(DocumentsActivity documents) {
        return rows(documents.findViewById(R.id.recycler_view)).get(0);
    }

    /** The documents screen comes back to the front, as when the image screen closes. */
    private static void backTo(DocumentsActivity documents) {
        // Pausing and then resuming runs the screen's resume path, which reloads the list. The
        // tests rely on that reload to see deletions made on the image screen and to raise the
        // no-POD alert.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(documents);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(documents);
    }

    @Test
    public void podIsListedShownLargeAndDeletedAfterItsPrompt() throws Exception {
        KnownAddressGeocoder.known = address("Sukhumvit Rd, Si Racha, Chon Buri");
        DocumentsActivity documents = documentsOfAPhotographedDrop();
        assertEquals("Sukhumvit Rd, Si Racha, Chon Buri", text(document(documents), R.id.location));

        document(documents).findViewById(R.id.view).performClick();
        ImageViewActivity large = open(waitForStarted());
        assertEquals("Sukhumvit Rd, Si Racha, Chon Buri", text(large, R.id.location));
        ImageView image = large.findViewById(R.id.image);
        // The photo itself (40 px wide), fetched from the address the list gave.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable && image.getDrawable().getIntrinsicWidth() == 40);

        backTo(documents);
        // The resume reloads the list, so the row is awaited again before its delete button is
        // used.
        waitUntil(() -> rows(documents.findViewById(R.id.recycler_view)).size() == 1);
        document(documents).findViewById(R.id.delete).performClick();
        assertEquals(documents.getString(R.string.confirm_delete), waitForAlert(SweetAlertDialog.WARNING_TYPE).getContentText());
        // The document goes only once the warning is confirmed, and only then does the list empty.
        confirm(SweetAlertDialog.WARNING_TYPE);
        waitUntil(() -> rows(documents.findViewById(R.id.recycler_view)).isEmpty());
        backTo(documents);
        // Resuming with an empty list raises the no-POD alert.
        assertEquals(documents.getString(R.string.no_pod_found), waitForAlert(SweetAlertDialog.NORMAL_TYPE).getContentText());
    }

    @Test
    public void imageScreenDeletesAtOnceAndShowsThePointWithoutAnAddress() throws Exception {
        DocumentsActivity documents = documentsOfAPhotographedDrop();
        document(documents).findViewById(R.id.view).performClick();
        ImageViewActivity large = open(waitForStarted());
        // No address is known to the geocoder here, so the location falls back to the stored
        // point, written as "lat,lng".
        assertEquals("13.1737,100.9311", text(large, R.id.location));
        // Deleting here asks for no confirmation and closes the image screen.
        large.findViewById(R.id.delete).performClick();
        waitUntil(large::isFinishing);

        backTo(documents);
        // The deletion made on the image screen shows only after the resume reloads, as the no-POD
        // alert and an empty list.
        assertEquals(documents.getString(R.string.no_pod_found), waitForAlert(SweetAlertDialog.NORMAL_TYPE).getContentText());
        assertTrue(rows(documents.findViewById(R.id.recycler_view)).isEmpty());
    }
}
