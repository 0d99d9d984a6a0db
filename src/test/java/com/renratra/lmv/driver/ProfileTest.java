/*
 * Drives the driver's profile screen through Robolectric. The first test checks every shown field
 * and changes the password. It then proves that the old password is refused at login and the new
 * one reaches the dashboard. The second test submits three bad change forms and checks that each
 * is refused without starting any screen. Both tests reach the change screen from a logged-in
 * dashboard. fill submits the form and drains the main looper, so its alert or field error can be
 * read at once.
 */
package com.renratra.lmv.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.LoginActivity;
import com.renratra.lmv.activities.customer.SplashActivity;
import com.renratra.lmv.activities.driver.ChangePasswordActivity;
import com.renratra.lmv.activities.driver.DashboardActivity;
import com.renratra.lmv.activities.driver.ProfileActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 6, job 7: the driver's profile and the password change.
 */
public class ProfileTest extends DriverTest {

    @Test
    public void profileShowsTheDriverAndTheNewPasswordWorksAtTheNextLogin() {
        ProfileActivity profile = clickThrough(driverLogIn(DRIVER, DRIVER_PASSWORD), R.id.profile_tile);
        // The two arrays are paired by index, so a field added to one must go in at the same
        // position in the other; for example, index 4 pairs R.id.contact with the DRIVER login
        // value.
        int[] fields = {R.id.name, R.id.city, R.id.vehcile, R.id.licence, R.id.contact, R.id.experience, R.id.age};
        String[] shown = {"Anan Wongsa", "Bangkok", "Isuzu D-Max 3-ton (70-2345 Bangkok)", "TH-DL-58123456", DRIVER, "2009", "38"};
        for (int i = 0; i < fields.length; i++)
            assertEquals(shown[i], text(profile, fields[i]));
        ChangePasswordActivity change = clickThrough(profile, R.id.change_password);
        fill(change, DRIVER_PASSWORD, "truck789", "truck789");
        // A successful change ends at the splash screen rather than back on the profile.
        assertEquals(SplashActivity.class.getName(), waitForStarted().getComponent().getClassName());

        // The old password is typed by hand, not through driverLogIn, so that the refusal alert
        // can be read instead of a dashboard being expected.
        LoginActivity login = (LoginActivity) launch();
        ((EditText) login.findViewById(R.id.user_name)).setText(DRIVER);
        ((EditText) login.findViewById(R.id.password)).setText(DRIVER_PASSWORD);
        login.findViewById(R.id.button).performClick();
        assertEquals(login.getString(R.string.invalid_credentials), waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());
        assertEquals(DashboardActivity.class, driverLogIn(DRIVER, "truck789").getClass());
    }

    @Test
    public void wrongCurrentPasswordMismatchAndLengthAreRefused() {
        ChangePasswordActivity change = clickThrough(clickThrough(driverLogIn(DRIVER, DRIVER_PASSWORD), R.id.profile_tile), R.id.change_password);
        // The current password is wrong while the new pair matches, so only the current-password
        // check can raise this error.
        fill(change, "drive124", "truck789", "truck789");
        assertEquals(change.getString(R.string.invalid_current_password), waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());

        // Here only the confirmation differs, so the error is set on the confirm field and no
        // alert is shown.
        fill(change, DRIVER_PASSWORD, "truck789", "truck780");
        assertNotNull(((EditText) change.findViewById(R.id.confirm_password)).getError());
        // The code takes at most 16 characters.
        fill(change, DRIVER_PASSWORD, "truck789012345678", "truck789012345678");
        // The new password has 17 characters, one over the limit, so the length error lands on the
        // new-password field.
        assertEquals(change.getString(R.string.password_four), ((EditText) change.findViewById(R.id.new_password)).getError().toString());
        // No started activity proves that none of the three refused attempts went through.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void fill(ChangePasswordActivity change, String current, String password, String confirmation) {
        ((EditText) change.findViewById(R.id.current_password)).setText(current);
        ((EditText) change.findViewById(R.id.new_password)).setText(password);
        ((EditText) change.findViewById(R.id.confirm_password)).setText(confirmation);
        // Clicking the save button and then idling the main looper runs all posted work, so
        // callers can assert on alerts and errors as soon as fill returns.
        change.findViewById(R.id.book).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
