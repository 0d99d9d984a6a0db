/*
 * Shows the cheapest quote for a booking and turns it into an order. onCreate reads the price
 * response and vehicle from JSON intent extras, then getMinAvailablePrice asks the promotion
 * endpoint for discounts, keeps the smallest in discount and hands control to
 * findMinAvailablePrice, which picks the lowest-priced AvailablePrice, fills the two lists behind
 * the adapters and writes the totals. Pressing book starts bookOrder, which posts a vehicle step
 * and, after it succeeds, a completion step before opening the confirmation screen. Network
 * callbacks arrive off the main thread, so dialog and view changes are posted with runOnUiThread.
 */
package com.renratra.lmv.activities.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.renratra.lmv.activities.customer.booking.BookingConfirmedActivity;
import com.renratra.lmv.adapters.customer.etn.BaseRateAdapter;
import com.renratra.lmv.adapters.customer.etn.SpecialServicesAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.etn.BreakPrice;
import com.renratra.lmv.models.customer.etn.PriceDetail;
import com.renratra.lmv.models.customer.etn.Vehicle;
import com.renratra.lmv.models.customer.etn.book.CompleteRequest;
import com.renratra.lmv.models.customer.etn.book.VehicleRequest;
import com.renratra.lmv.models.customer.etn.minprice.DataList;
import com.renratra.lmv.models.customer.etn.minprice.MinPriceRequest;
import com.renratra.lmv.models.customer.etn.price.AddonsPrice;
import com.renratra.lmv.models.customer.etn.price.AvailablePrice;
import com.renratra.lmv.models.customer.etn.price.PriceResponse;
import com.renratra.lmv.models.customer.etn.price.Rate;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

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

import org.apache.commons.lang3.StringUtils;

@Deprecated
public class BookingQuotePricesActivity extends BaseAppCompatActivity {

    @BindView(R.id.back)
    ImageView back;

    private Vehicle vehicle;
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
    @BindView(R.id.save_as_draft)
    Button saveAsDraft;
    @BindView(R.id.book)
    Button bookButton;
    @BindView(R.id.price_breakdown_content)
    LinearLayout priceBreakdownContent;
    @BindView(R.id.terms_conditions_content)
    LinearLayout termsConditionsContent;

    private View view;

    private PriceResponse priceResponse;
    /**
     * Hides the inherited helper field; both are built from this activity, the inherited one in
     * the base onCreate and this one a few lines later.
     */
    private Helper helper;
    private Activity activity;
    /**
     * Double.MAX_VALUE marks "no discount seen yet" so the first smaller value from the server
     * replaces it; it is written on the OkHttp callback thread and later read on the UI thread,
     * where findMinAvailablePrice turns an untouched sentinel into 0.0.
     */
    private Double discount = Double.MAX_VALUE;
    /**
     * Stays null until findMinAvailablePrice finds a price; the book steps fall back to an empty
     * PriceDetail while it is null.
     */
    private AvailablePrice lowAvailablePrice;
    private boolean book;
    private BaseRateAdapter baseRateAdapter;
    private SpecialServicesAdapter servicesAdapter;

    /**
     * Handed to the adapters in onCreate; findMinAvailablePrice appends to these lists and then
     * calls notifyDataSetChanged so the rows appear.
     */
    private List<AddonsPrice> addonsPriceList = new ArrayList<>();
    private List<BreakPrice> breakPriceList = new ArrayList<>();
    /**
     * One field reused by every step: each step that shows a dialog replaces the reference, and
     * callbacks dismiss whichever dialog it holds when they run.
     */
    private SweetAlertDialog pDialog;

    /**
     * Scales, rounds half up with Math.round, then scales back, e.g. round(12.3456, 2): factor
     * 100, 1234.56 rounds to 1235, result 12.35.
     */
    public static double round(double value, int places) {
        // A negative place count has no power-of-ten factor here, so it is rejected.
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_order_quote_price);
        ButterKnife.bind(this);

        activity = this;
        helper = new Helper(activity);

        Intent intent = getIntent();
        Gson gson = new Gson();
        // Both objects arrive as JSON strings; any exception thrown while reading them or setting
        // up below is caught and printed, leaving the layout's default texts.
        priceResponse = gson.fromJson(intent.getStringExtra("priceResponse"), PriceResponse.class);
        // Defaults to true when the extra is absent.
        book = intent.getBooleanExtra("book", true);
        vehicle = gson.fromJson(intent.getStringExtra("vehicle"), Vehicle.class);

        try {
            // The request is asynchronous and its result is posted to the UI thread from OkHttp's
            // thread, so it runs after onCreate returns, when the adapters created below already
            // exist.
            getMinAvailablePrice(priceResponse);

            //populate special services
            specialRates.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            servicesAdapter = new SpecialServicesAdapter(addonsPriceList, this);
            specialRates.setAdapter(servicesAdapter);

            //populate base rates
            baseRates.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            baseRateAdapter = new BaseRateAdapter(breakPriceList, this);
            baseRates.setAdapter(baseRateAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("DONE", "REACHED END");
    }

    private void getMinAvailablePrice(PriceResponse priceResponse) {

        pDialog = new SweetAlertDialog(BookingQuotePricesActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Finding minimum price");
        pDialog.setCancelable(false);
        pDialog.show();

        OkHttpClient okHttpClient = Config.getOkHttpClient();
        // Asks for promotions of this booking id with empty minPrice and currencyId parameters,
        // sending the stored login cookie for authentication.
        Request request = new Request.Builder()
                .url(helper.getQNBBaseURL() + "promotion/bookingId/" + priceResponse.getData().getId() + "?minPrice=&currencyId=")
                .headers(new Headers.Builder()
                        .add("Accept", "application/json, text/plain, */*")
                        .add("Cookie", helper.getLoginCookie())
                        .build())
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A failed request still shows the quote: discount keeps its sentinel, which
                // findMinAvailablePrice turns into no discount.
                runOnUiThread(() -> {

                    pDialog.dismissWithAnimation();
                    helper.error(getResources().getString(R.string.request_failed));

                    findMinAvailablePrice(priceResponse);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // On 401 the dialog closes and, for a logged-in customer, helper.isETNUser
                // receives a callback that repeats this same request; otherwise the user goes to
                // the splash screen with the task cleared.
                if (response.code() == 401) {

                    runOnUiThread(() -> {

                        pDialog.dismissWithAnimation();

                        if (helper.isCustomerLoggedIn()) {
                            helper.isETNUser(() -> getMinAvailablePrice(priceResponse));
                        } else {
                            goToSplash();
                        }
                    });
                } else {

                    try {
                        String responseData = response.body().string();
                        MinPriceRequest minPriceRequest = new Gson().fromJson(responseData, MinPriceRequest.class);

                        // Keeps the smallest discount across entries: discounts 30 and 50 leave 30.
                        // An unsuccessful, empty or unreadable result leaves the sentinel.
                        if (minPriceRequest.getSuccess() && minPriceRequest.getDataList().size() > 0) {

                            for (DataList dataList : minPriceRequest.getDataList()) {
                                if (dataList.getDiscount() < discount) {
                                    discount = dataList.getDiscount();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs whether or not parsing succeeded, so any non-401 answer leads to the
                    // quote being shown.
                    runOnUiThread(() -> {

                        pDialog.dismissWithAnimation();
                        findMinAvailablePrice(priceResponse);
                    });
                }
            }
        });
    }

    private void findMinAvailablePrice(PriceResponse response) {
        try {

            // No usable discount came back, so it counts as zero and the discount-free branch
            // below is taken.
            if (discount == Double.MAX_VALUE) {
                discount = 0.0;
            }

            Double minTotalPrice = Double.MAX_VALUE;
            lowAvailablePrice = null;
            for (AvailablePrice availablePrice : response.getData().getAvailablePrices()) {
                // Using <= keeps the last of equal minima: totals 80, 50, 50 select the third
                // entry.
                if (availablePrice.getTotalPrice() <= minTotalPrice) {
                    minTotalPrice = availablePrice.getTotalPrice();
                    lowAvailablePrice = availablePrice;
                }
            }

            // An empty or missing price list leaves lowAvailablePrice null; the exception thrown
            // here is caught below, which shows 0.0 and the prices-not-found text.
            breakPriceList.addAll(lowAvailablePrice.getBreakPrices());
            baseRateAdapter.notifyDataSetChanged();

            // Add-ons of every rate in the chosen price detail are flattened into one list for the
            // special services view.
            for (Rate rate : lowAvailablePrice.getPriceDetail().getRates()) {
                addonsPriceList.addAll(rate.getAddonsPrice());
            }
            servicesAdapter.notifyDataSetChanged();

            String companyName = lowAvailablePrice.getCarrier().getCompanyName();
            if (!StringUtils.isEmpty(companyName))
                carrier.setText(companyName);
            else
                carrier.setText("");

            String code = lowAvailablePrice.getCurrency().getCode();
            if (!StringUtils.isEmpty(code))
                currency.setText("Total (" + code + ")");
            else
                currency.setText("Total");

            Double totalPrice = lowAvailablePrice.getTotalPrice();

            // With no discount the percentage and struck-out original price are cleared, and
            // priceDiscount keeps its current text.
            if (discount == 0) {

                discountPercentage.setText("");
                priceWithoutDiscount.setText("");
            } else if (totalPrice != null && totalPrice > 0) {
                // E.g. discount 20 on a total of 80 shows 25.0%, a discounted price of 60.0 and an
                // original price of 80.0.
                Double discountPercent = round(((discount / totalPrice) * 100), 2);
                discountPercentage.setText(String.valueOf(discountPercent) + "%");
                priceDiscount.setText(String.valueOf(round(totalPrice - discount, 2)));
                priceWithoutDiscount.setText(String.valueOf(round(totalPrice, 2)));
            } else {
                discountPercentage.setText("");
                priceWithoutDiscount.setText("");
                priceDiscount.setText("0.0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            priceDiscount.setText("0.0");
            currency.setText(R.string.prices_not_found);
        }
    }

    @OnClick({R.id.back, R.id.price_breakdown, R.id.terms_conditions, R.id.save_as_draft, R.id.book})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.price_breakdown:
                // Toggles the section: collapsing shows the left arrow, expanding shows the down
                // arrow.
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

            case R.id.book:

                PriceDetail priceDetail = new PriceDetail();
                if (!(lowAvailablePrice == null || lowAvailablePrice.getPriceDetail() == null)) {
                    priceDetail = lowAvailablePrice.getPriceDetail();
                }

                // First booking step: the chosen price detail and the vehicle are sent under the
                // booking id from the price response.
                Object requestModel = VehicleRequest.builder()
                        .id(priceResponse.getData().getId())
                        .key("VEHICLE")
                        .step("VEHCILE")
                        .selectedBooking(priceDetail)
                        .vehicle(vehicle)
                        .build();

                bookOrder(requestModel, true);
                break;
        }
    }

    /**
     * dialogCheck true marks the first step, which opens a progress dialog and chains into the
     * completion step on success; false marks that final step, which reuses the open dialog and
     * closes it.
     */
    private void bookOrder(Object requestModel, boolean dialogCheck) {

        if (dialogCheck) {
            pDialog = new SweetAlertDialog(BookingQuotePricesActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(getString(R.string.generating_order));
            pDialog.setCancelable(false);
            pDialog.show();
        }

        OkHttpClient okHttpClient = Config.getOkHttpClient();
        // The request model is serialized with Gson and posted as JSON to the booking endpoint.
        RequestBody body = RequestBody.create(Config.JSON, new Gson().toJson(requestModel));
        Request request = new Request.Builder()
                .url(helper.getQNBBaseURL() + "booking/")
                .post(body)
                .headers(new Headers.Builder()
                        .add("Accept", "application/json, text/plain, */*")
                        .add("Cookie", helper.getLoginCookie())
                        .build())
                .build();

        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        // A failure in either step closes the dialog and shows the generic request
                        // error.
                        runOnUiThread(() -> {

                            pDialog.dismissWithAnimation();
                            helper.error(getResources().getString(R.string.request_failed));
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // On 401 the same step is retried with the same model and flag once
                        // helper.isETNUser runs the callback, or the user goes to the splash
                        // screen when not logged in.
                        if (response.code() == 401) {

                            runOnUiThread(() -> {

                                pDialog.dismissWithAnimation();

                                if (helper.isCustomerLoggedIn()) {
                                    helper.isETNUser(() -> bookOrder(requestModel, dialogCheck));
                                } else {
                                    goToSplash();
                                }
                            });
                        } else {

                            // Declared final so the UI lambda can capture it; the catch returns,
                            // so the assignment in the try is the only path that reaches the
                            // lambda.
                            final com.renratra.lmv.models.customer.etn.book.Response bookResponse;
                            try {
                                String responseData = response.body().string();
                                bookResponse = new Gson()
                                        .fromJson(responseData, com.renratra.lmv.models.customer.etn.book.Response.class);
                            } catch (IOException | JsonParseException e) {
                                // Unreadable or unparsable bodies are routed through the failure
                                // path, closing the dialog and reporting the error.
                                onFailure(call, new IOException(e));
                                return;
                            }

                            // On success only the final step dismisses the dialog. The first step
                            // leaves it up for the chained call. Dialogs and screens change on the UI thread.
                            runOnUiThread(() -> {
                            if (!dialogCheck)
                                pDialog.dismissWithAnimation();

                            // Boolean.TRUE.equals treats a missing success flag as failure.
                            if (bookResponse != null && Boolean.TRUE.equals(bookResponse.getSuccess())) {
                                PriceDetail priceDetail = new PriceDetail();
                                if (!(lowAvailablePrice == null || lowAvailablePrice.getPriceDetail() == null)) {
                                    priceDetail = lowAvailablePrice.getPriceDetail();
                                }

                                // The data returned by the first step is used as the id of the
                                // completion request.
                                CompleteRequest request = CompleteRequest.builder()
                                        .id(bookResponse.getData())
                                        .step("COMPLETED")
                                        .selectedBooking(priceDetail)
                                        .build();

                                if (!dialogCheck) {
                                    // The confirmation screen gets the booking id from the final
                                    // response and the reference id from the original price
                                    // response; this activity then finishes so back does not
                                    // return to the quote.
                                    Intent intent = new Intent(BookingQuotePricesActivity.this, BookingConfirmedActivity.class);
                                    intent.putExtra("bookingId", bookResponse.getData());
                                    intent.putExtra("bookingRefId", priceResponse.getData().getRefId());
                                    startActivity(intent);
                                    finish();
                                } else {
                                    bookOrder(request, false);
                                }
                            } else {
                                // A failure of either step closes the dialog and is reported.
                                if (dialogCheck)
                                    pDialog.dismissWithAnimation();
                                helper.error(getResources().getString(R.string.order_creation_failed));
                            }
                            });
                        }
                    }
                });
    }
}
