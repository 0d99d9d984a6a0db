package com.renratra.lmv.driver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
 * Issue 7, job 3: the customs documents of the trip the driver runs. Nothing in the app starts
 * the customs screen, so it opens from its intent, once the driver has opened the running
 * shipment (which keeps its trip in the session).
 */
public class CustomsTest extends Driver2Test {

    private CustomsActivity customsOfTheRunningTrip() {
        openShipment(DRIVER, DRIVER_PASSWORD, R.id.in_transit_tile, "SHP615");
        return open(new Intent(RuntimeEnvironment.getApplication(), CustomsActivity.class));
    }

    @Test
    public void photosWithTheCurrentAddressAreUploadedForTheTrip() throws Exception {
        Config.address = null;
        KnownAddressGeocoder.known = address("Sadao Customs House, Songkhla");
        CustomsActivity customs = customsOfTheRunningTrip();
        runLocationService();
        fix(6.6383, 100.4230);
        waitUntil(() -> Config.address != null);

        customs.findViewById(R.id.browse).performClick();
        pickItem(0);
        takePhoto(customs);
        pressInDialog(R.id.submit);
        customs.findViewById(R.id.browse).performClick();
        pickItem(1);
        pickFromGallery(customs, image("invoice.jpg"));
        pressInDialog(R.id.submit);
        RecyclerView documents = customs.findViewById(R.id.recycler_view);
        List<View> rows = rows(documents);
        assertEquals(2, rows.size());
        assertEquals("invoice.jpg", text(rows.get(1), R.id.image_name));
        assertEquals("Sadao Customs House, Songkhla", text(rows.get(1), R.id.address));
        rows.get(0).findViewById(R.id.delete).performClick();
        assertEquals("invoice.jpg", text(rows(documents).get(0), R.id.image_name));

        customs.findViewById(R.id.upload).performClick();
        assertEquals(customs.getString(R.string.doc_updated_success), waitForAlert(SweetAlertDialog.SUCCESS_TYPE).getContentText());
        assertTrue(rows(documents).isEmpty());
        confirm(SweetAlertDialog.SUCCESS_TYPE);
        assertTrue(customs.isFinishing());
    }

    @Test
    public void uploadWithoutPhotosShowsTheServersRefusal() {
        CustomsActivity customs = customsOfTheRunningTrip();
        customs.findViewById(R.id.upload).performClick();
        assertEquals("No document received", waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());
    }
}
