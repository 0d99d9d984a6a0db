/*
 * Checks the eTN session cookie that the booking calls depend on. A login alone leaves no cookie,
 * and the first eTN call signs in to get one. When the stored cookie is stale, the call renews it
 * and retries. On start, the splash signs in again with an existing cookie, or drops the cookie
 * when the account is refused, and in both cases continues to the dashboard.
 */
package com.renratra.lmv.etn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.DashboardActivity;
import com.renratra.lmv.activities.customer.SplashActivity;
import com.renratra.lmv.activities.customer.booking.OrdersActivity;
import com.renratra.lmv.config.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 5, job 2: the eTN session behind the booking calls (Helper.isETNUser, checkAccess,
 * hasActiveCookie, getLoginCookie with auth/signin).
 */
public class EtnSignInTest extends EtnTest {

    @Test
    public void staleCookieIsRenewedAndTheCallRetriedThenTheSplashChecksTheCookie() {
        Activity dashboard = logIn(CUSTOMER, CUSTOMER_PASSWORD);
        Helper helper = new Helper(dashboard);
        // Logging in to the app does not give an eTN cookie, so the orders call below has to use
        // the stale one planted next.
        assertFalse(helper.hasActiveCookie());
        helper.setSession("cookie", "SESSION=stale");

        OrdersActivity orders = clickThrough(dashboard, R.id.cust_tile_orders);
        // Two rows appear only if the call with the stale cookie was renewed and retried.
        waitUntil(() -> OrdersTest.list(orders).getAdapter().getItemCount() == 2);
        String cookie = helper.getLoginCookie();
        // The renewed cookie keeps the SESSION= form but holds a new value.
        assertTrue(cookie.startsWith("SESSION=") && !cookie.equals("SESSION=stale"));

        // With a cookie, the splash signs in again and opens the dashboard at once.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(DashboardActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // The splash's sign-in replaces the cookie again, so it differs from the one the orders
        // call got.
        assertNotEquals(cookie, helper.getLoginCookie());
    }

    @Test
    public void customerWithoutETNAccountIsToldSoAndTheSplashDropsTheCookie() {
        Activity dashboard = logIn("0823456789", "nok12345");
        clickThrough(dashboard, R.id.cust_tile_orders);
        // A customer who has no eTN account is refused on the first eTN call and is shown the
        // etn_access_denied alert.
        assertEquals(dashboard.getString(R.string.etn_access_denied), waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());
        Helper helper = new Helper(dashboard);
        assertFalse(helper.hasActiveCookie());

        helper.setSession("cookie", "SESSION=stale");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The refusal arrives from the network, then the splash waits its 2 s.
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            // Each poll advances time by 500 ms, so the splash's 2 s delay passes within a few
            // polls after the refusal arrives.
            idleFor(500);
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        // After the refusal the splash has removed the planted stale cookie, yet it still opens
        // the dashboard.
        assertFalse(helper.hasActiveCookie());
        assertEquals(DashboardActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
