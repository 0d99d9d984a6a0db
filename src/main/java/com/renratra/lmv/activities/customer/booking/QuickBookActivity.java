/*
 * Collects a shipment request (pickup and drop places and times, consignor and consignee contacts,
 * packaging units, cargo and vehicle choices) and sends it off for pricing. Each place pick is
 * reverse-geocoded, then matched against a district list fetched by postal code, and the resulting
 * Address is stored on the shared order. Pressing book or quote copies the form into the order and
 * runs the field validator, whose success listener assembles routes, contacts and vehicle into a
 * request for quickBookOrder. That method posts for a price, records the request with a second
 * service, then opens the price list or offers callSavedQuote; both network paths retry after
 * re-login on a 401.
 */
package com.renratra.lmv.activities.customer.booking;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.adapters.customer.HorizontalItemAdapter;
import com.renratra.lmv.adapters.customer.VehicleHorizontalItemAdapter;
import com.renratra.lmv.adapters.customer.etn.PackagingUnitAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.etn.Contact;
import com.renratra.lmv.models.customer.etn.Contacts;
import com.renratra.lmv.models.customer.etn.Order;
import com.renratra.lmv.models.customer.etn.PackagingUnit;
import com.renratra.lmv.models.customer.etn.Route;
import com.renratra.lmv.models.customer.etn.Routings;
import com.renratra.lmv.models.customer.etn.Vehicle;
import com.renratra.lmv.models.customer.etn.postalcode.PostalCodeResponse;
import com.renratra.lmv.models.customer.etn.quickbook.QuickBookRequest;
import com.renratra.lmv.models.customer.etn.quickbook.QuickBookResponse;
import com.renratra.lmv.models.customer.lmv.RequestData;
import com.renratra.lmv.models.customer.lmv.customer.Customer;
import com.renratra.lmv.models.customer.lmv.home.HorizontalItem;
import com.renratra.lmv.models.customer.lmv.home.VehicleItem;
import com.renratra.lmv.utils.MJRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.vanillaplacepicker.data.VanillaAddress;
import com.vanillaplacepicker.presentation.builder.VanillaPlacePicker;
import com.vanillaplacepicker.utils.MapType;
import com.vanillaplacepicker.utils.PickerLanguage;
import com.vanillaplacepicker.utils.PickerType;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Cargo and vehicle selection flags live on the static Config responses rather than on this
 * screen, so they outlive it and are cleared by the reset methods on back navigation. Every bound
 * field is usable only after ButterKnife.bind has run in onCreate.
 */
public class QuickBookActivity extends BaseAppCompatActivity
{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.cargo_tab)
    TextView cargoTab;
    @BindView(R.id.cargo_content)
    LinearLayout cargoContent;

    @BindView(R.id.packaging_units_tab)
    TextView packagingUnitsTab;
    @BindView(R.id.packaging_units_content)
    LinearLayout packagingUnitsContent;

    @BindView(R.id.vehicle_type_tab)
    TextView vehicleTypeTab;
    @BindView(R.id.vehicle_type_content)
    LinearLayout vehicleTypeContent;
    @BindView(R.id.pickup_location)
    @NotEmpty(message = "Pickup Location cannot be empty")
    TextView pickupLocation;
    @BindView(R.id.drop_location)
    @NotEmpty(message = "Drop Location cannot be empty")
    TextView dropLocation;
    /**
     * Filled by openDateTimePicker as yyyy-MM-dd'T'HH:mm; openDateTimePickerDrop parses this exact
     * text, so the format must stay in step.
     */
    @BindView(R.id.pickup_date)
    @NotEmpty(message = "Pickup Date cannot be empty")
    TextView pickupDate;
    @BindView(R.id.drop_date)
    @NotEmpty(message = "Drop Date cannot be empty")
    TextView dropDate;
    /**
     * One editable row per packaging unit; getPackagingUnits reads values back from the attached
     * row views, so the rows, not the list field, hold the latest user input.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    public @BindView(R.id.cargo_recycler_view) RecyclerView cargoRecyclerView;
    public @BindView(R.id.vehicle_recycler_view) RecyclerView vehicleRecyclerView;
    @BindView(R.id.add_more_items)
    Button addMoreItems;
    /**
     * The three total labels are written only by calculateTotals.
     */
    @BindView(R.id.total_quantity)
    TextView totalQuantity;
    @BindView(R.id.volume)
    TextView totalVolume;
    @BindView(R.id.weight)
    TextView totalWeight;
    /**
     * Displays list; because list is mutated in place, the adapter must be notified after each
     * change.
     */
    private PackagingUnitAdapter adapter;
    /**
     * Copied into the order on submit and searched by listNotContains; it starts empty here.
     */
    private List<String> cargos = new ArrayList<>();
    /**
     * Accumulates form state: places and geocoded addresses from onActivityResult, dates and units
     * from onClick, and it is read back by the validation listener to build the request.
     */
    public Order order;
    //Contacts Fields
    @BindView(R.id.drop_name)
    @NotEmpty(message = "Consignee name cannot be empty")
    EditText dropName;
    @BindView(R.id.drop_phone)
    @NotEmpty(message = "Consignee phone cannot be empty")
    EditText dropPhone;
    @BindView(R.id.drop_email)
    @Email
    @NotEmpty(message = "Email cannot be empty")
    EditText dropEmail;
    @BindView(R.id.pickup_name)
    @NotEmpty(message = "Consignor name cannot be empty")
    EditText pickupName;
    @BindView(R.id.pickup_phone)
    @NotEmpty(message = "Consignor mobile cannot be empty")
    EditText pickupPhone;
    @BindView(R.id.pickup_email)
    @Email
    @NotEmpty(message = "Email cannot be empty")
    EditText pickupEmail;
    /**
     * Created only when the Config data checked in onCreate is present and left null otherwise,
     * which onBackPressed uses to decide whether the static lists can be reset.
     */
    HorizontalItemAdapter cargoAdapter;
    VehicleHorizontalItemAdapter vehicleHorizontalItemAdapter;

    /**
     * Holds the progress dialog currently shown; quickBookOrder and callSavedQuote each replace
     * it, and their callbacks dismiss whatever dialog the field holds when they run.
     */
    SweetAlertDialog pDialog;
    /**
     * Session customer read once in onCreate; its id, user id and timezone are attached to the
     * second quick_book request.
     */
    Customer customer;
    Helper helper;
    private Validator validator;
    /**
     * Backing list handed to PackagingUnitAdapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private ArrayList<PackagingUnit> list = new ArrayList<>();
    /**
     * Records which button started validation: 1 for quick_book, 2 for quote. At its start value
     * of 0 the success listener builds the request but sends nothing.
     */
    private int validatedFrom = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_quick_order_creation);
        // Must run before anything touches the annotated fields, since the Validator created next
        // inspects these same fields when validate() is called.
        ButterKnife.bind(this);
        helper = new Helper(this);
        validator = new Validator(this);
        order = new Order();
        customer = helper.getCustomerSession();
        // Saripaar calls back here after validate(): success only when every @NotEmpty and @Email
        // rule on the bound views passes.
        validator.setValidationListener(new Validator.ValidationListener()
        {
            @Override
            public void onValidationSucceeded()
            {
                // This is the Address stored by onActivityResult, possibly rewritten with a
                // matched district; it can only be non-null here because the reset methods clear
                // the location text, failing @NotEmpty, whenever they null it.
                Address address = order.getPickupAddress();
                order.getPickupPlace();
                // Dates are stored as yyyy-MM-dd'T'HH:mm, so element 0 is the date part; the
                // picked time itself is not sent, because the route window below is fixed.
                String[] date = StringUtils.split(order.getPickupDate(), "T");

                // District preference is the sub-admin area, which the postal-code lookup may have
                // replaced with a matched district, then the sub-locality, then empty.
                String includeArea = "";
                if (StringUtils.isEmpty(address.getSubAdminArea()))
                {
                    if (!StringUtils.isEmpty(address.getSubLocality()))
                        includeArea = address.getSubLocality().trim();
                } else
                    includeArea = address.getSubAdminArea().trim();

                String city = "";
                String company = "";
                if (!StringUtils.isEmpty(address.getLocality()))
                    city = address.getLocality().trim();

                // The pickup window covers the chosen day from 08:00 to 17:00; for a stored value
                // D'T'14:30 the route gets fromDateTime DT08:00 and toDateTime DT17:00.
                Route pickup = Route.builder()
                        .company(company)
                        .city(address.getLocality())
                        .country(getCountryCode(address))
                        .district(includeArea)
                        .province(address.getAdminArea())
                        .portalCode(address.getPostalCode())
                        .latitude(address.getLatitude())
                        .longitude(address.getLongitude()).
                                fromDateTime(date[0] + "T08:00").
                                toDateTime(date[0] + "T17:00").build();

                // Same derivation as for pickup, applied to the drop address and drop date; the
                // local variables are reassigned rather than declared again.
                address = order.getDropAddress();
                order.getDropPlace();
                date = StringUtils.split(order.getDropDate(), "T");

                if (StringUtils.isEmpty(address.getSubAdminArea()))
                {
                    if (!StringUtils.isEmpty(address.getSubLocality()))
                        includeArea = address.getSubLocality().trim();
                } else
                    includeArea = address.getSubAdminArea().trim();

                city = "";
                company = "";
                if (!StringUtils.isEmpty(address.getLocality()))
                    city = address.getLocality().trim();

                Route delivery = Route.builder()
                        .company(company)
                        .city(address.getLocality())
                        .country(getCountryCode(address))
                        .district(includeArea)
                        .province(address.getAdminArea())
                        .portalCode(address.getPostalCode())
                        .latitude(address.getLatitude())
                        .longitude(address.getLongitude()).
                                fromDateTime(date[0] + "T08:00").
                                toDateTime(date[0] + "T17:00").build();

                // Routings pairs the two routes; the contact codes below are read back from it, so
                // it must be built first.
                Routings routings = Routings.builder().pickup(pickup).delivery(delivery).build();

                // Parses a fixed JSON template so that both Contact objects exist with every field
                // populated; name, phone, email and code are then overwritten from the form, and
                // the other template fields are sent as parsed.
                Contacts contacts = new Gson().fromJson("{\"CONSIGNOR\":{\"fullName\":\"a\",\"code\":\"66\",\"area\":2,\"phoneNo\":\"123456554\",\"email\":\"dasd@sdfs.sfds\",\"comments\":\"\"},\"CONSIGNEE\":{\"fullName\":\"b\",\"code\":\"66\",\"area\":2,\"phoneNo\":\"765443\",\"email\":\"sdfe@sdfs.dg\",\"comments\":\"\"}}", Contacts.class);
                // Any exception while copying form values into the contacts is swallowed, and the
                // request is still built from whatever the contacts hold at that point.
                try
                {
                    Contact contact = contacts.getConsignee();
                    contact.setFullName(dropName.getText().toString());
                    contact.setPhoneNo(dropPhone.getText().toString());
                    contact.setEmail(dropEmail.getText().toString());
                    // The consignee code is the country code derived for the delivery route, so it
                    // follows the drop address country rather than any phone input.
                    contact.setCode(routings.getDelivery().getCountry());
                    contacts.setConsignee(contact);

                    contact = contacts.getConsignor();
                    contact.setFullName(pickupName.getText().toString());
                    contact.setPhoneNo(pickupPhone.getText().toString());
                    contact.setEmail(pickupEmail.getText().toString());
                    // Likewise, the consignor code follows the pickup route country.
                    contact.setCode(routings.getPickup().getCountry());
                    contacts.setConsignor(contact);
                } catch (Exception ignored)
                {
                }

                // The vehicle carries only a title, taken from the order.
                Vehicle vehicle = Vehicle.builder().title(order.getVehicleType()).build();

                // Addons are always sent as an empty list.
                QuickBookRequest bookRequest = QuickBookRequest.builder()
                        .addons(new ArrayList<>())
                        .contacts(contacts)
                        .routings(routings)
                        .vehicle(vehicle)
                        .build();

                // quick_book sends with book false and quote with book true; quickBookOrder passes
                // the flag through to the price screen.
                if (validatedFrom == 1)
                {
                    Log.e("bookRequest1", String.valueOf(bookRequest));
                    quickBookOrder(bookRequest, false);
                } else if (validatedFrom == 2)
                {
                    Log.e("bookRequest2", String.valueOf(bookRequest));
                    quickBookOrder(bookRequest, true);
                }
            }

            @Override
            public void onValidationFailed(List<ValidationError> errors)
            {
                // Each bound form field is an EditText or TextView, so each gets an inline error;
                // a view of any other type falls back to a long toast.
                for (ValidationError error : errors)
                {
                    View view = error.getView();
                    String message = error.getCollatedErrorMessage(QuickBookActivity.this);
                    if (view instanceof TextView)
                        ((TextView) view).setError(message);
                    else
                        Toast.makeText(QuickBookActivity.this, message, Toast.LENGTH_LONG).show();
                }
            }
        });
        // The screen opens with one packaging unit whose every field is "1", the same defaults
        // used when a row is added.
        PackagingUnit unit = new PackagingUnit();
        unit.setHandlingUnit("1");
        unit.setLength("1");
        unit.setWidth("1");
        unit.setHeight("1");
        unit.setWeight("1");
        unit.setQuantity("1");
        list.add(unit);
        // Both scroll checks return false, so the RecyclerView never scrolls its own rows.
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false)
        {

            @Override
            public boolean canScrollVertically()
            {
                return false;
            }

            @Override
            public boolean canScrollHorizontally()
            {
                return false;
            }
        });
        recycler_view.setNestedScrollingEnabled(false);
        // Row count changes as units are added, so the list is not declared fixed-size.
        recycler_view.setHasFixedSize(false);
        adapter = new PackagingUnitAdapter(list, QuickBookActivity.this);
        recycler_view.setAdapter(adapter);

        // Cargo category defaults to GENERAL_CATEGORY before any user choice.
        order.setCargo("GENERAL_CATEGORY");
        // Cargo and packaging sections start collapsed with the left arrow; the vehicle section
        // keeps whatever visibility the layout gives it.
        cargoContent.setVisibility(View.GONE);
        cargoTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.left_arrow, 0);

        packagingUnitsContent.setVisibility(View.GONE);
        packagingUnitsTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.left_arrow, 0);


        // All four Config parts must be present before the horizontal pickers are built; otherwise
        // both lists stay without adapters, and cargoAdapter stays null.
        if (Config.response != null && Config.response.getCargoTypes() != null && Config.response.getVehicleTypes() != null && Config.vehicleResponse != null)
        {
            cargoRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            // The cargo types list passed in is the same static list that setSelectedCargo and
            // resetCargoTypeSelection change.
            cargoAdapter = new HorizontalItemAdapter(Config.response.getCargoTypes(), this, 1);
            cargoRecyclerView.setAdapter(cargoAdapter);

            vehicleRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            vehicleHorizontalItemAdapter = new VehicleHorizontalItemAdapter(Config.vehicleResponse.getVehicleTypes(), this, 2);
            vehicleRecyclerView.setAdapter(vehicleHorizontalItemAdapter);
        }
    }

    /**
     * Clears the selected flag on every vehicle type in the static Config list, indexing by a
     * counter kept in step with the loop, then stores the list back on the same response. It needs
     * Config.vehicleResponse to be set.
     */
    public void resetVehicleTypeSelection()
    {
        int pos = 0;
        ArrayList<VehicleItem> vehicleTypes = Config.vehicleResponse.getVehicleTypes();
        for (VehicleItem vehicleType : vehicleTypes)
        {
            vehicleTypes.get(pos).setSelected(false);
            pos++;
        }
        Config.vehicleResponse.setVehicleTypes(vehicleTypes);
    }

    /**
     * Clears the selected flag on every cargo type in the static Config list; it needs
     * Config.response and its cargo types to be set.
     */
    public void resetCargoTypeSelection()
    {
        int pos = 0;
        for (HorizontalItem cargoType : Config.response.getCargoTypes())
        {
            Config.response.getCargoTypes().get(pos).setSelected(false);
            pos++;
        }
    }

    /**
     * Flips the selected flag of each vehicle type whose id equals the given item's id; other
     * entries keep their flags, so several types can be selected at once, and a second call on the
     * same item deselects it.
     */
    public void setSelectedVehicle(VehicleItem vehicleItem)
    {
        int pos = 0;
        for (VehicleItem vehicleType : Config.vehicleResponse.getVehicleTypes())
        {
            if (vehicleType.getId().equals(vehicleItem.getId()))
                Config.vehicleResponse.getVehicleTypes().get(pos).setSelected(!Config.vehicleResponse.getVehicleTypes().get(pos).isSelected());
            pos++;
        }

        //Refresh the list
        vehicleHorizontalItemAdapter.notifyDataSetChanged();
    }

    /**
     * Flips the selected flag of each cargo type with a matching id, leaving the others unchanged,
     * so repeated calls toggle and several cargos can be selected together.
     */
    public void setSelectedCargo(HorizontalItem cargoItem)
    {
        int pos = 0;
        for (HorizontalItem cargoType : Config.response.getCargoTypes())
        {
            if (cargoType.getId().equals(cargoItem.getId()))
                Config.response.getCargoTypes().get(pos).setSelected(!Config.response.getCargoTypes().get(pos).isSelected());
            pos++;
        }

        //Refresh the list
        cargoAdapter.notifyDataSetChanged();
    }


    /**
     * super begins finishing the activity, and the resets still run on this instance afterwards.
     * The null check limits them to the case where onCreate found the Config data, so the static
     * lists are known to exist.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        if (cargoAdapter != null)
        {
            resetVehicleTypeSelection();
            resetCargoTypeSelection();
        }
    }

    /**
     * Picks the first non-empty of the place name, formatted address and sub-locality, returning
     * an empty string when all three are empty.
     */
    private String getAddressLine1(VanillaAddress address)
    {
        String addressLine1 = "";
        if (StringUtils.isNotEmpty(address.getName()))
            addressLine1 = address.getName();
        else if (StringUtils.isNotEmpty(address.getFormattedAddress()))
            addressLine1 = address.getFormattedAddress();
        else if (StringUtils.isNotEmpty(address.getSubLocality()))
            addressLine1 = address.getSubLocality();
        return addressLine1;
    }

    /**
     * Maps the four listed country names, compared without case, to the code strings shown; a
     * missing, empty or unlisted name gives an empty string.
     */
    private String getCountryCode(Address address)
    {
        if (StringUtils.isNotEmpty(address.getCountryName()))
        {
            if (address.getCountryName().equalsIgnoreCase("India"))
                return "91";
            else if (address.getCountryName().equalsIgnoreCase("Thailand"))
                return "66";
            else if (address.getCountryName().equalsIgnoreCase("Singapore"))
                return "65";
            else if (address.getCountryName().equalsIgnoreCase("Vietnam"))
                return "84";
        }

        return "";
    }

    /**
     * Two chained calls: a price request to the QNB service, then, only on a successful price, a
     * record of the request on the LMV quick_book endpoint, whose reply supplies the order id
     * passed on to the next screen.
     */
    final void quickBookOrder(QuickBookRequest request, boolean book)
    {
        // The dialog cannot be cancelled, so the user waits until one of the callbacks dismisses
        // it.
        pDialog = new SweetAlertDialog(QuickBookActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(R.string.creating_Routes_for_Order);
        pDialog.setCancelable(false);
        pDialog.show();

        String url = helper.getQNBBaseURL() + "booking/quick-book/get-price";
        OkHttpClient client = Config.getOkHttpClient();

        System.out.println("booking/quick-book/get-price:" + new Gson().toJson(request));
        RequestBody body = RequestBody.create(Config.JSON, new Gson().toJson(request));
        // The price request is authenticated by the stored login cookie; a 401 reply is the signal
        // that this cookie must be renewed.
        Request bookRequest = new Request.Builder()
                .url(url)
                .post(body)
                .headers(new Headers.Builder().add("Accept", "application/json, text/plain, */*")
                        .add("Cookie", helper.getLoginCookie())
                        .build())
                .build();
        // enqueue runs the call off the main thread, and callbacks arrive on an OkHttp thread, so
        // every dialog, toast and navigation goes through runOnUiThread.
        client.newCall(bookRequest).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                runOnUiThread(() ->
                {
                    pDialog.dismissWithAnimation();
                    helper.error(getResources().getString(R.string.request_failed));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                final int code = response.code();
                // The dialog is dismissed first because a retry shows a fresh one; when a customer
                // is logged in, helper.isETNUser is handed a callback that resends the same
                // request and book flag, otherwise goToSplash runs.
                if (code == 401)
                {
                    runOnUiThread(() ->
                    {
                        pDialog.dismissWithAnimation();
                        if (helper.isCustomerLoggedIn())
                            helper.isETNUser(() -> quickBookOrder(request, book));
                        else goToSplash();
                    });
                } else
                {
                    try
                    {
                        // The body can be read only once; failures in reading or parsing it end in
                        // the catch below, which shows the exception message.
                        String json = response.body().string();
                        Log.e("TAG", "Response book-->" + json);
                        final QuickBookResponse quickBookResponse = new Gson().fromJson(json, QuickBookResponse.class);
                        Log.e("quickBookResponse", String.valueOf(quickBookResponse));
                        // An unsuccessful price reply goes to the else branch and shows a generic
                        // server error without making the second call.
                        if (quickBookResponse.getSuccess())
                        {
                            runOnUiThread(() ->
                            {
                                // Wraps the original request with the customer id, user id and
                                // timezone and posts it without the cookie header used for the
                                // price call.
                                RequestData requestData = RequestData.builder()
                                        .data(request)
                                        .customerId(customer.getId())
                                        .userId(customer.getUser_id())
                                        .timezone(customer.getTimezone())
                                        .build();
                                RequestBody requestBody = RequestBody.create(Config.JSON, new Gson().toJson(requestData));
                                Request quickBookRequest = new Request.Builder()
                                        .url(Config.LMV_API_URL + "quick_book")
                                        .post(requestBody)
                                        .build();
                                // The second request reuses the same client and is also
                                // asynchronous, so the progress dialog stays up until its callback
                                // runs.
                                client.newCall(quickBookRequest).enqueue(new Callback()
                                {
                                    @Override
                                    public void onFailure(Call call, IOException e)
                                    {
                                        // A failed second call shows the raw IOException message
                                        // as a warning and does not open the price screen.
                                        runOnUiThread(() ->
                                        {
                                            pDialog.dismissWithAnimation();
                                            helper.warning(e.getMessage());
                                        });
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException
                                    {
                                        // The body is read on the callback thread before switching
                                        // to the UI thread, since the response must not be read on
                                        // the main thread.
                                        String jsonData = response.body().string();
                                        runOnUiThread(() ->
                                        {
                                            // The order id defaults to "0" and stays so when the
                                            // body is not JSON or has no string data field; the
                                            // flow continues either way.
                                            String orderId = "0";
                                            try
                                            {
                                                JSONObject data = new JSONObject(jsonData);
                                                orderId = data.getString("data");
                                            } catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }

                                            pDialog.dismissWithAnimation();
                                            // Non-empty booking prices open the price screen with
                                            // the request and price reply as JSON strings, plus
                                            // the order id and book flag.
                                            if (quickBookResponse.getData().getBookingPrices().size() > 0)
                                            {
                                                Intent intent = new Intent(QuickBookActivity.this, QuickBookQuotePricesActivity.class);
                                                intent.putExtra("quickBookRequest", new Gson().toJson(request));
                                                intent.putExtra("quickBookResponse", new Gson().toJson(quickBookResponse));
                                                intent.putExtra("order_id", orderId);
                                                intent.putExtra("book", book);
                                                startActivity(intent);
                                            } else
                                            {
                                                // With no booking prices, a zero price only offers
                                                // the saved-quote submission, while a non-zero price
                                                // also opens the price screen once the alert is
                                                // confirmed.
                                                if (quickBookResponse.getData().getPrice() == 0.0)
                                                {
                                                    helper.errorAlert(getResources().getString(R.string.we_are_sorry), getResources().getString(R.string.submit), (sweetAlertDialog) ->
                                                    {
                                                        sweetAlertDialog.dismissWithAnimation();
                                                        runOnUiThread(() -> callSavedQuote(request));
                                                    });
                                                } else
                                                {
                                                    // A lambda can only capture effectively final
                                                    // locals, and orderId is reassigned inside the try,
                                                    // hence this copy.
                                                    final String finalOrderId = orderId;
                                                    helper.errorAlert(getResources().getString(R.string.we_are_sorry), getResources().getString(R.string.submit), (sweetAlertDialog) ->
                                                    {
                                                        sweetAlertDialog.dismissWithAnimation();
                                                        runOnUiThread(() -> callSavedQuote(request));
                                                        Intent intent = new Intent(QuickBookActivity.this, QuickBookQuotePricesActivity.class);
                                                        intent.putExtra("quickBookRequest", new Gson().toJson(request));
                                                        intent.putExtra("quickBookResponse", new Gson().toJson(quickBookResponse));
                                                        intent.putExtra("order_id", finalOrderId);
                                                        intent.putExtra("book", book);
                                                        startActivity(intent);
                                                    });
                                                }
                                            }
                                        });
                                    }
                                });
                            });
                        } else
                        {
                            runOnUiThread(() ->
                            {
                                pDialog.dismissWithAnimation();
                                helper.error("Server Down");
                            });
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        runOnUiThread(() ->
                        {
                            pDialog.dismissWithAnimation();
                            Toast.makeText(QuickBookActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        });
                    }
                }
            }
        });
    }

    /**
     * Posts the same request to the saved-quote path; on success it opens the quote confirmation
     * with the returned reference id and finishes this screen, so back navigation does not return
     * to the form.
     */
    final void callSavedQuote(QuickBookRequest request)
    {
        // Replaces pDialog, so only this dialog is dismissed by the callbacks below.
        pDialog = new SweetAlertDialog(QuickBookActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(R.string.creating_Routes_for_Order);
        pDialog.setCancelable(false);
        pDialog.show();

        String url = helper.getQNBBaseURL() + "booking/quick-book/saved-quote";
        OkHttpClient client = Config.getOkHttpClient();

        System.out.println("booking/quick-book/get-price:" + new Gson().toJson(request));
        RequestBody body = RequestBody.create(Config.JSON, new Gson().toJson(request));
        Request bookRequest = new Request.Builder()
                .url(url)
                .post(body)
                .headers(new Headers.Builder().add("Accept", "application/json, text/plain, */*")
                        .add("Cookie", helper.getLoginCookie())
                        .build())
                .build();
        client.newCall(bookRequest).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                runOnUiThread(() ->
                {
                    pDialog.dismissWithAnimation();
                    helper.error(getResources().getString(R.string.request_failed));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                final int code = response.code();
                // On 401 the customer is re-authenticated and the request retried, as in
                // quickBookOrder; only other status codes are parsed.
                if (code != 401)
                {
                    try
                    {
                        String json = response.body().string();
                        Log.e("TAG", "quote Response book-->" + json);
                        final QuickBookResponse quickBookResponse = new Gson().fromJson(json, QuickBookResponse.class);
                        Log.e("quote quickBookResponse", String.valueOf(quickBookResponse));
                        // Once parsed, every outcome dismisses the dialog; an unsuccessful reply
                        // shows the request-failed error and leaves the form open for another try.
                        runOnUiThread(() ->
                        {
                            pDialog.dismissWithAnimation();
                            if (quickBookResponse.getSuccess())
                            {
                                Intent intent = new Intent(QuickBookActivity.this, QuoteSubmitActivity.class);
                                intent.putExtra("refId", quickBookResponse.getData().getRefId());
                                startActivity(intent);
                                finish();
                            } else
                            {
                                helper.error(getResources().getString(R.string.request_failed));
                            }
                        });
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        runOnUiThread(() ->
                        {
                            pDialog.dismissWithAnimation();
                            Toast.makeText(QuickBookActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        });
                    }
                } else
                {
                    runOnUiThread(() ->
                    {
                        pDialog.dismissWithAnimation();
                        if (helper.isCustomerLoggedIn())
                            helper.isETNUser(() -> callSavedQuote(request));
                        else goToSplash();
                    });
                }
            }
        });
    }

    /**
     * One handler serves the three section headers, the back arrow, add-row, and the two submit
     * buttons; quick_book and quote share a branch and differ only in validatedFrom.
     */
    @OnClick({R.id.back, R.id.cargo_tab, R.id.packaging_units_tab, R.id.vehicle_type_tab, R.id.quick_book, R.id.add_more_items, R.id.quote})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.cargo_tab:
                // Each header toggles its section and swaps the arrow: left when collapsed, down
                // when expanded.
                if (cargoContent.getVisibility() == View.VISIBLE)
                {
                    cargoTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.left_arrow, 0);
                    cargoContent.setVisibility(View.GONE);
                } else
                {
                    cargoTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                    cargoContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.packaging_units_tab:
                if (packagingUnitsContent.getVisibility() == View.VISIBLE)
                {
                    packagingUnitsContent.setVisibility(View.GONE);
                    packagingUnitsTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.left_arrow, 0);
                } else
                {
                    packagingUnitsContent.setVisibility(View.VISIBLE);
                    packagingUnitsTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                }
                break;
            case R.id.vehicle_type_tab:
                if (vehicleTypeContent.getVisibility() == View.VISIBLE)
                {
                    vehicleTypeContent.setVisibility(View.GONE);
                    vehicleTypeTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.left_arrow, 0);
                } else
                {
                    vehicleTypeTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                    vehicleTypeContent.setVisibility(View.VISIBLE);
                }
                break;
            // New rows use the same all-"1" defaults as the first row.
            case R.id.add_more_items:
                PackagingUnit unit = new PackagingUnit();
                unit.setHandlingUnit("1");
                unit.setLength("1");
                unit.setWidth("1");
                unit.setHeight("1");
                unit.setWeight("1");
                unit.setQuantity("1");
                //Add data to list
                list.clear();
                // The list is rebuilt from the rows on screen before appending, so values typed
                // into existing rows are kept instead of reverting to the objects the adapter was
                // given.
                list.addAll(getPackagingUnits());
                list.add(unit);
                //Notify adapter
                adapter.notifyDataSetChanged();
                calculateTotals();
                break;
            case R.id.quick_book:
            case R.id.quote:
                // Dates and units are copied into the order before validate() because the success
                // listener reads them from the order, not from the views.
                order.setCargoes(cargos);
                order.setPickupDate(pickupDate.getText().toString());
                order.setDropDate(dropDate.getText().toString());
                order.setUnits(getPackagingUnits());
                // Any id other than quote here is quick_book, giving 1; quote gives 2.
                validatedFrom = view.getId() == R.id.quote ? 2 : 1;
                validator.validate();
                break;
        }
    }

    /**
     * Builds fresh PackagingUnit objects from the attached row views in child order, reading the
     * spinner's selected item and five text fields as raw strings without parsing. Every child
     * must be a PackagingUnitAdapter.Viewholder for the cast to hold, and rows not attached as
     * children are not read.
     */
    private List<PackagingUnit> getPackagingUnits()
    {
        List<PackagingUnit> units = new ArrayList<>();
        for (int i = 0; i < recycler_view.getChildCount(); i++)
        {
            PackagingUnitAdapter.Viewholder viewHolder = (PackagingUnitAdapter.Viewholder) recycler_view.getChildViewHolder(recycler_view.getChildAt(i));
            PackagingUnit packagingUnit = new PackagingUnit();
            packagingUnit.setHandlingUnit(viewHolder.handling_unit.getSelectedItem().toString());
            packagingUnit.setHeight(viewHolder.height.getText().toString());
            packagingUnit.setLength(viewHolder.length.getText().toString());
            packagingUnit.setQuantity(viewHolder.quantity.getText().toString());
            packagingUnit.setWeight(viewHolder.weight.getText().toString());
            packagingUnit.setWidth(viewHolder.width.getText().toString());
            units.add(packagingUnit);
        }

        return units;
    }

    /**
     * Each product sits in its own try, so a blank or non-numeric field drops only the totals that
     * use it for that unit. A unit with quantity 2, weight 5, height 1, length 2 and width 3 adds
     * 10 kg, 12 m3 and 2; with weight blank it adds 0 kg but still 12 m3 and 2.
     */
    public void calculateTotals()
    {
        int totQuantity = 0;
        int totVolume = 0;
        int totWeight = 0;

        for (PackagingUnit packagingUnit : getPackagingUnits())
        {
            try
            {
                totWeight = totWeight + (Integer.parseInt(packagingUnit.getQuantity()) * Integer.parseInt(packagingUnit.getWeight()));
            } catch (Exception ignored)
            {
            }

            try
            {
                // Volume is quantity times height times length times width in whole-number int
                // arithmetic; fractional input fails parseInt and contributes nothing.
                totVolume = totVolume + (Integer.parseInt(packagingUnit.getQuantity()) * (Integer.parseInt(packagingUnit.getHeight()) * Integer.parseInt(packagingUnit.getLength()) * Integer.parseInt(packagingUnit.getWidth())));
            } catch (Exception ignored)
            {
            }

            try
            {
                totQuantity = totQuantity + (Integer.parseInt(packagingUnit.getQuantity()));
            } catch (Exception ignored)
            {
            }
        }

        totalQuantity.setText("Quantity : " + String.valueOf(totQuantity));
        totalVolume.setText("Volume : " + String.valueOf(totVolume) + " m3");
        totalWeight.setText("Weight : " + String.valueOf(totWeight) + " kg");
    }

    @OnClick(R.id.pickup_date)
    void pickupDateClicked()
    {
        openDateTimePicker(pickupDate);
    }

    /**
     * The drop picker derives its earliest day from the pickup text, so it refuses to open until a
     * pickup date has been chosen.
     */
    @OnClick(R.id.drop_date)
    void dropDateClicked()
    {
        if (pickupDate.getText().length() > 0)
            openDateTimePickerDrop(dropDate);
        else
            helper.warning(getResources().getString(R.string.first_select_pickup_date));
    }

    /**
     * Request code 123 marks the pickup place in onActivityResult; the drop picker below uses 124.
     */
    @OnClick(R.id.pickup_address)
    void pickupAddress()
    {
        Intent pickerIntent = new VanillaPlacePicker.Builder(this)
                .with(PickerType.MAP_WITH_AUTO_COMPLETE)
                .setMapType(MapType.NORMAL)
                .setPickerLanguage(PickerLanguage.ENGLISH)
                .build();

        startActivityForResult(pickerIntent, 123);
    }

    @OnClick(R.id.drop_address)
    void dropAddress()
    {
        Intent pickerIntent = new VanillaPlacePicker.Builder(this)
                .with(PickerType.MAP_WITH_AUTO_COMPLETE)
                .setMapType(MapType.NORMAL)
                .setPickerLanguage(PickerLanguage.ENGLISH)
                .build();

        startActivityForResult(pickerIntent, 124);
    }

    /**
     * Both branches store the picked place, reverse-geocode its coordinates to at most one Address
     * and start the postal-code district match. Any exception from reading the picker result or
     * from the geocoder is printed, and the remaining steps for that branch are skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 123)
        {
            try
            {
                VanillaAddress place = VanillaPlacePicker.Companion.onActivityResult(data);
                Log.e("place", String.valueOf(place));
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> addressList = geocoder.getFromLocation(place.getLatitude(), place.getLongitude(), 1);
                Log.e("pickupLocation", place.getName() + ", " + place.getFormattedAddress());
                // The text is set before the geocoding result is checked; resetPickupAddress
                // clears it again when no Address comes back, so validation will fail until a
                // usable place is chosen.
                pickupLocation.setText(place.getFormattedAddress());
                order.setPickupPlace(place);
                if (addressList.size() > 0)
                {
                    Address address = addressList.get(0);
                    // The Address is stored at once and replaced by the district-matched copy only
                    // if the postal-code lookup succeeds.
                    order.setPickupAddress(address);
                    getPickupDistrictByPostalCode(address);
                } else resetPickupAddress();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if (requestCode == 124)
        {
            try
            {
                VanillaAddress place = VanillaPlacePicker.Companion.onActivityResult(data);
                Log.e("place", String.valueOf(place));
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> addressList = geocoder.getFromLocation(place.getLatitude(), place.getLongitude(), 1);
                Log.e("dropLocation", place.getName() + ", " + place.getFormattedAddress());
                // Same ordering as the pickup branch: text first, then cleared by resetDropAddress
                // when geocoding finds nothing.
                dropLocation.setText(place.getFormattedAddress());
                order.setDropPlace(place);
                if (addressList.size() > 0)
                {
                    Address address = addressList.get(0);
                    order.setDropAddress(address);
                    getDropDistrictByPostalCode(address);
                } else resetDropAddress();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by both district lookups; each method recomputes it from the stored country id just
     * before building its URL.
     */
    private String searchCountryValue;

    /**
     * Resolves the drop address's district by postal code: it fetches the districts for that code,
     * picks the one matching the address's area, and writes it into the address's sub-admin area.
     * Every failure path calls resetDropAddress, which clears the drop text so the next submit
     * fails validation.
     */
    private void getDropDistrictByPostalCode(Address address)
    {
        String countryId = helper.getCountry();
        Log.e("countryId", countryId);

        // Maps the stored country id to the searchCountry query value; any id not listed takes the
        // final else value.
        if (countryId.contentEquals("IN"))
            searchCountryValue = "91";
        else if (countryId.contentEquals("SG"))
            searchCountryValue = "65";
        else if (countryId.contentEquals("VN"))
            searchCountryValue = "1";
        else if (countryId.contentEquals("MY"))
            searchCountryValue = "60";
        else
            searchCountryValue = "1";

        Log.e("searchCountryValue", searchCountryValue);


        // Without a postal code no lookup is possible, so the drop address is reset immediately.
        if (StringUtils.isNotEmpty(address.getPostalCode()))
        {
            Headers headers = new Headers.Builder()
                    .add("Accept", "application/json, text/plain, */*")
                    .build();

            // The postal code and country value are appended to the query string as they are; the
            // callback receives the reply text and parses it with Gson.
            new MJRequest(QuickBookActivity.this).url(helper.getQNBBaseURL() + "location/postalCode?searchCode=" + address.getPostalCode() + "&searchCountry=" + searchCountryValue)
                    .get()
                    .headers(headers)
                    .call(json ->
                    {
                        PostalCodeResponse postalCodeResponse = new Gson().fromJson(json, PostalCodeResponse.class);
                        if (postalCodeResponse.getSuccess())
                        {
                            if (postalCodeResponse.getDataList().size() > 0)
                            {
                                String area = "";
                                // The area falls back to the sub-locality when there is no
                                // sub-admin area; if both are empty nothing can be matched and the
                                // address is reset.
                                if (StringUtils.isEmpty(address.getSubAdminArea()))
                                    area = address.getSubLocality();
                                else area = address.getSubAdminArea();

                                if (!StringUtils.isEmpty(area))
                                {
                                    List<String> districts = postalCodeResponse.getDataList().get(0).getDistricts();
                                    if (districts.size() > 0)
                                    {
                                        String districtToSelect = "";
                                        // The first pass takes the first district, in server
                                        // order, that contains the area or is contained in it;
                                        // this check is case-sensitive and untrimmed.
                                        for (String district : districts)
                                        {
                                            if (area.contains(district) || district.contains(area))
                                            {
                                                districtToSelect = district;
                                                break;
                                            }
                                        }

                                        // No direct match: take the district closest by edit distance
                                        if (districtToSelect.contentEquals(""))
                                        {
                                            // Strict less-than keeps the first of equally close
                                            // districts. For area "Old Town" against "New Town"
                                            // and "Oldtown", the lowercased distances are 3 and 1,
                                            // so "Oldtown" wins.
                                            int distance = Integer.MAX_VALUE;
                                            for (String district : districts)
                                            {
                                                int dist = StringUtils.getLevenshteinDistance(area.toLowerCase().trim(), district.toLowerCase().trim());
                                                if (distance > dist)
                                                {
                                                    districtToSelect = district;
                                                    distance = dist;
                                                }
                                            }
                                        }

                                        // The fallback loop always assigns a district because
                                        // every distance is below Integer.MAX_VALUE, so this check
                                        // is true only when the chosen district string is itself
                                        // empty.
                                        if (districtToSelect.contentEquals(""))
                                        {
                                            resetDropAddress();
                                        } else
                                        {
                                            // The matched name goes into the sub-admin area, which
                                            // onValidationSucceeded prefers for the route
                                            // district, and the updated Address replaces the
                                            // stored one.
                                            address.setSubAdminArea(districtToSelect);
                                            order.setDropAddress(address);
                                        }
                                    } else resetDropAddress();
                                } else resetDropAddress();
                            } else resetDropAddress();
                        } else resetDropAddress();
                    }, false);
        } else resetDropAddress();
    }

    /**
     * Same resolution as getDropDistrictByPostalCode but for the pickup Address, ending in
     * order.setPickupAddress or resetPickupAddress.
     */
    private void getPickupDistrictByPostalCode(Address address)
    {
        String countryId = helper.getCountry();
        Log.e("countryId", countryId);

        if (countryId.contentEquals("IN"))
            searchCountryValue = "91";
        else if (countryId.contentEquals("SG"))
            searchCountryValue = "65";
        else if (countryId.contentEquals("VN"))
            searchCountryValue = "1";
        else if (countryId.contentEquals("MY"))
            searchCountryValue = "60";
        else
            searchCountryValue = "1";

        Log.e("searchCountryValue", searchCountryValue);


        if (StringUtils.isNotEmpty(address.getPostalCode()))
        {
            Headers headers = new Headers.Builder()
                    .add("Accept", "application/json, text/plain, */*")
                    .build();

            new MJRequest(QuickBookActivity.this).url(helper.getQNBBaseURL() + "location/postalCode?searchCode=" + address.getPostalCode() + "&searchCountry=" + searchCountryValue)
                    .get()
                    .headers(headers)
                    .call(json ->
                    {
                        PostalCodeResponse postalCodeResponse = new Gson().fromJson(json, PostalCodeResponse.class);
                        if (postalCodeResponse.getSuccess())
                        {
                            // Only the first entry of the data list is consulted for its
                            // districts.
                            if (postalCodeResponse.getDataList().size() > 0)
                            {
                                String area = "";
                                if (StringUtils.isEmpty(address.getSubAdminArea()))
                                    area = address.getSubLocality();
                                else area = address.getSubAdminArea();

                                if (!StringUtils.isEmpty(area))
                                {
                                    List<String> districts = postalCodeResponse.getDataList().get(0).getDistricts();
                                    if (districts.size() > 0)
                                    {
                                        String districtToSelect = "";
                                        for (String district : districts)
                                        {
                                            if (area.contains(district) || district.contains(area))
                                            {
                                                districtToSelect = district;
                                                break;
                                            }
                                        }

                                        // No direct match: take the district closest by edit distance
                                        if (districtToSelect.contentEquals(""))
                                        {
                                            int distance = Integer.MAX_VALUE;
                                            for (String district : districts)
                                            {
                                                int dist = StringUtils.getLevenshteinDistance(area.toLowerCase().trim(), district.toLowerCase().trim());
                                                if (distance > dist)
                                                {
                                                    districtToSelect = district;
                                                    distance = dist;
                                                }
                                            }
                                        }

                                        if (districtToSelect.contentEquals(""))
                                        {
                                            resetPickupAddress();
                                        } else
                                        {
                                            // Writes the matched district into the sub-admin area
                                            // and stores the Address as the pickup address.
                                            address.setSubAdminArea(districtToSelect);
                                            order.setPickupAddress(address);
                                        }
                                    } else resetPickupAddress();
                                } else resetPickupAddress();
                            } else resetPickupAddress();
                        } else resetPickupAddress();
                    }, false);
        } else resetPickupAddress();
    }

    void resetPickupAddress()
    {
        pickupLocation.setText("");
        order.setPickupAddress(null);
        // The snackbar is attached to the address panel view, so that view must exist in the
        // layout.
        Snackbar.make(findViewById(R.id.address_panel), getResources().getString(R.string.invalid_pickup_address), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Mirrors resetPickupAddress for the drop side.
     */
    void resetDropAddress()
    {
        dropLocation.setText("");
        order.setDropAddress(null);
        Snackbar.make(findViewById(R.id.address_panel), getResources().getString(R.string.invalid_drop_address), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Opens a date dialog, then a 24-hour time dialog starting at the current hour and minute, and
     * writes the result into the given view as yyyy-MM-dd'T'HH:mm.
     */
    private void openDateTimePicker(TextView pickupDate)
    {
        final Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);
        DatePickerDialog datePickerDialog = new DatePickerDialog(QuickBookActivity.this,
                new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth)
                    {
                        // DatePicker months are zero-based, so one is added before building the
                        // d-M-yyyy string; the year used here is the picked one, which shadows the
                        // outer year.
                        int finalMonthOfYear = monthOfYear + 1;
                        TimePickerDialog timePickerDialog = new TimePickerDialog(QuickBookActivity.this, new TimePickerDialog.OnTimeSetListener()
                        {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour)
                            {
                                String inputPattern = "d-M-yyyy H:m:ss";
                                String outputPattern = "yyyy-MM-dd'T'HH:mm";
                                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
                                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                                // For day 5, month index 2, hour 9 and minute 7 the string is
                                // "5-3-<year> 9:7:00", which the parse and format turn into
                                // "<year>-03-05T09:07".
                                String dateTime = dayOfMonth + "-" + finalMonthOfYear + "-" + year + " " + hourOfDay + ":" + minuteOfHour + ":" + "00";
                                try
                                {
                                    String formattedDate = outputFormat.format(inputFormat.parse(dateTime));
                                    pickupDate.setText(formattedDate);
                                } catch (ParseException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }, hour, minute, true);
                        timePickerDialog.show();
                    }
                }, year, month, day);
        // The minimum is the current moment, so days before today cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Like openDateTimePicker, but the dialog opens on the pickup day and that day is the earliest
     * allowed.
     */
    private void openDateTimePickerDrop(TextView dropDate)
    {
        // Requires the pickup text to contain "T" with a yyyy-MM-dd date before it, as written by
        // openDateTimePicker; dropDateClicked only checks that the text is non-empty.
        String pickup_date = pickupDate.getText().toString();
        int index = pickup_date.indexOf("T");
        String date = pickup_date.substring(0, index);
        String[] dates = date.split("-");
        int year = Integer.parseInt(dates[0]);
        int month = Integer.parseInt(dates[1]);
        int day = Integer.parseInt(dates[2]);
        final Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so the parsed month is reduced by one; the time of day
        // stays at the current time, which also seeds the time dialog's initial hour and minute.
        c.set(year, month - 1, day);
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);
        DatePickerDialog datePickerDialog = new DatePickerDialog(QuickBookActivity.this,
                new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        int finalMonthOfYear = monthOfYear + 1;
                        TimePickerDialog timePickerDialog = new TimePickerDialog(QuickBookActivity.this, new TimePickerDialog.OnTimeSetListener()
                        {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour)
                            {
                                String inputPattern = "d-M-yyyy H:m:ss";
                                String outputPattern = "yyyy-MM-dd'T'HH:mm";
                                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
                                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                                String dateTime = dayOfMonth + "-" + finalMonthOfYear + "-" + year + " " + hourOfDay + ":" + minuteOfHour + ":" + "00";
                                try
                                {
                                    String formattedDate = outputFormat.format(inputFormat.parse(dateTime));
                                    dropDate.setText(formattedDate);
                                } catch (ParseException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }, hour, minute, true);
                        timePickerDialog.show();
                    }
                }, year, month - 1, day);
        // Subtracting one second keeps the pickup day itself selectable while earlier days are
        // disabled.
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * Returns false as soon as any trimmed cargo entry contains option as a substring, so "FOOD"
     * matches an entry " FROZEN FOOD "; an empty list returns true.
     */
    boolean listNotContains(String option)
    {
        for (String cargo : cargos)
        {
            if (cargo.trim().contains(option))
                return false;
        }
        return true;
    }

    /**
     * Rounds half up for positive values: 10 dp at density 1.5 gives 15.5, which truncates to 15,
     * and 16 dp at density 2.0 gives 32.5, which truncates to 32.
     */
    public int dpToPx(float dp)
    {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
