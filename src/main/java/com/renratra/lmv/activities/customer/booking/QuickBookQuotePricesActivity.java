/*
 * Shows a quick-book quote passed in as JSON extras and submits it as a booking. onCreate reads
 * the request, the response, the order id and the book flag. It fills the price, rate-type and
 * breakdown views, then calls saveQuickBook at once when the flag is true. saveQuickBook posts the
 * booking to the quote service. On success it posts a record to the LMV backend and then opens the
 * confirmation screen. A 401 status re-authenticates and repeats the same call. quickBookRequest,
 * quickBookResponse, customer, order_id and pDialog are shared between onCreate and the
 * asynchronous callbacks.
 */
package com.renratra.lmv.activities.customer.booking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.adapters.customer.etn.BaseRateAdapter;
import com.renratra.lmv.adapters.customer.etn.SpecialServicesAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.etn.BreakPrice;
import com.renratra.lmv.models.customer.etn.Vehicle;
import com.renratra.lmv.models.customer.etn.VehicleNew;
import com.renratra.lmv.models.customer.etn.booking.BookingResponse;
import com.renratra.lmv.models.customer.etn.price.AddonsPrice;
import com.renratra.lmv.models.customer.etn.price.AvailablePrice;
import com.renratra.lmv.models.customer.etn.quickbook.BookingPrice;
import com.renratra.lmv.models.customer.etn.quickbook.QuickBookRequest;
import com.renratra.lmv.models.customer.etn.quickbook.QuickBookResponse;
import com.renratra.lmv.models.customer.etn.quickbook.SaveQuickBook;
import com.renratra.lmv.models.customer.lmv.RequestData;
import com.renratra.lmv.models.customer.lmv.customer.Customer;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class QuickBookQuotePricesActivity extends BaseAppCompatActivity {
    private Activity activity;
    private View view;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.carrier)
    TextView carrier;
    @BindView(R.id.currency)
    TextView currency;

    @BindView(R.id.price_discount)
    TextView priceDiscount;
    @BindView(R.id.price_without_discount)
    TextView priceWithoutDiscount;

    @BindView(R.id.discount_percentage)
    TextView discountPercentage;
    @BindView(R.id.price_breakdown)
    TextView priceBreakdown;
    @BindView(R.id.base_rates)
    RecyclerView baseRates;
    @BindView(R.id.special_rates)
    RecyclerView specialRates;
    @BindView(R.id.terms_conditions)
    TextView termsConditions;
    @BindView(R.id.rate_type)
    TextView rateType;

    @BindView(R.id.save_as_draft)
    Button saveAsDraft;
    @BindView(R.id.book)
    Button bookButton;
    @BindView(R.id.price_breakdown_content)
    LinearLayout priceBreakdownContent;
    @BindView(R.id.terms_conditions_content)
    LinearLayout termsConditionsContent;


    private Vehicle vehicle;

    /**
     * saveQuickBook creates a new dialog on every call and stores it here; the callbacks dismiss
     * whatever this field holds when they run on the UI thread.
     */
    SweetAlertDialog pDialog;
    Helper helper;
    Customer customer;
    /**
     * Comes from the "order_id" extra and is sent unchanged in the LMV record; it is null when the
     * extra is absent.
     */
    String order_id;

    private QuickBookRequest quickBookRequest;
    private QuickBookResponse quickBookResponse;

    private BaseRateAdapter baseRateAdapter;
    private SpecialServicesAdapter servicesAdapter;
    private AvailablePrice lowAvailablePrice;
    private Double discount = Double.MAX_VALUE;
    private List<AddonsPrice> addonsPriceList = new ArrayList<>();
    /**
     * Filled from the response's break prices in onCreate before the base-rate adapter is built,
     * so the adapter starts with the full list.
     */
    private List<BreakPrice> breakPriceList = new ArrayList<>();
    @BindView(R.id.taxes_text)
    TextView taxes_text;

    /**
     * Read from the "book" extra with a default of true, so an intent without that extra submits
     * the booking as soon as the screen opens.
     */
    private boolean book;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_order_quote_price);

        // Binding must follow setContentView, because the binder looks up every annotated view in
        // the content view just set.
        ButterKnife.bind(this);

        activity = this;


        helper = new Helper(activity);
        Intent intent = getIntent();
        Gson gson = new Gson();
        // The stored session supplies the customer id, user id and timezone for the LMV record
        // built after a successful booking.
        customer=helper.getCustomerSession();
        // Only India ("IN", the session's country code) replaces the tax label; any other country
        // keeps the layout's own text.
        if (helper.getCustomerSession().getCountry().contentEquals("IN")) {
            taxes_text.setText("All taxes included");
        }
        // Gson returns null for a null string, so a missing extra leaves this field null and the
        // try block below falls to its catch.
        quickBookRequest = gson.fromJson(intent.getStringExtra("quickBookRequest"), QuickBookRequest.class);
        quickBookResponse = gson.fromJson(intent.getStringExtra("quickBookResponse"), QuickBookResponse.class);
        order_id=intent.getStringExtra("order_id");
        book=intent.getBooleanExtra("book",true);
        // Any failure while reading the response lands in the catch, which sets the fallback
        // label. The adapters are attached before the rate-type check, so a failure there still
        // leaves both lists bound.
        try {
            showQuotePrice(quickBookResponse);
            breakPriceList.addAll(quickBookResponse.getData().getBreakPrices());

            specialRates.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            servicesAdapter = new SpecialServicesAdapter(addonsPriceList, this);
            specialRates.setAdapter(servicesAdapter);

            baseRates.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            baseRateAdapter = new BaseRateAdapter(breakPriceList, this);
            baseRates.setAdapter(baseRateAdapter);
            // Only the first booking price decides the label. An empty list throws
            // IndexOutOfBoundsException and takes the same non-FTL label through the catch.
            if ((quickBookResponse.getData().getBookingPrices().get(0).getRateType()).equals("FTL")) {
                rateType.setText("KN ASIA DIRECT");
            } else {
                rateType.setText("KN ASIA LINK");
            }
        }
        catch (Exception e){
            e.printStackTrace();
            rateType.setText("KN ASIA LINK");
        }
        // Submits straight away, with the same arguments the book button uses.
        if(book) {
            saveQuickBook(quickBookRequest, quickBookResponse, true);
        }

    }

    /**
     * Scales by 10^places, rounds to a long and scales back. For example, round(1.2367, 2) gives
     * 123.67, which rounds to 124 and returns 1.24. Math.round rounds halves upward, so -1.5
     * becomes -1. A negative places value throws.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Shows only the response's single price. The discount views are reset to empty text and
     * "0.0". If the data is missing, the price reads "0.0" and the currency view shows the
     * not-found message.
     */
    private void showQuotePrice(QuickBookResponse quickBookResponse) {
        try {

            discountPercentage.setText("");
            priceDiscount.setText(String.valueOf(quickBookResponse.getData().getPrice()));
            priceWithoutDiscount.setText("0.0");


        } catch (Exception e) {
            e.printStackTrace();
            priceDiscount.setText("0.0");
            currency.setText(R.string.prices_not_found);
        }
    }

    /**
     * Five views route here, but save_as_draft has no case of its own and reaches default.
     */
    @OnClick({R.id.back, R.id.price_breakdown, R.id.terms_conditions, R.id.save_as_draft, R.id.book})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.book:
                saveQuickBook(quickBookRequest, quickBookResponse, true);
                break;

            case R.id.price_breakdown:
                // Each tap toggles the section, and the arrow icon follows it: down while the
                // section is open, left while it is closed.
                if (priceBreakdownContent.getVisibility() == View.VISIBLE) {
                    priceBreakdown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.left_arrow, 0);
                    priceBreakdownContent.setVisibility(View.GONE);
                } else {
                    priceBreakdown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                    priceBreakdownContent.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.terms_conditions:
                if (termsConditionsContent.getVisibility() == View.VISIBLE) {
                    termsConditions.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.left_arrow, 0);
                    termsConditionsContent.setVisibility(View.GONE);
                } else {
                    termsConditions.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                    termsConditionsContent.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Builds the saved-booking payload and posts it with the login cookie. The response is handled
     * on the UI thread, and a 401 re-authenticates and calls this method again with the same
     * arguments.
     */
    public void saveQuickBook(QuickBookRequest quickBookRequest, QuickBookResponse quickBookResponse, boolean bookNow) {
        pDialog = new SweetAlertDialog(QuickBookQuotePricesActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(this.getResources().getString(R.string.generating_order));
        // The non-cancelable progress dialog blocks the screen until one of the callbacks
        // dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

        OkHttpClient client = Config.getOkHttpClient();

        // Returns an empty list when the response has no data or no prices, so the size check
        // below works in either case.
        List<BookingPrice> bookingPrices = getBookingPrices(quickBookResponse);

        VehicleNew vehicle = new VehicleNew();
        // The vehicle comes from the first booking price. With no prices, an empty VehicleNew is
        // sent instead.
        if (bookingPrices.size() > 0) {
            vehicle = bookingPrices.get(0).getVehicle();
        }


        SaveQuickBook saveQuickBook = SaveQuickBook.builder()
                .addons(quickBookRequest.getAddons())
                .contacts(quickBookRequest.getContacts())
                .prices(bookingPrices)
                .routings(quickBookRequest.getRoutings())
                .vehicle(vehicle)
                .build();

        RequestBody body = RequestBody.create(Config.JSON, new Gson().toJson(saveQuickBook));

        Request request = new Request.Builder()
                .url(helper.getQNBBaseURL() + "booking/quick-book/saved")
                .post(body)
                .headers(new Headers.Builder()
                        .add("Accept", "application/json, text/plain, */*")
                        .add("Cookie", helper.getLoginCookie())
                        .build())
                .build();


        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread, so all dialog, toast and navigation
        // work goes through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismissWithAnimation();
                        helper.error(QuickBookQuotePricesActivity.this.getResources().getString(R.string.request_failed));
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read here, off the main thread, because reading it does I/O and can
                // happen only once.
                String responseString = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            pDialog.dismissWithAnimation();
                            if (response.code() == 401) {
                                if (helper.isCustomerLoggedIn()) {
                                    // isETNUser receives a callback that repeats this exact call,
                                    // which opens a fresh progress dialog for the retry.
                                    helper.isETNUser(() -> saveQuickBook(quickBookRequest, quickBookResponse, bookNow));
                                } else {
                                    goToSplash();
                                }
                            } else {
                                BookingResponse bookingResponse = new Gson().fromJson(responseString, BookingResponse.class);
                                if (bookingResponse.getSuccess()) {
                                    // Links the saved booking to the customer, the user, the
                                    // timezone, the reference id returned by the quote service,
                                    // and the order id from the intent.
                                    RequestData<SaveQuickBook> requestData = RequestData.<SaveQuickBook>builder()
                                            .data(saveQuickBook)
                                            .customerId(customer.getId())
                                            .userId(customer.getUser_id())
                                            .timezone(customer.getTimezone())
                                            .bookingRefId(bookingResponse.getData().getRefId())
                                            .orderId(order_id)
                                            .build();


                                    // Record the booking on the LMV backend; the confirmation screen opens either way
                                    RequestBody body = RequestBody.create(Config.JSON, new Gson().toJson(requestData));
                                    // This request carries no cookie header and goes to the fixed
                                    // LMV base URL, not the quote-service URL from the helper.
                                    Request request = new Request.Builder()
                                            .url(Config.LMV_API_URL + "booking")
                                            .post(body)
                                            .build();
                                    Call call = client.newCall(request);
                                    // Both callbacks do the same thing and never check the
                                    // response status, so the LMV record's outcome never blocks
                                    // navigation.
                                    call.enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            QuickBookQuotePricesActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(QuickBookQuotePricesActivity.this, BookingConfirmedActivity.class);
                                                    intent.putExtra("bookingId", bookingResponse.getData().getId());
                                                    intent.putExtra("bookingRefId", bookingResponse.getData().getRefId());
                                                    QuickBookQuotePricesActivity.this.startActivity(intent);
                                                    // finish removes the quote screen, so pressing back
                                                    // from the confirmation screen does not return to
                                                    // it.
                                                    QuickBookQuotePricesActivity.this.finish();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, final Response response) throws IOException {
                                            QuickBookQuotePricesActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(QuickBookQuotePricesActivity.this, BookingConfirmedActivity.class);
                                                    intent.putExtra("bookingId", bookingResponse.getData().getId());
                                                    intent.putExtra("bookingRefId", bookingResponse.getData().getRefId());
                                                    QuickBookQuotePricesActivity.this.startActivity(intent);
                                                    QuickBookQuotePricesActivity.this.finish();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    helper.error(QuickBookQuotePricesActivity.this.getResources().getString(R.string.request_failed));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            helper.error(QuickBookQuotePricesActivity.this.getResources().getString(R.string.parsing_error));
                        }
                    }
                });
            }
        });

    }

    /**
     * Returns the response's own list when it is non-empty. When the data or the list is null or
     * empty, it returns a new empty list.
     */
    private List<BookingPrice> getBookingPrices(QuickBookResponse quickBookResponse) {
        if(quickBookResponse.getData()!=null && quickBookResponse.getData().getBookingPrices()!=null && quickBookResponse.getData().getBookingPrices().size()>0) {
            return quickBookResponse.getData().getBookingPrices();
        }
        return new ArrayList<>();
    }


}
