/*
 * Tests each customer screen after a customer login, running the real activities against the
 * seeded back end and checking shown text, started intents and stored state. Most tests log in,
 * open the shipments list and follow a row's controls into details, status or live tracking.
 * Others reach the profile, the chat, and the tracked order from the login popup. Statics in
 * Config and private fields read by reflection show what a screen has loaded, and the waits poll
 * until the network answers arrive.
 */
package com.renratra.lmv.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.ChatActivity;
import com.renratra.lmv.activities.customer.CustomerShipmentStatusActivity;
import com.renratra.lmv.activities.customer.CustomerShipmentTrackActivity;
import com.renratra.lmv.activities.customer.CustomerShipmentsActivity;
import com.renratra.lmv.activities.customer.HomeActivity;
import com.renratra.lmv.activities.customer.OrderDetailsActivity;
import com.renratra.lmv.activities.customer.ProfileActivity;
import com.renratra.lmv.activities.customer.TrackOrderActivity;
import com.renratra.lmv.activities.customer.booking.OrdersActivity;
import com.renratra.lmv.activities.customer.booking.QuickBookActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

import cn.pedant.SweetAlert.SweetAlertDialog;
import ru.nikartm.support.ImageBadgeView;

/**
 * Issue "Customer screens": each job after a customer login (the tracked order from the login
 * screen's popup), against the stand-in's seed (data/tms.json, data/customer.json).
 */
public class CustomerJobsTest extends CustomerScreens {

    @Test
    public void dashboardShowsUnreadCountLoadsVehiclesAndOpensItsScreens() {
        // Both statics are cleared so the wait below passes only once this login has loaded them
        // again.
        Config.response = null;
        Config.vehicleResponse = null;
        Activity dashboard = logIn(CUSTOMER, CUSTOMER_PASSWORD);
        ImageBadgeView badge = dashboard.findViewById(R.id.ibv_icon2);
        // The badge count is a private field, read by reflection. The wait needs both the count of
        // 2 and the vehicle list.
        waitUntil(() -> (int) ReflectionHelpers.getField(badge, "badgeValue") == 2 && Config.vehicleResponse != null);
        assertEquals(4, Config.response.getCargoTypes().size());
        assertEquals("FOUR_WHEEL_PICKUP", Config.vehicleResponse.getVehicleTypes().get(0).getName());

        // Tiles, target screens and expected type extras are parallel arrays. Messages and
        // shipments both open the shipments screen, told apart only by the type extra.
        int[] tiles = {R.id.cust_tile_quick_book, R.id.cust_tile_orders, R.id.cust_tile_shipments,
                R.id.cust_tile_messages, R.id.cust_tile_profile, R.id.cust_tile_chat};
        Class<?>[] screens = {QuickBookActivity.class, OrdersActivity.class, CustomerShipmentsActivity.class,
                CustomerShipmentsActivity.class, ProfileActivity.class, ChatActivity.class};
        String[] types = {null, "details", "status", "regular", null, null};
        for (int i = 0; i < tiles.length; i++) {
            // Each started intent is checked and consumed but not opened, so the dashboard stays
            // in front for the next click.
            dashboard.findViewById(tiles[i]).performClick();
            Intent started = waitForStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("type"));
        }
    }

    @Test
    public void profileShowsTheStoredCustomer() {
        ProfileActivity profile = clickThrough(logIn(CUSTOMER, CUSTOMER_PASSWORD), R.id.cust_tile_profile);
        // The name field fills once the profile's request answers. The other fields are then read
        // straight away.
        waitUntil(() -> text(profile, R.id.full_name).length() > 0);
        assertEquals("Somchai Prasert", text(profile, R.id.full_name_title));
        assertEquals("88 Chalong Krung Rd, Lat Krabang, Bangkok", text(profile, R.id.address));
        assertEquals("Siam Trading Co., Ltd.", text(profile, R.id.company));
        assertEquals("somchai@siamtrading.example", text(profile, R.id.email_address));
        assertEquals("+66 2 123 4567", text(profile, R.id.phones));
        assertEquals("TH", text(profile, R.id.country));
        assertEquals("Bangkok", text(profile, R.id.city));
        assertEquals("10520", text(profile, R.id.postal_code));
    }

    @Test
    public void chatAnswersTopicsAndTypedOrderIds() {
        ChatActivity chat = clickThrough(logIn(CUSTOMER, CUSTOMER_PASSWORD), R.id.cust_tile_chat);
        // The chat's first load gives four rows, and the second row is a topic button.
        waitUntil(() -> count(chat, R.id.recycler_view) == 4);
        assertEquals("Hello! How can we help you today?", text(row(chat, R.id.recycler_view, 0), R.id.admin_card_message));
        View topic = row(chat, R.id.recycler_view, 1);
        assertEquals("Track my order", text(topic, R.id.admin_button_message));

        topic.findViewById(R.id.admin_button).performClick();
        // The topic's answer adds one row, the fifth.
        waitUntil(() -> count(chat, R.id.recycler_view) == 5);
        assertEquals("Please type your order id.", text(row(chat, R.id.recycler_view, 4), R.id.admin_card_message));

        ((EditText) chat.findViewById(R.id.text)).setText(" th24030001 ");
        // The id is typed with spaces and in lower case. The sent row keeps the trimmed text,
        // while the answer shows the id in upper case.
        chat.findViewById(R.id.cust_send_button).performClick();
        assertEquals("th24030001", text(row(chat, R.id.recycler_view, 5), R.id.user_message));
        // The sent id is at index 5, and the answer arrives at index 6.
        waitUntil(() -> count(chat, R.id.recycler_view) == 7);
        assertEquals("Order TH24030001 (Siam Express Freight): In Transit. Last update: Arrived at stop, Ayutthaya Cross-dock.",
                text(row(chat, R.id.recycler_view, 6), R.id.admin_card_message));
    }

    /**
     * The lists come from customershipments / customernoteshipments. Without an eTN sign-in the
     * form goes without etnships; an eTN user's booking search only adds its booking ids.
     */
    @Test
    public void shipmentsListTheCustomersTripsAndAnEmptySearchSaysSo() {
        CustomerShipmentsActivity shipments = shipments(logIn(CUSTOMER, CUSTOMER_PASSWORD), 2);
        assertEquals(shipments.getString(R.string.shipments), text(shipments, R.id.title));
        // The first trip of the list. Its date field shows only the day.
        View trip = row(shipments, R.id.recycler_view, 0);
        assertEquals("03", text(trip, R.id.date));
        assertEquals("Lat Krabang Warehouse", text(trip, R.id.from));
        assertEquals("Nakhon Sawan DC", text(trip, R.id.to));
        // The shipment id field joins the shipment id and the PO number with a comma.
        assertEquals("SHP501, PO-7781", text(trip, R.id.shipment_id));
        assertEquals("8:00 AM", text(trip, R.id.time));
        assertEquals("In Transit", text(trip, R.id.cust_recent_status));
        // The trip of the customer's eTN booking TH2503-5001, found by the booking search first.
        assertEquals("SHP504", text(row(shipments, R.id.recycler_view, 1), R.id.shipment_id));

        ((EditText) shipments.findViewById(R.id.editText)).setText("Chiang Mai");
        // A search with no match opens a plain alert, and confirming that alert closes the list
        // screen.
        shipments.findViewById(R.id.cust_search_button).performClick();
        SweetAlertDialog none = waitForAlert(SweetAlertDialog.NORMAL_TYPE);
        assertEquals(shipments.getString(R.string.no_shipments_found), none.getContentText());
        none.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(shipments.isFinishing());
    }

    @Test
    public void orderDetailsShowTheTimelineAndANoteListsTheTripInMessages() {
        Activity dashboard = logIn(CUSTOMER, CUSTOMER_PASSWORD);
        CustomerShipmentsActivity shipments = shipments(dashboard, 2);
        // The row click opens order details for the first trip, and the test then waits for its
        // four timeline rows.
        row(shipments, R.id.recycler_view, 0).findViewById(R.id.row).performClick();
        OrderDetailsActivity details = open(waitForStarted());
        waitUntil(() -> count(details, R.id.recyclerView) == 4);
        assertEquals("Siam Express Freight", text(details, R.id.carrier_name));
        assertEquals("TH24030001, PO-7781", text(details, R.id.tracking_number));
        assertEquals("In Transit", text(details, R.id.status));
        assertEquals("Last updated on 03 Mar,3:45 AM", text(details, R.id.last_updated));
        // The expected ETA text keeps its leading newline.
        assertEquals("\nETA: 03 Mar, 09:00 AM", text(details, R.id.eta));
        assertEquals("Picked up", text(row(details, R.id.recyclerView, 1), R.id.text_timeline_title));
        assertEquals(View.VISIBLE, details.findViewById(R.id.web).getVisibility());

        // The feedback button opens a notes dialog, whose field is found by walking the view tree.
        // The positive button sends the note, and a success alert confirms it.
        details.findViewById(R.id.cust_feedback_button).performClick();
        androidx.appcompat.app.AlertDialog notes = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText note = findEditText(notes.getWindow().getDecorView());
        note.setText("Please call before delivery");
        notes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(details.getString(R.string.note_sent), waitForAlert(SweetAlertDialog.SUCCESS_TYPE).getContentText());

        // After the note, the trip is listed in messages, headed by its from and to names.
        CustomerShipmentsActivity messages = clickThrough(dashboard, R.id.cust_tile_messages);
        waitUntil(() -> count(messages, R.id.recycler_view) == 1);
        assertEquals(messages.getString(R.string.messages), text(messages, R.id.title));
        assertEquals("Lat Krabang Warehouse - Nakhon Sawan DC", text(row(messages, R.id.recycler_view, 0), R.id.header));
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null when there is
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void statusHistoryListsTheTripsEvents() {
        CustomerShipmentsActivity shipments = shipments(logIn(CUSTOMER, CUSTOMER_PASSWORD), 2);
        // The status control of the same row opens the status history, which lists three events.
        row(shipments, R.id.recycler_view, 0).findViewById(R.id.status_view).performClick();
        CustomerShipmentStatusActivity status = open(waitForStarted());
        waitUntil(() -> count(status, R.id.recycler_view) == 3);
        assertEquals("Lat Krabang Warehouse - 03 Mar 2025 08:00 AM", text(status, R.id.source_sub));
        assertEquals("Nakhon Sawan DC - 03 Mar 2025 04:00 PM", text(status, R.id.destination_sub));
        View arrived = row(status, R.id.recycler_view, 2);
        // The status and place texts keep their trailing separators.
        assertEquals("Arrived at stop - ", text(arrived, R.id.status));
        assertEquals("Ayutthaya Cross-dock, ", text(arrived, R.id.place));
        assertEquals("03 Mar 2025 10:45 AM", text(arrived, R.id.time));
    }

    @Test
    public void liveTrackingPutsTheVehicleAtItsLastStoredPosition() {
        CustomerShipmentsActivity shipments = shipments(logIn(CUSTOMER, CUSTOMER_PASSWORD), 2);
        row(shipments, R.id.recycler_view, 0).findViewById(R.id.live_view).performClick();
        CustomerShipmentTrackActivity track = open(waitForStarted());
        try {
            // The marker field is set once a position has arrived, so this wait ends when the map
            // shows a vehicle.
            waitUntil(() -> ReflectionHelpers.getField(track, "marker") != null);
            LatLng position = ((Marker) ReflectionHelpers.getField(track, "marker")).getPosition();
            // Compared with a 1e-9 tolerance.
            assertEquals(14.5531, position.latitude, 1e-9);
            assertEquals(100.4905, position.longitude, 1e-9);
            assertEquals("Anan Wongsa (Isuzu D-Max 3-ton (70-2345 Bangkok))", text(track, R.id.driver_data));
            assertEquals("64.25", text(track, R.id.speed));
            assertEquals("61 KMPH", text(track, R.id.average_speed));
            assertEquals(track.getString(R.string.last) + "2025-03-03 11:30:00", text(track, R.id.current_timestamp));
            assertEquals("Nakhon Sawan (Lat Krabang Warehouse)", text(track, R.id.last_stop));
            assertEquals("Ayutthaya (Ayutthaya Cross-dock)", text(track, R.id.next_stop));
            assertEquals("\nETA: 03 Mar, 04:00 PM", text(track, R.id.eta));
        } finally {
            // Back is pressed even when an assertion fails, because leaving by back ends the
            // screen's polling and keeps it from running into later tests.
            track.onBackPressed();
        }
    }

    /**
     * The call icon needs no call permission (the customer app never asks for it), and leaving
     * the screen other than by back, here as the system finishes it, ends its polling.
     */
    @Test
    public void liveTrackingDialsTheDriverAndStopsPollingWhenDestroyed() {
        CustomerShipmentsActivity shipments = shipments(logIn(CUSTOMER, CUSTOMER_PASSWORD), 2);
        row(shipments, R.id.recycler_view, 0).findViewById(R.id.live_view).performClick();
        // A controller is kept so the test can take the screen through pause, stop and destroy
        // itself.
        ActivityController<CustomerShipmentTrackActivity> track =
                Robolectric.buildActivity(CustomerShipmentTrackActivity.class, waitForStarted()).setup();
        waitUntil(() -> ReflectionHelpers.getField(track.get(), "marker") != null);
        track.get().findViewById(R.id.imageView2).performClick();
        // The dial intent is started without any call permission.
        assertEquals(Intent.ACTION_DIAL, waitForStarted().getAction());

        track.pause().stop().destroy();
        Timer timer = ReflectionHelpers.getField(track.get(), "timer");
        // A java.util.Timer refuses new tasks with IllegalStateException once it is cancelled, so
        // the throw shows that destroying the screen stopped its polling timer.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void trackedOrderFromTheLoginPopupShowsStopsAndETA() {
        Activity login = launch();
        login.findViewById(R.id.track_order).performClick();
        // The popup is the latest dialog, and a valid id opens the tracked order screen directly.
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.editText2)).setText("TH24030001");
        popup.findViewById(R.id.search_button).performClick();
        HomeActivity home = open(waitForStarted());
        assertEquals("Siam Express Freight", text(home, R.id.carrier_name));
        assertEquals("Last updated on 03 Mar,3:45 AM", text(home, R.id.last_updated));
        assertEquals(4, count(home, R.id.recyclerView));
        // 03:45 plus the drives from the first stop to each later one (6496 s + 20648 s at 40 km/h)
        waitUntil(() -> text(home, R.id.eta).length() > 0);
        // 6496 s plus 20648 s is 27144 s, or 7 h 32 min 24 s. 03:45 plus that is 11:17:24, shown
        // as 11:17 AM.
        assertEquals("03 Mar, 11:17 AM", text(home, R.id.eta));
        // Each route lookup shuts its Directions client down again.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("RateLimitExecutorDelayThread")));
    }

    /**
     * Nothing in the app starts this screen any more (OrdersAdapter does for a type the orders
     * list never gets), so it opens from its own intent.
     */
    @Test
    public void bookingStepperLightsTheStepsReached() {
        Activity dashboard = logIn(CUSTOMER, CUSTOMER_PASSWORD);
        // The booking is passed as JSON in the booking extra, giving only the reference and the
        // line status.
        TrackOrderActivity stepper = open(new Intent(dashboard, TrackOrderActivity.class)
                .putExtra("booking", "{\"bookingRefId\":\"BK24030007\",\"lineStatus\":\"IN_TRANSIT\"}"));
        assertEquals("BK24030007", text(stepper, R.id.booking_ref_id));
        int[] circles = {R.id.circle0, R.id.circle1, R.id.circle2, R.id.circle3, R.id.circle4, R.id.circle5};
        int[] labels = {R.id.status0, R.id.status1, R.id.status2, R.id.status3, R.id.status4, R.id.status5};
        int lit = stepper.getColor(R.color.colorDarkGray);
        for (int i = 0; i < circles.length; i++) {
            // IN_TRANSIT is expected to light steps 0 to 3, and the rest stay unlit.
            boolean reached = i <= 3;
            // Robolectric records which drawable resource each circle was created from; lit
            // circles use shipping1.
            int art = shadowOf(((ImageView) stepper.findViewById(circles[i])).getDrawable()).getCreatedFromResId();
            assertEquals("step " + i, reached, art == R.drawable.shipping1);
            int colour = ((TextView) stepper.findViewById(labels[i])).getCurrentTextColor();
            // Lit labels are dark gray; unlit labels only need to differ from that colour.
            if (reached) assertEquals(lit, colour);
            else assertNotEquals(lit, colour);
        }
    }
}
