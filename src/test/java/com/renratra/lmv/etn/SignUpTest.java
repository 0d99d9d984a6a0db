/*
 * Drives the sign-up screen reached from the launch screen through the helpers inherited from
 * EtnTest. Each test opens a fresh CreateAccountActivity, fills it with fill and chooseCountry,
 * presses quick_book and then checks either the field errors or the SweetAlert that follows. The
 * first test goes on to log in with the account it has just registered, so it needs the back end
 * to keep that account. The refusal test needs the back end to already hold an account with its
 * e-mail or with the fixed phone number.
 */
package com.renratra.lmv.etn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.CreateAccountActivity;
import com.renratra.lmv.activities.customer.DashboardActivity;

import org.junit.Test;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Issue 5, job 1: the sign-up screen from the login screen, its checks and auth/signup.
 */
public class SignUpTest extends EtnTest {

    private static CreateAccountActivity openSignUp() {
        return clickThrough(launch(), R.id.sign_up);
    }

    /**
     * Only the e-mail and the two passwords vary. The other six fields always get the same values,
     * so every filled form sends the phone 0834567890.
     */
    private static void fill(CreateAccountActivity signUp, String email, String password, String confirmation) {
        type(signUp, R.id.first_name, "Malee");
        type(signUp, R.id.last_name, "Chaiyo");
        type(signUp, R.id.phone, "0834567890");
        type(signUp, R.id.email, email);
        type(signUp, R.id.company, "Chaiyo Foods");
        type(signUp, R.id.registration_number, "0105559876543");
        type(signUp, R.id.passowrd, password);
        type(signUp, R.id.confirm_password, confirmation);
    }

    /** Moving the focus to the country field opens the country list; a choice loads its areas. */
    private static void chooseCountry(CreateAccountActivity signUp, String name) {
        // Focus goes to first_name first, so country gains focus anew even when it already held
        // it. That focus change is what opens the list.
        signUp.findViewById(R.id.first_name).requestFocus();
        signUp.findViewById(R.id.country).requestFocus();
        pickInSearchDialog(name);
        waitForProgress();
    }

    /**
     * Converts the CharSequence error to a String, or returns null when the field shows no error,
     * so assertEquals can compare it with plain text.
     */
    private static String error(CreateAccountActivity signUp, int id) {
        CharSequence error = ((TextView) signUp.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void signUpWithAreaThenLogInWithTheNewAccount() {
        CreateAccountActivity signUp = openSignUp();
        fill(signUp, "malee@chaiyo.example", "malee123", "malee123");
        chooseCountry(signUp, "Thailand");
        assertEquals("+66", text(signUp, R.id.code));
        assertEquals("Thailand (TH)", text(signUp, R.id.country));
        signUp.findViewById(R.id.area).requestFocus();
        pickInSearchDialog("Chon Buri");
        assertEquals("CBI", text(signUp, R.id.area));

        click(signUp, R.id.quick_book);
        SweetAlertDialog done = waitForAlert(SweetAlertDialog.NORMAL_TYPE);
        assertEquals(signUp.getString(R.string.registration_success), done.getContentText());
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming the success alert finishes this screen, so the login that follows starts
        // outside this activity.
        assertTrue(signUp.isFinishing());

        assertTrue(logIn("malee@chaiyo.example", "malee123") instanceof DashboardActivity);
    }

    @Test
    public void signUpRefusesMissingFieldsMismatchMissingAreaAndATakenEmail() {
        CreateAccountActivity signUp = openSignUp();
        // An empty form raises errors on several fields at once, and only three of them are
        // checked here.
        click(signUp, R.id.quick_book);
        assertEquals("First name cannot be empty!", error(signUp, R.id.first_name));
        assertEquals("Country cannot be empty!", error(signUp, R.id.country));
        assertEquals("Registration number cannot be empty!", error(signUp, R.id.registration_number));

        fill(signUp, "somchai@siamtrading.example", "siam1234", "siam4321");
        chooseCountry(signUp, "Thailand");
        click(signUp, R.id.quick_book);
        // With mismatched passwords the test checks only that the confirmation field has an error,
        // not what the error says.
        assertTrue(error(signUp, R.id.confirm_password) != null);

        type(signUp, R.id.confirm_password, "siam1234");
        click(signUp, R.id.quick_book);
        // Every field now passes, but Thailand needs an area, so the refusal arrives as a warning
        // alert rather than as a field error.
        assertEquals(signUp.getString(R.string.area_cannot_be_empty), waitForAlert(SweetAlertDialog.WARNING_TYPE).getContentText());

        chooseCountry(signUp, "India");
        // India hides the area field, so the form reaches the server, which refuses the
        // already-registered account with an error alert.
        assertEquals(View.GONE, signUp.findViewById(R.id.area_layout).getVisibility());
        click(signUp, R.id.quick_book);
        assertEquals("An account with this e-mail or phone number already exists", waitForAlert(SweetAlertDialog.ERROR_TYPE).getContentText());
    }

    @Test
    public void aCountryTypedButNotPickedIsRefused() {
        CreateAccountActivity signUp = openSignUp();
        fill(signUp, "malee@chaiyo.example", "malee123", "malee123");
        // Typing the name and code by hand, without picking from the list, still leaves the
        // country counted as empty.
        type(signUp, R.id.country, "Thailand");
        type(signUp, R.id.code, "+66");
        click(signUp, R.id.quick_book);
        assertEquals("Country cannot be empty!", error(signUp, R.id.country));
    }
}
