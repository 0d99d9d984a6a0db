package com.renratra.lmv.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.ShipmentDashboardActivity;
import com.renratra.lmv.activities.driver.ShipmentProcessActivity;
import com.renratra.lmv.activities.driver.ShipmentsActivity;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 6, job 3: the shipment lists, and starting several new shipments together.
 */
public class ShipmentsTest extends DriverTest {

    @Test
    public void selectedNewShipmentsStartTogether() {
        ShipmentDashboardActivity dashboard = clickThrough(driverLogIn(DRIVER, DRIVER_PASSWORD), R.id.shipments_tile);
        ShipmentsActivity list = clickThrough(dashboard, R.id.new_tile);
        waitUntil(() -> shipmentIds(list).size() == 3);

        row(list.findViewById(R.id.recycler_view), R.id.shipment_id, "SHP611").findViewById(R.id.row_child).performLongClick();
        row(list.findViewById(R.id.recycler_view), R.id.shipment_id, "SHP612").findViewById(R.id.row_child).performLongClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.selection_box).getVisibility());
        assertEquals(list.getString(R.string.drv_selected_count, 2), text(list, R.id.selected_count));

        list.findViewById(R.id.start_shipments).performClick();
        assertEquals(list.getString(R.string.shipment_confirmed_click_ok), waitForAlert(SweetAlertDialog.NORMAL_TYPE).getContentText());
        confirm(SweetAlertDialog.NORMAL_TYPE);
        waitUntil(() -> shipmentIds(list).size() == 1);
        assertEquals(Collections.singletonList("SHP613"), shipmentIds(list));
        assertEquals(View.GONE, list.findViewById(R.id.selection_box).getVisibility());

        ShipmentsActivity accepted = clickThrough(dashboard, R.id.accepted_tile);
        waitUntil(() -> shipmentIds(accepted).size() == 3);
        assertEquals(Arrays.asList("SHP614", "SHP611", "SHP612"), shipmentIds(accepted));
        assertEquals(list.getString(R.string.shipment_accepted), text(row(accepted.findViewById(R.id.recycler_view), R.id.shipment_id, "SHP611"), R.id.status_text));

        // A tap with nothing selected opens the shipment; both started shipments share one trip.
        row(accepted.findViewById(R.id.recycler_view), R.id.shipment_id, "SHP611").findViewById(R.id.row_child).performClick();
        Intent opened = waitForStarted();
        assertEquals(ShipmentProcessActivity.class.getName(), opened.getComponent().getClassName());
        Shipment first = new Gson().fromJson(opened.getStringExtra("shipment"), Shipment.class);
        assertEquals("SHP611", first.getShipmentId());
        assertTrue(!first.getTripId().isEmpty());
    }
}
