/*
 * Drives a sign-up form. The user picks a country from a bundled list, then an area fetched from
 * that country's server, and fills validated fields; the form is then posted as JSON to the
 * country's signup endpoint. Country and area are chosen through search dialogs that open when
 * their text fields gain focus, and the selected Location objects, not the field text, supply the
 * codes sent in the request. Picking a country clears the area state and starts an area request,
 * whose reply fills the shared areas list that the area dialog reads. Saripaar validation runs
 * when quick_book is tapped and calls back into onValidationSucceeded or onValidationFailed.
 */
package com.renratra.lmv.activities.customer;

import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.etn.countries.CountryResponse;
import com.renratra.lmv.models.customer.etn.countries.Location;
import com.renratra.lmv.models.customer.etn.signup.Register;
import com.renratra.lmv.models.customer.etn.signup.RegisterResponse;
import com.renratra.lmv.utils.MJRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class CreateAccountActivity extends AppCompatActivity implements Validator.ValidationListener {
    public static final String TAG = "CreateAccountActivity";
    /**
     * Hold the last selected area and country. The country is null until one is picked, and the
     * area is reset to null on each new country.
     */
    private Location areaLocation;
    private Location countryLocation;
    SimpleSearchDialogCompat countryDialog;
    SimpleSearchDialogCompat areaDialog;
    Helper helper;
    /**
     * Filled by getAreas and read by the area dialog, which is rebuilt from this same list on
     * every focus.
     */
    ArrayList<Location> areas = new ArrayList<>();
    ArrayList<Location> countries = new ArrayList<>();
    /**
     * Replaced with a new MJRequest for every area or signup request.
     */
    private MJRequest mjRequest;
    private Validator validator;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.first_name)
    @NotEmpty(message = "First name cannot be empty!")
    TextInputEditText firstName;
    @BindView(R.id.last_name)
    @NotEmpty(message = "Last name cannot be empty!")
    TextInputEditText lastName;
    @BindView(R.id.country)
    @NotEmpty(message = "Country cannot be empty!")
    TextInputEditText country;
    @BindView(R.id.code)
    @NotEmpty(message = "Country code cannot be empty!")
    TextInputEditText code;
    /**
     * Has no validation annotation, since not every country needs an area; onValidationSucceeded
     * checks it instead.
     */
    @BindView(R.id.area)
    TextInputEditText area;
    @BindView(R.id.area_layout)
    TextInputLayout area_layout;
    @BindView(R.id.phone)
    @NotEmpty(message = "Phone number cannot be empty!")
    TextInputEditText phone;
    @BindView(R.id.email)
    @NotEmpty(message = "Email cannot be empty!")
    TextInputEditText email;
    @BindView(R.id.passowrd)
    @Password(message = "Password should contains min of 6 characters", min = 6)
    TextInputEditText passowrd;
    @BindView(R.id.confirm_password)
    @ConfirmPassword
    TextInputEditText confirmPassword;
    @BindView(R.id.company)
    @NotEmpty(message = "Company cannot be empty!")
    TextInputEditText company;
    @BindView(R.id.registration_number)
    @NotEmpty(message = "Registration number cannot be empty!")
    TextInputEditText registrationNumber;
    @BindView(R.id.terms_message)
    TextView termsMessage;
    @BindView(R.id.quick_book)
    Button quickBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_create_account);
        ButterKnife.bind(this);
        helper = new Helper(this);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // The layout text is read back and reparsed as HTML, and the link movement method lets its
        // links respond to taps.
        Spanned spanned = HtmlCompat.fromHtml(termsMessage.getText().toString(), HtmlCompat.FROM_HTML_MODE_COMPACT);
        termsMessage.setMovementMethod(LinkMovementMethod.getInstance());
        termsMessage.setText(spanned);
        // Focus, not a click, opens the dialog, and losing focus dismisses the last one shown.
        country.setOnFocusChangeListener((view, isFocused) -> {
            if (isFocused) {
                countryDialog = new SimpleSearchDialogCompat<>(CreateAccountActivity.this, getResources().getString(R.string.search), getResources().getString(R.string.search_country_here), null, countries,
                        new SearchResultListener<Location>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat, Location location, int i) {
                                countryLocation = location;
                                // The dialing code is shown with a plus sign, so a code of "66"
                                // reads "+66"; the country field shows the name with its
                                // abbreviation in brackets.
                                code.setText("+" + countryLocation.getCode());
                                country.setText(countryLocation.getName() + " (" + countryLocation.getCountryAbbreviation() + ")");
                                baseSearchDialogCompat.dismiss();
                                // A new country invalidates any earlier area choice, so the
                                // selection, the field text and the list are cleared before the
                                // new areas are requested.
                                areaLocation = null;
                                area.setText("");
                                areas.clear();
                                // India registrations need no area
                                if (countryLocation.getCountryAbbreviation().equals("IN")) {
                                    area_layout.setVisibility(View.GONE);
                                } else {
                                    area_layout.setVisibility(View.VISIBLE);
                                }
                                // Areas load asynchronously, so until the reply succeeds the area
                                // dialog shows an empty list.
                                getAreas(countryLocation);
                            }

                        }
                );
                countryDialog.show();
            } else {
                countryDialog.dismiss();
            }
        });
        area.setOnFocusChangeListener((view, isFocused) -> {
            if (isFocused) {
                areaDialog = new SimpleSearchDialogCompat<>(CreateAccountActivity.this, getResources().getString(R.string.search), getResources().getString(R.string.search_country_here), null, areas,
                        new SearchResultListener<Location>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat, Location location, int i) {
                                areaLocation = location;
                                // The area's code, not its name, is shown in the field and later
                                // sent as the area.
                                area.setText(areaLocation.getCode());
                                baseSearchDialogCompat.dismiss();
                            }

                        }
                );
                areaDialog.show();
            } else {
                areaDialog.dismiss();
            }
        });
        // Countries are parsed synchronously here, so the list is full before the country field
        // can first gain focus.
        getCountries();
    }

    // Countries come from a bundled list rather than from the server
    private void getCountries() {
        String countriesJson="{\"message\":\"\",\"errorCode\":null,\"additionalInfo\":\"\",\"locations\":[{\"id\":1,\"countryAbbreviation\":\"TH\",\"code\":\"66\",\"name\":\"Thailand\",\"offset\":\"UTC +7\",\"zone\":\"Asia/Bangkok\",\"currencyId\":1,\"geoLevel\":\"COUNTRY\",\"geoLevelTransKey\":null,\"country\":null},\n" +
                "{\"id\":1,\"countryAbbreviation\":\"IN\",\"code\":\"91\",\"name\":\"India\",\"offset\":null,\"zone\":null,\"currencyId\":1,\"geoLevel\":\"COUNTRY\",\"geoLevelTransKey\":null,\"country\":null},{\"id\":1,\"countryAbbreviation\":\"MY\",\"code\":\"60\",\"name\":\"Malaysia\",\"offset\":null,\"zone\":null,\"currencyId\":1,\"geoLevel\":\"COUNTRY\",\"geoLevelTransKey\":null,\"country\":null},{\"id\":2,\"countryAbbreviation\":\"SG\",\"code\":\"65\",\"name\":\"Singapore\",\"offset\":null,\"zone\":null,\"currencyId\":1,\"geoLevel\":\"COUNTRY\",\"geoLevelTransKey\":null,\"country\":null},\n" +
                "{\"id\":1,\"countryAbbreviation\":\"VN\",\"code\":\"84\",\"name\":\"Vietnam\",\"offset\":null,\"zone\":null,\"currencyId\":1,\"geoLevel\":\"COUNTRY\",\"geoLevelTransKey\":null,\"country\":null}],\"success\":true}";
        // Replaces the list contents in place, so a dialog holding this list sees the parsed
        // locations.
        CountryResponse countryResponse = new Gson().fromJson(countriesJson, CountryResponse.class);
        countries.clear();
        countries.addAll(countryResponse.getLocations());
    }

    /**
     * Asks the chosen country's server for its areas. Nothing is requested when the abbreviation
     * is blank, which leaves areas empty.
     */
    private void getAreas(Location location) {
        mjRequest = new MJRequest(this);
        Headers headers = new Headers.Builder()
                .add("Accept", "application/json, text/plain, */*")
                .build();
        if (StringUtils.isNoneBlank(location.getCountryAbbreviation())) {
            // The base URL is chosen per country from the lowercased abbreviation, and the
            // country's id goes into the path.
            String base_url = helper.getQNBBaseURL(location.getCountryAbbreviation().toLowerCase());
            mjRequest.url(base_url + "location/rpc/" + location.getId() + "/area").get()
                    .headers(headers)
                    .call(s -> {
                        // Drops a reply for a country that is no longer selected, compared by
                        // reference. Example: pick MY, then SG before MY's reply arrives; MY's
                        // reply finds countryLocation pointing at SG and returns, so SG's areas
                        // are not overwritten.
                        if (location != countryLocation)
                            return;
                        CountryResponse countryResponse = new Gson().fromJson(s, CountryResponse.class);
                        // An unsuccessful reply leaves areas as the selection cleared them and
                        // shows a no-data error.
                        if (countryResponse.getSuccess()) {
                            areas.clear();
                            areas.addAll(countryResponse.getLocations());
                        } else {
                            helper.error(getResources().getString(R.string.no_data_found));
                        }
                    }, true);
        }
    }

    @OnClick({R.id.back, R.id.quick_book})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.quick_book:
                // The result arrives through the listener callbacks below, not as a return value.
                validator.validate();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        // @NotEmpty checks only the country field's text, so the selected Location is checked
        // separately.
        if (countryLocation == null) {
            country.setError("Country cannot be empty!");
            return;
        }
        // The same encrypted value fills both password and reenterpassword, since the two fields
        // already matched during validation.
        String encryptedPassword = helper.passwordEncryption(passowrd.getText().toString());
        // Area starts empty and is set below only for countries other than India.
        Register register = Register.builder()
                .code(countryLocation.getCode())
                .country(countryLocation.getCode())
                .firstName(firstName.getText().toString())
                .lastName(lastName.getText().toString())
                .company(company.getText().toString())
                .area("")
                .reenterpassword(encryptedPassword)
                .genericRates("1")
                .specificRates("1")
                .registrationNumber(registrationNumber.getText().toString())
                .email(email.getText().toString())
                .password(encryptedPassword)
                .phoneNumber(phone.getText().toString())
                .role("ROLE_KNS")
                .build();
        boolean isValidate = true;
        // Outside India, an area with a non-empty code is required; without one a warning appears
        // and no request is sent. Example: country SG with no area picked sets isValidate to
        // false.
        if (countryLocation != null && !countryLocation.getCountryAbbreviation().equals("IN")) {
            if (areaLocation != null && StringUtils.isNotEmpty(areaLocation.getCode())) {
                register.setArea(areaLocation.getCode());
            } else {
                helper.warning(getResources().getString(R.string.area_cannot_be_empty));
                isValidate = false;
            }
        }
        if (register != null && isValidate) {
            mjRequest = new MJRequest(this);
            Headers headers = new Headers.Builder()
                    .add("Accept", "application/json, text/plain, */*")
                    .build();
            RequestBody requestBody = RequestBody.create(Config.JSON, new Gson().toJson(register));
            // As in getAreas, a blank abbreviation sends nothing.
            if (StringUtils.isNoneBlank(countryLocation.getCountryAbbreviation())) {
                String base_url = helper.getQNBBaseURL(countryLocation.getCountryAbbreviation().toLowerCase());
                mjRequest.url(base_url + "auth/signup").post(requestBody).headers(headers).call(s -> {
                    RegisterResponse registerResponse = new Gson().fromJson(s, RegisterResponse.class);
                    Log.e("registerResponse", String.valueOf(registerResponse));
                    // On success the user sees a confirmation whose button leaves the screen; on
                    // failure the server's message is shown as the error.
                    if (registerResponse.getSuccess()) {
                        helper.messageAction(getResources().getString(R.string.registration_success), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                onBackPressed();
                            }
                        });
                    } else {
                        helper.error(registerResponse.getMessage());
                    }

                }, true);
            }
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error goes to its own view. EditText views, which include every TextInputEditText
        // field here, show it inline; any other view's message goes to helper.warning.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                if (view instanceof TextInputEditText) {
                    ((EditText) view).setError(message);
                } else {
                    helper.warning(message);
                }
            }
        }
    }
}
