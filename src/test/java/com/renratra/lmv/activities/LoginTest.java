/*
 * Tests the login screen reached through the splash: customer and driver logins and the sessions
 * they store, refused input, order tracking before login, the hidden environment picker, logout
 * and the screen's links. Each test starts from the reset seed, reads stored state back through a
 * Helper on the application, and waits on alerts and started intents through the base class
 * helpers.
 */
package com.renratra.lmv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renratra.lmv.AppTest;
import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.CreateAccountActivity;
import com.renratra.lmv.activities.customer.DashboardActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue "Back-end stand-in in stubs/, and logging in": the login screen's jobs from the app's
 * start, through the stand-in.
 */
public class LoginTest extends AppTest {

    /**
     * Built on the application context and read only after the activities have written their
     * sessions.
     */
    private final Helper helper = new Helper(RuntimeEnvironment.getApplication());

    @Test
    public void customerLoginStoresTheSessionsAndOpensTheCustomerDashboard() {
        Activity dashboard = logIn(CUSTOMER, CUSTOMER_PASSWORD);

        assertTrue(dashboard instanceof DashboardActivity);
        assertEquals("101", helper.getCustomerSession().getId());
        assertEquals("somchai@siamtrading.example", helper.getSession("etn_user_name", null));
        assertEquals(CUSTOMER_PASSWORD, helper.getSession("etn_password", null));
        assertEquals("TH", helper.getCountry());
        assertEquals("https://th.freightapp.example/api/v1/", helper.getQNBBaseURL());
        // A customer login leaves the driver session empty.
        assertNull(helper.getUserSession());
    }

    @Test
    public void driverLoginFollowsTheCustomerRefusalAndOpensTheDriverDashboard() {
        // As the test name says, the driver number is first refused as a customer, and then the
        // driver login succeeds.
        Activity dashboard = logIn(DRIVER, DRIVER_PASSWORD);

        assertTrue(dashboard instanceof com.renratra.lmv.activities.driver.DashboardActivity);
        assertEquals("201", helper.getUserSession().getId());
        assertEquals(DRIVER_PASSWORD, helper.getUserSession().getPassword());
        assertNull(helper.getCustomerSession());
    }

    @Test
    public void wrongOrMissingCredentialsAreRefused() {
        Activity login = launch();
        EditText user = login.findViewById(R.id.user_name), password = login.findViewById(R.id.password);

        // The checks run in order: empty user name first, then empty password, and only then a
        // request. Each step fills in one more field.
        login.findViewById(R.id.button).performClick();
        assertEquals(login.getString(R.string.username_cannot_be_empty), waitForAlert(SweetAlertDialog.WARNING_TYPE).getContentText());

        user.setText(DRIVER);
        login.findViewById(R.id.button).performClick();
        assertEquals(login.getString(R.string.password_cannot_be_empty), waitForAlert(SweetAlertDialog.WARNING_TYPE).getContentText());

        password.setText("wrong");
        login.findViewById(R.id.button).performClick();
        // The wrong password goes to the back end, which answers with an error alert, and neither
        // session is stored.
        SweetAlertDialog failed = waitForAlert(SweetAlertDialog.ERROR_TYPE);
        assertEquals(login.getString(R.string.login_failed), failed.getTitleText());
        assertEquals(login.getString(R.string.invalid_credentials), failed.getContentText());
        assertNull(helper.getUserSession());
        assertNull(helper.getCustomerSession());
    }

    @Test
    public void trackingAnUnknownOrderWithoutLoggingIn() {
        Activity login = launch();
        login.findViewById(R.id.track_order).performClick();
        // The tracking popup is a platform AlertDialog, which is why Robolectric's
        // latest-alert-dialog lookup finds it.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        EditText orderId = popup.findViewById(R.id.editText2);
        TextView error = popup.findViewById(R.id.error);

        popup.findViewById(R.id.search_button).performClick();
        // An empty id is refused at once, without a request.
        assertEquals(login.getString(R.string.order_id_cnnot_be_empty), error.getText().toString());

        orderId.setText("XX00000000");
        popup.findViewById(R.id.search_button).performClick();
        // The unknown id needs a network answer, so the error text is polled. The search box stays
        // visible afterwards.
        waitUntil(() -> error.getText().toString().equals(login.getString(R.string.invalid_order_id)));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.search_box).getVisibility());
    }

    @Test
    public void environmentChosenWithTwoFingerTapsOnTheLogoServesTheNextLogin() {
        Activity login = launch();
        View logo = login.findViewById(R.id.logo);
        int[] at = new int[2];
        logo.getLocationInWindow(at);
        // The taps land on the logo's centre in window coordinates.
        float x = at[0] + logo.getWidth() / 2f, y = at[1] + logo.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Four rounds of a two-finger tap. Each round is: first finger down, second finger down,
        // second finger up, first finger up.
        for (int i = 0; i < 4; i++) {
            touch(login, down, MotionEvent.ACTION_DOWN, x, y);
            // The pointer index goes in the action's high byte. ACTION_POINTER_DOWN is 5, and 1
            // shifted by 8 added to it gives 0x105, the second finger going down.
            touch(login, down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, x + 20, y);
            touch(login, down, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, x + 20, y);
            touch(login, down, MotionEvent.ACTION_UP, x, y);
        }
        androidx.appcompat.app.AlertDialog environments = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the third entry of the environment list, and the choice is stored at once under
        // TMS_BASE_URL.
        environments.getListView().performItemClick(null, 2, 2);
        assertEquals("https://tms-uat.internal-host.example/", helper.getSession("TMS_BASE_URL", null));

        // The stored choice takes effect at the next login, which changes the API base URLs held
        // by Config and the Helper.
        Activity dashboard = logIn(CUSTOMER, CUSTOMER_PASSWORD);
        assertTrue(dashboard instanceof DashboardActivity);
        assertEquals("https://tms-uat.internal-host.example/customerapiv5/", Config.LMV_API_URL);
        assertEquals("https://tms-uat.internal-host.example/driverapiv5/", Config.DRIVER_API_URL);
        assertEquals("https://th-uat.freightapp.example/api/v1/", helper.getQNBBaseURL());
    }

    /** A touch event of one or two fingers, sent through the window as the phone sends it. */
    private static void touch(Activity activity, long downTime, int action, float... xy) {
        // The varargs come in x, y pairs, so one pair gives a one-finger event and two pairs give
        // a two-finger event.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Built with pressure and size 1, no meta or button state, and the touchscreen source, so
        // the views treat it as a finger.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // The event is returned to the pool after dispatch.
        event.recycle();
    }

    @Test
    public void logOutReturnsToTheLoginScreen() {
        Activity dashboard = logIn(CUSTOMER, CUSTOMER_PASSWORD);
        dashboard.findViewById(R.id.cust_tile_logout).performClick();
        // The logout click finishes the dashboard at once.
        assertTrue(dashboard.isFinishing());
        // The screen that the logout starts is opened. After its 2 s wait it starts the login
        // screen, with the customer session and the login cookie cleared.
        open(waitForStarted());
        idleFor(2000);

        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertNull(helper.getCustomerSession());
        assertEquals("", helper.getLoginCookie());
    }

    @Test
    public void loginLinksOpenTheirTargets() {
        Activity login = launch();
        assertEquals(CreateAccountActivity.class.getName(), clickThrough(login, R.id.sign_up).getClass().getName());

        // The privacy link starts a view intent rather than an app screen, so it is read from the
        // queue but not opened.
        login.findViewById(R.id.privacy_policy).performClick();
        Intent privacy = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://tms.prod-host.example/Privacy-policy-app.html", privacy.getDataString());

        Activity forgot = clickThrough(login, R.id.forgot_password);
        assertTrue(forgot instanceof ForgotPasswordActivity);
    }
}
