/*
 * Checks the first launch with no stored session, from the splash's version label through to the
 * login form. Also checks that each vendor screen opens from an empty intent and shows its title.
 */
package com.renratra.lmv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renratra.lmv.AppTest;
import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.SplashActivity;
import com.renratra.lmv.activities.vendor.CounterOfferActivity;
import com.renratra.lmv.activities.vendor.TenderDetailsActivity;
import com.renratra.lmv.activities.vendor.TendersActivity;
import com.renratra.lmv.activities.vendor.VendorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Issue "Build, CI and the app's start": the launch with no session, and the vendor screens.
 */
public class StartTest extends AppTest {

    @Test
    public void launchWithoutSessionShowsVersionThenLoginForm() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The version label is filled during setup, before the 2 s redirect.
        assertEquals("v1.0", ((TextView) splash.findViewById(R.id.tvVersion)).getText().toString());

        idleFor(2000);
        Intent next = waitForStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself when it starts the login screen.
        assertTrue(splash.isFinishing());

        LoginActivity login = open(next);
        for (int id : new int[]{R.id.user_name, R.id.password, R.id.button, R.id.track_order, R.id.sign_up, R.id.forgot_password})
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        assertEquals("v1.0", ((TextView) login.findViewById(R.id.tvVersion)).getText().toString());
    }

    @Test
    public void vendorScreensOpenFromTheirIntents() {
        // Matched by index with the titles below. Each screen must set up from an empty intent.
        Class<?>[] screens = {VendorActivity.class, TendersActivity.class, TenderDetailsActivity.class, CounterOfferActivity.class};
        int[] titles = {R.string.vendor, R.string.tenders, R.string.tender_details, R.string.counter_offer};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], new Intent()).setup().get();
            // The title is the first child of the layout root, which is itself the first child of
            // the content frame.
            ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(screen.getString(titles[i]), ((TextView) layout.getChildAt(0)).getText().toString());
        }
    }
}
