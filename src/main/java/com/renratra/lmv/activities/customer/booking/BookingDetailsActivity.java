/*
 * Shows one booking fetched from the server in six tabbed panels: routing, cargo, details,
 * add-ons, vehicle and contacts. onCreate reads the booking id and reference from the launching
 * Intent and calls getBookingDetails. That method shows a progress dialog and sends an
 * asynchronous request for booking/{id} with the login cookie. The response body is read on the
 * OkHttp worker thread, then parsed with Gson and applied on the UI thread by populateData, which
 * fills the text fields and puts a border on the cargo and add-on tiles. Clicking a tab header
 * goes through resetAlltabs, which hides every panel before the chosen one is shown and
 * underlined.
 */
package com.renratra.lmv.activities.customer.booking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.etn.Addon;
import com.renratra.lmv.models.customer.etn.BookingDetail;
import com.renratra.lmv.models.customer.etn.Contact;
import com.renratra.lmv.models.customer.etn.Contacts;
import com.renratra.lmv.models.customer.etn.Promotion;
import com.renratra.lmv.models.customer.etn.Route;
import com.renratra.lmv.models.customer.etn.Routings;
import com.renratra.lmv.models.customer.etn.Vehicle;
import com.renratra.lmv.models.customer.etn.booking.BookingResponse;
import com.renratra.lmv.models.customer.etn.booking.Data;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * Activity shows details of order.
 */
public class BookingDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.sroll_view)
    HorizontalScrollView scrollView;
    /**
     * Tab headers. A click switches panels, and the active header gets the primary bottom-border
     * background while the others get the transparent one.
     */
    @BindView(R.id.routing)
    LinearLayout routing;
    @BindView(R.id.cargo)
    LinearLayout cargo;
    @BindView(R.id.details)
    LinearLayout details;
    @BindView(R.id.addons)
    LinearLayout addons;
    @BindView(R.id.vehicle)
    LinearLayout vehicle;
    @BindView(R.id.contact)
    LinearLayout contact;
    /**
     * Panels paired one-to-one with the tab headers above. resetAlltabs hides all six, and onClick
     * then shows the one whose header was tapped.
     */
    @BindView(R.id.routing_content)
    LinearLayout routingContent;
    @BindView(R.id.cargo_content)
    LinearLayout cargoContent;
    @BindView(R.id.details_content)
    LinearLayout detailsContent;
    @BindView(R.id.addons_content)
    LinearLayout addonsContent;
    @BindView(R.id.vehicle_content)
    LinearLayout vehicleContent;
    @BindView(R.id.contacts_content)
    LinearLayout contactsContent;
    @BindView(R.id.pickup_company)
    TextView pickupCompany;
    @BindView(R.id.pickup_country)
    TextView pickupCountry;
    @BindView(R.id.pickup_postal_code)
    TextView pickupPostalCode;
    @BindView(R.id.pickup_city)
    TextView pickupCity;
    @BindView(R.id.pickup_date)
    TextView pickupDate;
    @BindView(R.id.pickup_time)
    TextView pickupTime;
    @BindView(R.id.delivery_company)
    TextView deliveryCompany;
    @BindView(R.id.delivery_country)
    TextView deliveryCountry;
    @BindView(R.id.delivery_postal_code)
    TextView deliveryPostalCode;
    @BindView(R.id.delivery_city)
    TextView deliveryCity;
    @BindView(R.id.delivery_date)
    TextView deliveryDate;
    @BindView(R.id.delivery_time)
    TextView deliveryTime;
    @BindView(R.id.price)
    TextView price;
    /**
     * Cargo type tiles. setSelectedCargo leaves the blue border on at most one of these five.
     */
    @BindView(R.id.general_category)
    LinearLayout generalCategory;
    @BindView(R.id.industrial)
    LinearLayout industrial;
    @BindView(R.id.heavy)
    LinearLayout heavy;
    @BindView(R.id.plastic)
    LinearLayout plastic;
    @BindView(R.id.construction)
    LinearLayout construction;
    @BindView(R.id.details_quantity)
    TextView detailsQuantity;
    @BindView(R.id.details_volume)
    TextView detailsVolume;
    @BindView(R.id.details_weight)
    TextView detailsWeight;
    /**
     * Add-on tiles, matched in populateData to addon ids 1 to 8 in the order declared here. Unlike
     * the cargo tiles, several of them can carry the border at once.
     */
    @BindView(R.id.gerenal_insurence)
    LinearLayout gerenalInsurence;
    @BindView(R.id.lift)
    LinearLayout lift;
    @BindView(R.id.labour)
    LinearLayout labour;
    @BindView(R.id.customs_clearence)
    LinearLayout customsClearence;
    @BindView(R.id.pallet_jack)
    LinearLayout palletJack;
    @BindView(R.id.trap)
    LinearLayout trap;
    @BindView(R.id.crane)
    LinearLayout crane;
    @BindView(R.id.lashing)
    LinearLayout lashing;
    /**
     * Vehicle tab totals. populateData fills them with the same sums it writes to the details tab.
     */
    @BindView(R.id.vehicle_quantity)
    TextView vehicleQuantity;
    @BindView(R.id.vehicle_volume)
    TextView vehicleVolume;
    @BindView(R.id.vehicle_weight)
    TextView vehicleWeight;
    @BindView(R.id.vehicle_dedicated)
    Switch vehicleDedicated;
    @BindView(R.id.vehicle_title)
    TextView vehicleTitle;
    @BindView(R.id.vehicle_shipment_option)
    TextView vehicleShipmentOption;
    /**
     * The consigner fields are filled from the Contacts consignor entry, and the consignee fields
     * below from the consignee entry.
     */
    @BindView(R.id.consigner_full_name)
    TextView consignerFullName;
    @BindView(R.id.consigner_email_address)
    TextView consignerEmailAddress;
    @BindView(R.id.consigner_code)
    TextView consignerCode;
    @BindView(R.id.consigner_area)
    TextView consignerArea;
    @BindView(R.id.consigner_phone)
    TextView consignerPhone;
    @BindView(R.id.consigner_comments)
    TextView consignerComments;
    @BindView(R.id.consignee_full_name)
    TextView consigneeFullName;
    @BindView(R.id.consignee_email_address)
    TextView consigneeEmailAddress;
    @BindView(R.id.consignee_code)
    TextView consigneeCode;
    @BindView(R.id.consignee_area)
    TextView consigneeArea;
    @BindView(R.id.consignee_phone)
    TextView consigneePhone;
    @BindView(R.id.consignee_comments)
    TextView consigneeComments;
    /**
     * Label above the price. It shows the promotion's currency code when a promotion exists, and
     * otherwise the total_price string.
     */
    @BindView(R.id.currency)
    TextView currency;

    /**
     * Progress dialog of the latest getBookingDetails call. Each call replaces it, and the
     * callbacks dismiss whichever dialog the field holds when they run.
     */
    private SweetAlertDialog pDialog;
    private Helper helper;
    /**
     * Path segment of the request URL: the long extra as a string, or "0" when the Intent carries
     * no bookingId.
     */
    private String bookingId;
    /**
     * Appended to the progress dialog title and used nowhere else. It is null when the extra is
     * absent.
     */
    private String bookingRefId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_order_details);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout. Every @BindView field stays null until this call.
        ButterKnife.bind(BookingDetailsActivity.this);

        // Supplies the base URL, the login cookie, the error dialogs and the login checks used by
        // the request code below.
        helper = new Helper(BookingDetailsActivity.this);

        Intent intent = getIntent();
        // Any exception from reading the extras, or from building and enqueuing the request, is
        // only printed, and the screen then stays without data. Response errors arrive later in
        // the callback and are outside this try.
        try {
            bookingId = String.valueOf(intent.getLongExtra("bookingId", 0));
            bookingRefId = intent.getStringExtra("bookingRefId");

            getBookingDetails();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBookingDetails() {

        // Not cancelable, so the user can't dismiss it while the request runs. Only the callbacks
        // close it.
        pDialog = new SweetAlertDialog(BookingDetailsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.q_get_booking_msg) + bookingRefId);
        pDialog.setCancelable(false);
        pDialog.show();

        OkHttpClient client = Config.getOkHttpClient();

        // A GET, since no method or body is set. The Cookie header carries the stored login
        // session, and the URL appends bookingId to the base URL from helper.
        Request request = new Request.Builder()
                .url(helper.getQNBBaseURL() + "booking/" + bookingId)
                .headers(new Headers.Builder()
                        .add("Accept", "application/json, text/plain, */*")
                        .add("Cookie", helper.getLoginCookie())
                        .build())
                .build();

        // enqueue runs the call on OkHttp's worker threads, so every view or dialog change below
        // is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // On a network failure the dialog closes and a generic error is shown. Nothing is
                // retried.
                runOnUiThread(() -> {

                    pDialog.dismissWithAnimation();
                    helper.error(getResources().getString(R.string.request_failed));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A 401 means the cookie was rejected. If the customer is still marked as logged
                // in, helper.isETNUser gets a callback that reruns getBookingDetails, which builds
                // a new dialog and a new request with the cookie that getLoginCookie returns at
                // that time. Otherwise the user goes to the splash screen. Every other status
                // code, error codes included, falls through to parsing the body.
                if (response.code() == 401) {

                    runOnUiThread(() -> {
                        pDialog.dismissWithAnimation();

                        if (helper.isCustomerLoggedIn())
                            helper.isETNUser(() -> getBookingDetails());
                        else goToSplash();
                    });

                } else {

                    // The body is read on the worker thread; the UI thread parses and applies it.
                    String responseString = response.body().string();

                    // Created on the worker thread and captured by the UI-thread lambda below.
                    Gson gson = new Gson();

                    runOnUiThread(() -> {

                        // Any runtime error while parsing or applying the response is reported as a
                        // parsing error. That includes a body that is not JSON, a null response
                        // object (Gson returns null for an empty body), a missing field, or a date
                        // without "T" in populateData.
                        try {
                            final BookingResponse bookingResponse = gson.fromJson(responseString, BookingResponse.class);
                            // The success flag decides between filling the views and showing the
                            // server's own message.
                            if (bookingResponse.getSuccess()) {

                                // populateData does not close the dialog; the dismiss after the
                                // try block does.
                                populateData(bookingResponse.getData());

                            } else {
                                pDialog.dismissWithAnimation();

                                helper.error(bookingResponse.getMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            pDialog.dismissWithAnimation();

                            helper.error(getResources().getString(R.string.parsing_error));
                        }

                        // Runs after every branch, so the success path also closes the dialog
                        // here. In the other branches the dialog was already dismissed above.
                        pDialog.dismissWithAnimation();
                    });
                }
            }
        });
    }

    /**
     * Fills every tab from one parsed booking. A section whose object is null is skipped and keeps
     * its layout text, and the totals are written only when there are detail rows. This runs
     * inside the caller's try, so an exception stops the update part-way: earlier sections stay
     * filled and the parsing error is shown.
     */
    private void populateData(Data data) {

        Promotion promotion = data.getPromotion();

        if (promotion != null) {

            // With a promotion, the promotional price is shown and the label is built from the
            // promotion's currency code; for example, code EUR gives "Total Price (EUR)".
            price.setText(String.valueOf(data.getPromotionPrice()));
            currency.setText("Total Price (" + promotion.getCurrency().getCode() + ")");

        } else {

            currency.setText(R.string.total_price);
            price.setText(String.valueOf(data.getPrice()));
        }

        /* Place routings details section */
        Routings routings = data.getRoutings();

        if (routings != null) {

            if (routings.getPickup() != null) {

                pickupCompany.setText(routings.getPickup().getCompany());
                pickupCountry.setText(routings.getPickup().getCountry());
                pickupPostalCode.setText(routings.getPickup().getPortalCode());
                pickupCity.setText(routings.getPickup().getCity());
                // StringUtils.isEmpty is true for both null and "", so a missing or blank city is
                // replaced by the province.
                if (StringUtils.isEmpty(routings.getPickup().getCity())) {
                    pickupCity.setText(routings.getPickup().getProvince());
                }

                // Each date-time string is split at "T". The part before it is shown as the date,
                // and the first five characters after it as the time. Example: time parts
                // "08:30:00" and "12:00:00" give "08:30 - 12:00". StringUtils.substring returns
                // shorter parts unchanged.
                String[] fromParts = routings.getPickup().getFromDateTime().split("T");
                String[] toParts = routings.getPickup().getToDateTime().split("T");

                pickupDate.setText(fromParts[0]);

                String[] fromToTime = {StringUtils.substring(fromParts[1], 0, 5), StringUtils.substring(toParts[1], 0, 5)};

                String time = StringUtils.join(fromToTime, " - ");

                pickupTime.setText(time);
            }

            if (routings.getDelivery() != null) {

                deliveryCompany.setText(routings.getDelivery().getCompany());
                deliveryCountry.setText(routings.getDelivery().getCountry());
                deliveryPostalCode.setText(routings.getDelivery().getPortalCode());
                deliveryCity.setText(routings.getDelivery().getCity());
                if (StringUtils.isEmpty(routings.getDelivery().getCity())) {
                    deliveryCity.setText(routings.getDelivery().getProvince());
                }

                // Same split and time formatting as for pickup.
                String[] fromParts = routings.getDelivery().getFromDateTime().split("T");
                String[] toParts = routings.getDelivery().getToDateTime().split("T");

                deliveryDate.setText(fromParts[0]);

                String[] fromToTime = {StringUtils.substring(fromParts[1], 0, 5), StringUtils.substring(toParts[1], 0, 5)};

                String time = StringUtils.join(fromToTime, " - ");

                deliveryTime.setText(time);
            }
        }

        // LinearLayout.setForeground exists only from API 23 (M), so the cargo highlight is
        // skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            /* Place cargo type */

            String cargoType = data.getCargoType();

            // isNotEmpty guards the switch, which would throw on a null String. A type matching
            // none of the five cases leaves every tile as it was.
            if (StringUtils.isNotEmpty(cargoType)) {

                switch (cargoType) {

                    case "HEAVY_EQUIPMENT":
                        setSelectedCargo(heavy);
                        break;

                    case "PLASTICS":
                        setSelectedCargo(plastic);
                        break;

                    case "AUTOMOTIVE_INDUSTRY":
                        setSelectedCargo(industrial);
                        break;

                    case "GENERAL_CATEGORY":
                        setSelectedCargo(generalCategory);
                        break;

                    case "PROJECTS":
                        setSelectedCargo(construction);
                        break;
                }
            }
        }

        /* Place details details section */

        List<BookingDetail> bookingDetails = data.getBookingDetails();

        // Sums every detail row. Example: quantities 2 and 3 with volumes 1.5 and 0.5 give "5" and
        // "2.0 m3", because a double is appended in its Double.toString form.
        if (bookingDetails.size() > 0) {

            int quantity = 0;
            double volume = 0.0;
            double weight = 0.0;

            for (BookingDetail bookingDetail : bookingDetails) {

                quantity += bookingDetail.getQuantity();
                volume += bookingDetail.getTotalVolume();
                weight += bookingDetail.getTotalWeight();
            }

            detailsQuantity.setText(String.valueOf(quantity));
            detailsVolume.setText(volume + " m3");
            detailsWeight.setText(weight + " Kg");
        }

        // Same API 23 guard as for cargo, because the add-on tiles are also marked through
        // setForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            /* Place addons details section */

            List<Addon> addons = data.getAddons();

            // All eight borders are cleared once before the loop, because setSelectedAddon only
            // adds a border. This is what lets several add-ons stay marked together.
            gerenalInsurence.setForeground(null);
            lift.setForeground(null);
            labour.setForeground(null);
            customsClearence.setForeground(null);
            palletJack.setForeground(null);
            trap.setForeground(null);
            crane.setForeground(null);
            lashing.setForeground(null);

            // Null entries and ids outside 1 to 8 are ignored, and a repeated id just sets the
            // same border again.
            for (Addon addon : addons) {

                if (addon != null) {

                    if (addon.getAddonId() == 1L) {

                        setSelectedAddon(gerenalInsurence);

                    } else if (addon.getAddonId() == 2L) {

                        setSelectedAddon(lift);

                    } else if (addon.getAddonId() == 3L) {

                        setSelectedAddon(labour);

                    } else if (addon.getAddonId() == 4L) {

                        setSelectedAddon(customsClearence);

                    } else if (addon.getAddonId() == 5L) {

                        setSelectedAddon(palletJack);

                    } else if (addon.getAddonId() == 6L) {

                        setSelectedAddon(trap);

                    } else if (addon.getAddonId() == 7L) {

                        setSelectedAddon(crane);

                    } else if (addon.getAddonId() == 8L) {

                        setSelectedAddon(lashing);
                    }
                }
            }
        }

        /* Place vehicle details section */

        if (bookingDetails.size() > 0) {

            // Recomputes the same totals as the details section, this time for the vehicle tab.
            int quantity = 0;
            double volume = 0.0;
            double weight = 0.0;

            for (BookingDetail bookingDetail : bookingDetails) {

                quantity += bookingDetail.getQuantity();
                volume += bookingDetail.getTotalVolume();
                weight += bookingDetail.getTotalWeight();
            }

            vehicleQuantity.setText(String.valueOf(quantity));
            vehicleVolume.setText(volume + " m3");
            vehicleWeight.setText(weight + " Kg");
        }

        Vehicle vehicle = data.getVehicle();

        if (vehicle != null) {

            // The switch mirrors the dedicated flag. The title is written only for a dedicated
            // vehicle; otherwise the layout's text stays.
            vehicleDedicated.setChecked(vehicle.getDedicatedVehicle());

            if (vehicle.getDedicatedVehicle())
                vehicleTitle.setText(vehicle.getTitle());
        }

        /* Place contact details section */

        Contacts contacts = data.getContacts();

        if (contacts != null) {

            // Each party is filled only if present, so a booking with just one of the two contacts
            // leaves the other group untouched.
            if (contacts.getConsignor() != null) {

                consignerFullName.setText(contacts.getConsignor().getFullName());
                consignerEmailAddress.setText(contacts.getConsignor().getEmail());
                consignerCode.setText(contacts.getConsignor().getCode());
                consignerArea.setText(contacts.getConsignor().getArea());
                consignerPhone.setText(contacts.getConsignor().getPhoneNo());
                consignerComments.setText(contacts.getConsignor().getComments());
            }

            if (contacts.getConsignee() != null) {

                consigneeFullName.setText(contacts.getConsignee().getFullName());
                consigneeEmailAddress.setText(contacts.getConsignee().getEmail());
                consigneeCode.setText(contacts.getConsignee().getCode());
                consigneeArea.setText(contacts.getConsignee().getArea());
                consigneePhone.setText(contacts.getConsignee().getPhoneNo());
                consigneeComments.setText(contacts.getConsignee().getComments());
            }
        }
    }

    /**
     * ButterKnife wires all seven ids to this method. The back id closes the screen through
     * onBackPressed, and the six tab ids switch panels.
     */
    @OnClick({R.id.routing, R.id.cargo, R.id.details, R.id.addons, R.id.vehicle, R.id.contact, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:

                onBackPressed();
                break;

            case R.id.routing:
                // resetAlltabs must run first: it gives every header the transparent border and
                // hides every panel, and only then is the clicked tab restored. In the reverse
                // order the chosen tab would be cleared again.
                resetAlltabs();

                setBackgroundAndKeepPadding(routing, getResources().getDrawable(R.drawable.bottom_border_primary));
                routingContent.setVisibility(View.VISIBLE);
                break;
            case R.id.cargo:
                resetAlltabs();

                setBackgroundAndKeepPadding(cargo, getResources().getDrawable(R.drawable.bottom_border_primary));
                cargoContent.setVisibility(View.VISIBLE);
                break;
            case R.id.details:
                resetAlltabs();

                setBackgroundAndKeepPadding(details, getResources().getDrawable(R.drawable.bottom_border_primary));
                detailsContent.setVisibility(View.VISIBLE);
                break;
            case R.id.addons:
                resetAlltabs();

                setBackgroundAndKeepPadding(addons, getResources().getDrawable(R.drawable.bottom_border_primary));
                addonsContent.setVisibility(View.VISIBLE);
                break;
            case R.id.vehicle:
                resetAlltabs();

                setBackgroundAndKeepPadding(vehicle, getResources().getDrawable(R.drawable.bottom_border_primary));
                vehicleContent.setVisibility(View.VISIBLE);
                break;
            case R.id.contact:
                resetAlltabs();

                setBackgroundAndKeepPadding(contact, getResources().getDrawable(R.drawable.bottom_border_primary));
                contactsContent.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Puts all six tabs in the unselected state. Panels are set to GONE rather than INVISIBLE, so
     * hidden panels take no space.
     */
    private void resetAlltabs() {

        setBackgroundAndKeepPadding(routing, getResources().getDrawable(R.drawable.bottom_border_transparant));
        setBackgroundAndKeepPadding(cargo, getResources().getDrawable(R.drawable.bottom_border_transparant));
        setBackgroundAndKeepPadding(details, getResources().getDrawable(R.drawable.bottom_border_transparant));
        setBackgroundAndKeepPadding(addons, getResources().getDrawable(R.drawable.bottom_border_transparant));
        setBackgroundAndKeepPadding(vehicle, getResources().getDrawable(R.drawable.bottom_border_transparant));
        setBackgroundAndKeepPadding(contact, getResources().getDrawable(R.drawable.bottom_border_transparant));

        routingContent.setVisibility(View.GONE);
        cargoContent.setVisibility(View.GONE);
        detailsContent.setVisibility(View.GONE);
        addonsContent.setVisibility(View.GONE);
        vehicleContent.setVisibility(View.GONE);
        contactsContent.setVisibility(View.GONE);
    }

    /**
     * Below API 16 the background is set with setBackgroundDrawable, because setBackground does
     * not exist there; from API 16 on setBackground is used. The view's layout params are then
     * replaced by new LinearLayout params, WRAP_CONTENT wide and MATCH_PARENT high, so any width,
     * weight or margins from the layout file are not carried over.
     */
    public static void setBackgroundAndKeepPadding(View view, Drawable drawable) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Clears the border on all five cargo tiles before drawing it on the chosen one, so at most
     * one cargo type is marked at a time. Like the caller, this needs API 23 for setForeground.
     */
    private void setSelectedCargo(LinearLayout selectedCargo) {

        generalCategory.setForeground(null);
        industrial.setForeground(null);
        heavy.setForeground(null);
        plastic.setForeground(null);
        construction.setForeground(null);

        selectedCargo.setForeground(getResources().getDrawable(R.drawable.blue_border));

    }

    /**
     * Draws the blue border on the given addon tile. The borders are cleared once before the
     * addons are marked, so every addon of the booking keeps its border. Requires API 23 for
     * setForeground.
     */
    private void setSelectedAddon(LinearLayout selectedAddon) {

        selectedAddon.setForeground(getResources().getDrawable(R.drawable.blue_border));
    }
}
