/*
 * Checks the customer's orders screen and the booking details screen against the seed bookings.
 * openOrders logs in, taps the orders tile and waits for the first tab's rows. tab switches status
 * and waits both for the expected row count and for the progress to close. A row tap starts the
 * details screen with the booking's id and reference, and the details tests then read its fields
 * and tabs. The last test uses a second customer whose seed bookings hold values that cannot be
 * read.
 */
package com.renratra.lmv.etn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.booking.BookingDetailsActivity;
import com.renratra.lmv.activities.customer.booking.OrdersActivity;

import org.junit.Test;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 5, jobs 6 and 7: the customer's eTN bookings by status (booking/search) and one booking's
 * details (booking/{id}).
 */
public class OrdersTest extends EtnTest {

    /** The dashboard's orders tile, once the first tab has loaded. */
    static OrdersActivity openOrders() {
        OrdersActivity orders = clickThrough(logIn(CUSTOMER, CUSTOMER_PASSWORD), R.id.cust_tile_orders);
        // Waiting only for a non-empty list keeps this usable for any customer who has active
        // bookings. Callers check the exact count themselves.
        waitUntil(() -> list(orders).getAdapter().getItemCount() > 0);
        return orders;
    }

    static RecyclerView list(OrdersActivity orders) {
        return orders.findViewById(R.id.recycler_view);
    }

    private static void tab(OrdersActivity orders, int id, int rows) {
        click(orders, id);
        // The count alone can match before the tab's call is finished, so the progress wait after
        // it makes sure the new rows have settled.
        waitUntil(() -> list(orders).getAdapter().getItemCount() == rows);
        waitForProgress();
    }

    @Test
    public void ordersByStatusTabAndARowOpensItsDetails() {
        OrdersActivity orders = openOrders();
        // The seed customer has two active bookings, and the active tab is the one shown first.
        assertEquals(2, list(orders).getAdapter().getItemCount());
        View row = row(list(orders), "#TH2503-5001");
        // A row shows the price together with its currency, the status, the delivery city and the
        // date, each in its own text view.
        assertTrue(shows(row, "3250.0 THB") && shows(row, "ACTIVE") && shows(row, "Si Racha") && shows(row, "2025-03-10"));

        tab(orders, R.id.pending_tab, 1);
        assertTrue(shows(row(list(orders), "#TH2503-5004"), "Awaiting Rates"));
        tab(orders, R.id.completed_tab, 1);
        row(list(orders), "#TH2502-5003");

        // The cancelled tab does not go through tab because it returns no rows and raises a NORMAL
        // alert instead.
        click(orders, R.id.cancelled_tab);
        assertEquals("No CANCELLED Orders Found", waitForAlert(SweetAlertDialog.NORMAL_TYPE).getContentText());
        assertEquals(0, list(orders).getAdapter().getItemCount());
        // The no-data image shows for the empty tab and is hidden again once a tab returns rows.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.nodata_img).getVisibility());

        tab(orders, R.id.active_tab, 2);
        assertEquals(View.GONE, orders.findViewById(R.id.nodata_img).getVisibility());
        row(list(orders), "#TH2503-5002").performClick();
        Intent details = waitForStarted();
        assertEquals(BookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5002L, details.getLongExtra("bookingId", 0));
        assertEquals("TH2503-5002", details.getStringExtra("bookingRefId"));
    }

    @Test
    public void bookingDetailsShowPriceRoutesCargoAddOnsVehicleAndContactsInTabs() {
        OrdersActivity orders = openOrders();
        row(list(orders), "#TH2503-5001").performClick();
        BookingDetailsActivity details = open(waitForStarted());
        // The price appearing shows that the booking has loaded. The progress wait then lets the
        // remaining calls finish before every field is read.
        waitUntil(() -> text(details, R.id.price).equals("3250.0"));
        waitForProgress();
        assertEquals(details.getString(R.string.total_price), text(details, R.id.currency));
        assertEquals("10520", text(details, R.id.pickup_postal_code));
        assertEquals("2025-03-10", text(details, R.id.pickup_date));
        assertEquals("08:00 - 17:00", text(details, R.id.pickup_time));
        assertEquals("Si Racha", text(details, R.id.delivery_city));
        assertEquals("08:00 - 12:00", text(details, R.id.delivery_time));
        // A foreground drawable marks the chosen option: general category is set and heavy is not.
        // The same holds for insurance and labour below.
        assertNotNull(details.findViewById(R.id.general_category).getForeground());
        assertNull(details.findViewById(R.id.heavy).getForeground());
        assertEquals("14", text(details, R.id.details_quantity));
        assertEquals("5.6 m3", text(details, R.id.details_volume));
        assertEquals("1400.0 Kg", text(details, R.id.vehicle_weight));
        assertNotNull(details.findViewById(R.id.gerenal_insurence).getForeground());
        assertNotNull(details.findViewById(R.id.labour).getForeground());
        assertTrue(((Switch) details.findViewById(R.id.vehicle_dedicated)).isChecked());
        assertEquals("SIX_WHEEL_TRUCK", text(details, R.id.vehicle_title));
        assertEquals("Somchai Prasert", text(details, R.id.consigner_full_name));
        assertEquals("Gate B", text(details, R.id.consignee_comments));

        // The contact tab makes the contacts visible and hides the routing content.
        click(details, R.id.contact);
        assertEquals(View.VISIBLE, details.findViewById(R.id.contacts_content).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.routing_content).getVisibility());
    }

    /** Priya's completed booking comes with an empty text as its promotion price, her cancelled one as its price. */
    @Test
    public void bookingsThatCannotBeReadShowAParsingError() {
        // This customer has a single active booking, so the first tab loads exactly one row.
        OrdersActivity orders = clickThrough(logIn("9876543210", "priya1234"), R.id.cust_tile_orders);
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 1);
        tab(orders, R.id.completed_tab, 1);
        row(list(orders), "#IN2502-5098").performClick();
        BookingDetailsActivity details = open(waitForStarted());
        // The completed booking's unreadable promotion price makes the details screen show
        // parsing_error instead of its fields.
        assertEquals(details.getString(R.string.parsing_error), waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());

        // The tab is clicked on the orders screen behind the details, and its unreadable price
        // gives the same parsing_error alert.
        click(orders, R.id.cancelled_tab);
        assertEquals(orders.getString(R.string.parsing_error), waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());
    }
}
