/*
 * Lets a signed-in driver change their password. A tap on book first compares the typed current
 * password with the one held in the session user, then runs the saripaar validator over the
 * annotated fields. Results come back through the two listener methods, and only
 * onValidationSucceeded contacts the server, posting the new password to the updatepassword
 * endpoint. helper and user are set in onCreate, and both click handling and validation read them,
 * so they must be ready before any tap.
 */
package com.renratra.lmv.activities.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.User;
import com.renratra.lmv.utils.MJRequest;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseAppCompatActivity implements Validator.ValidationListener {
    @NotEmpty(message = "Current password cannot be empty")
    @BindView(R.id.current_password)
    EditText currentPassword;
    @Password(min = 4, message = "Password field should be min of 4 characters and maximum of 16 characters")
    @BindView(R.id.new_password)
    EditText newPassword;
    @ConfirmPassword
    @BindView(R.id.confirm_password)
    EditText confirmPassword;
    @BindView(R.id.book)
    Button book;

    private Validator validator;
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        helper = new Helper(this);
        user = helper.getUserSession();
        //Init validation
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @OnClick({R.id.book})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.book:
                String current = currentPassword.getText().toString();
                // The check is local and exact: the typed text must match the stored password
                // character for character. Otherwise the validator never runs and only the error
                // is shown.
                String old = user.getPassword();
                if (old.contentEquals(current)) {
                    validator.validate();
                } else {
                    helper.error(getResources().getString(R.string.invalid_current_password));
                }
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        final String password = newPassword.getText().toString();
        // The annotation enforces only the lower bound, so the 16-character upper bound is checked
        // here. For example, a 17-character password that matches its confirmation passes
        // validation but ends on the field error below.
        if (password.length() <= 16) {
            //It is valid, hit API
            final MJRequest mjRequest = new MJRequest(this);
            RequestBody body = new FormBody.Builder()
                    .add("newpassword", password)
                    .add("user_id", user.getUser_id())
                    .add("driver_id", user.getId())
                    .build();
            mjRequest.url(Config.DRIVER_API_URL + "updatepassword")
                    .post(body)
                    .call(response -> {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").contentEquals("1")) {
                                runOnUiThread(() -> {
                                    logOut();
                                });
                            } else {
                                runOnUiThread(() -> {
                                    helper.error(getResources().getString(R.string.login_failed));
                                });
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or that has no status key, lands here and
                            // shows the parsing warning.
                            e.printStackTrace();
                            runOnUiThread(() -> {
                                helper.warning(getResources().getString(R.string.parsing_error));
                            });
                        }
                    });
        } else {
            newPassword.setError(getResources().getString(R.string.password_four));
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            // The collated message joins the messages of every rule that failed for this view.
            String message = error.getCollatedErrorMessage(this);

            // Text fields show the message inline, and any other view falls back to a long toast.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
