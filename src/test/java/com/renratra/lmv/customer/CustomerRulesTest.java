/*
 * Tests customer-side rules through the real screens: a language picked in the settings popup is
 * stored and applied to the next screen, including its layout direction; a delivered trip without
 * a shift opens its status history but hides the live view and notes; and a server that cannot be
 * reached brings an error alert on each screen. Each test logs in first and reaches its screens
 * through the dashboard tiles, using the row and count helpers of CustomerScreens.
 */
package com.renratra.lmv.customer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.CustomerShipmentStatusActivity;
import com.renratra.lmv.activities.customer.CustomerShipmentsActivity;
import com.renratra.lmv.activities.customer.OrderDetailsActivity;
import com.renratra.lmv.activities.customer.ProfileActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue "Customer screens": the rules, branches and error paths the jobs rest on.
 */
public class CustomerRulesTest extends CustomerScreens {

    @Test
    public void languageChosenInTheSettingsShowsTheNextScreensInItUntilEnglishIsChosenAgain() {
        Activity dashboard = logIn(CUSTOMER, CUSTOMER_PASSWORD);
        // The three arrays are read by the same index, so entry i of shown and direction is what
        // the profile must show after languages[i] is chosen. Ending on "en" checks that the
        // layout turns back to left-to-right after the right-to-left round.
        String[] languages = {"fr", "ar", "en"};
        String[] shown = {"Choisir la langue", "اختيار اللغة", "Select language"};
        int[] direction = {View.LAYOUT_DIRECTION_LTR, View.LAYOUT_DIRECTION_RTL, View.LAYOUT_DIRECTION_LTR};
        for (int i = 0; i < languages.length; i++) {
            dashboard.findViewById(R.id.cust_tile_settings).performClick();
            AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
            // The item is found by the code's position in Config.supportedLanguages, which the
            // test takes to be the popup's order; indexOf would give -1 for a code missing there.
            int index = Arrays.asList(Config.supportedLanguages).indexOf(languages[i]);
            popup.getListView().performItemClick(null, index, index);
            assertEquals(languages[i], new Helper(dashboard).getLanguage());

            // A new profile screen is opened each round, so its text and direction reflect the
            // language stored just before.
            ProfileActivity profile = clickThrough(dashboard, R.id.cust_tile_profile);
            assertEquals(shown[i], text(profile, R.id.change_language));
            assertEquals(direction[i], profile.getWindow().getDecorView().getLayoutDirection());
        }
    }

    /**
     * A delivered trip without a shift (IN24030002): its status history opens, and its details
     * offer no live view and no notes.
     */
    @Test
    public void tripWithoutShiftOffersNeitherLiveViewNorNotes() {
        CustomerShipmentsActivity shipments = shipments(logIn("9876543210", "priya1234"), 1);
        View trip = row(shipments, R.id.recycler_view, 0);
        assertEquals("SHP502", text(trip, R.id.shipment_id));
        assertEquals(shipments.getString(R.string.delivered), text(trip, R.id.cust_recent_status));

        trip.findViewById(R.id.status_view).performClick();
        CustomerShipmentStatusActivity status = open(waitForStarted());
        // The status history only has to show some entries; their number is not checked.
        waitUntil(() -> count(status, R.id.recycler_view) > 0);

        trip.findViewById(R.id.row).performClick();
        OrderDetailsActivity details = open(waitForStarted());
        // Waiting for exactly three rows makes sure the details have loaded before the visibility
        // of the live view and notes is read.
        waitUntil(() -> count(details, R.id.recyclerView) == 3);
        assertEquals("IN24030002", text(details, R.id.tracking_number));
        assertEquals(View.GONE, details.findViewById(R.id.web).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.feedback_layout).getVisibility());
    }

    @Test
    public void unreachableServerIsReportedOnEachScreen() {
        Activity dashboard = logIn(CUSTOMER, CUSTOMER_PASSWORD);
        // The address is changed after login, so only the requests made by the screens opened next
        // go to a host that cannot answer.
        Config.LMV_API_URL = "https://unreachable.example/customerapiv5/";
        String failed = dashboard.getString(R.string.request_failed);

        clickThrough(dashboard, R.id.cust_tile_profile);
        SweetAlertDialog alert = waitForAlert(SweetAlertDialog.ERROR_TYPE);
        assertEquals(failed, alert.getContentText());
        // The profile's alert is dismissed before the shipments tile is opened, so the alert read
        // next belongs to the shipments screen.
        alert.dismiss();

        clickThrough(dashboard, R.id.cust_tile_shipments);
        assertEquals(failed, waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());
    }
}
