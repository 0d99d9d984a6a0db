/*
 * Shows the signed-in customer's bookings in a list, filtered by an order status chosen from four
 * tabs. Each tab tap resets paging, highlights that tab and reloads. getOrders sends a GET request
 * with the status, page and limit and the stored login cookie, then parses the JSON on the main
 * thread and refills the list shared with the adapter. A 401 reply either re-runs the request
 * through the helper's ETN check or sends the user to the splash screen. The intent's "type" extra
 * is passed to the adapter, and "track" hides the tab strip.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.adapters.customer.etn.OrdersAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.etn.orderslist.ListBooking;
import com.renratra.lmv.models.customer.etn.orderslist.OrdersRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The fields page, limit and status are shared state between the tab handler and getOrders. They
 * must be set before the request is built.
 */
public class OrdersActivity extends BaseAppCompatActivity {

    /**
     * The same list instance is handed to the adapter. getOrders changes it in place with clear
     * and addAll and never replaces it.
     */
    ArrayList<ListBooking> list = new ArrayList<>();
    private SweetAlertDialog pDialog;
    /**
     * Paging values sent as gotoPage and limit. Every tab tap resets them to 1 and 30, and nothing
     * here moves to a later page.
     */
    private int page = 1;
    private int limit = 30;
    /**
     * Sent as overallStatus. It starts as "ACTIVE", so the first load matches the ACTIVE tab.
     */
    private String status = "ACTIVE";
    private OrdersAdapter adapter;
    private Helper helper;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.nodata_img)
    ImageView nodataImg;

    @BindView(R.id.active_tab)
    LinearLayout activeTab;

    @BindView(R.id.completed_tab)
    LinearLayout completedTab;

    @BindView(R.id.pending_tab)
    LinearLayout pendingTab;

    @BindView(R.id.cancelled_tab)
    LinearLayout cancelledTab;

    @BindView(R.id.horizontal_scroll_view)
    HorizontalScrollView horizontalScrollView;

    /**
     * Read from the launching intent and passed to the adapter. "track" hides the tabs.
     */
    private String type;

    /**
     * Swaps the background drawable and also replaces the view's layout params with WRAP_CONTENT
     * width and MATCH_PARENT height. This resets any other LinearLayout params the tab had.
     */
    public static void setBackgroundAndKeepPadding(View view, Drawable backgroundResource) {
        // setBackground exists only from API 16 (JELLY_BEAN). Older devices use the deprecated
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            view.setBackgroundDrawable(backgroundResource);
        } else {
            view.setBackground(backgroundResource);
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_orders);

        // Must run after setContentView so the @BindView fields are filled before
        // horizontalScrollView and the tabs are used.
        ButterKnife.bind(this);
        helper = new Helper(this);
        Intent intent = getIntent();
        try {
            type = intent.getStringExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter is created with the empty list, and getOrders fills it later.
        adapter = new OrdersAdapter(list, this, type);
        recyclerView.setAdapter(adapter);

        // The first load uses the default ACTIVE status, page 1 and limit 30.
        getOrders();

        // "track".equals(type) is safe when the extra is absent and type is null. In that case the
        // tabs stay visible.
        if ("track".equals(type)) {
            horizontalScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Each tab case follows the same order: reset the paging values, set the status, clear all
     * highlights, highlight the tapped tab, then reload. The reload has to come last so it sends
     * the new status.
     */
    @OnClick({R.id.back, R.id.active_tab, R.id.pending_tab, R.id.cancelled_tab, R.id.completed_tab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.active_tab:
                page = 1;
                limit = 30;
                status = "ACTIVE";
                resetAlltabs();
                setBackgroundAndKeepPadding(activeTab, getResources().getDrawable(R.drawable.bottom_border_primary));
                getOrders();
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.completed_tab:
                page = 1;
                limit = 30;
                status = "COMPLETED";
                resetAlltabs();
                setBackgroundAndKeepPadding(completedTab, getResources().getDrawable(R.drawable.bottom_border_primary));
                getOrders();
                break;
            case R.id.cancelled_tab:
                page = 1;
                limit = 30;
                status = "CANCELLED";
                resetAlltabs();
                setBackgroundAndKeepPadding(cancelledTab, getResources().getDrawable(R.drawable.bottom_border_primary));
                getOrders();
                break;
            case R.id.pending_tab:
                page = 1;
                limit = 30;
                status = "PENDING";
                resetAlltabs();
                setBackgroundAndKeepPadding(pendingTab, getResources().getDrawable(R.drawable.bottom_border_primary));
                getOrders();
                break;
        }

    }

    /**
     * Gives all four tabs the transparent border drawable. The caller then gives only the chosen
     * tab the primary border.
     */
    private void resetAlltabs() {
        setBackgroundAndKeepPadding(completedTab, getResources().getDrawable(R.drawable.bottom_border_transparant));
        setBackgroundAndKeepPadding(activeTab, getResources().getDrawable(R.drawable.bottom_border_transparant));
        setBackgroundAndKeepPadding(pendingTab, getResources().getDrawable(R.drawable.bottom_border_transparant));
        setBackgroundAndKeepPadding(cancelledTab, getResources().getDrawable(R.drawable.bottom_border_transparant));
    }

    private void getOrders() {
        // Creates a new non-cancelable progress dialog on each call and stores it in pDialog. The
        // callbacks dismiss whichever dialog the field holds when they run.
        pDialog = new SweetAlertDialog(OrdersActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading Orders");
        pDialog.setCancelable(false);
        pDialog.show();

        OkHttpClient client = Config.getOkHttpClient();

        // With status "PENDING", page 1 and limit 30, the query ends in
        // overallStatus=PENDING&lineStatus=&pickUp=&delivery=&gotoPage=1&limit=30. The other
        // filters are always sent empty.
        Request request = new Request.Builder()
                .url((helper.getQNBBaseURL() + "booking/search?bookingRefId=&overallStatus=" + status + "&lineStatus=&pickUp=&delivery=&gotoPage=" + page + "&limit=" + limit))
                .headers(new Headers.Builder()
                        .add("Accept", "application/json, text/plain, */*")
                        .add("Cookie", helper.getLoginCookie())
                        .build())
                .build();

        // enqueue runs the callbacks off the main thread. Every dialog, view and list change below
        // is therefore posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OrdersActivity.this.runOnUiThread(() -> {
                    pDialog.dismissWithAnimation();
                    helper.error(getResources().getString(R.string.request_failed));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // On 401 the dialog is closed. A logged-in customer goes through helper.isETNUser
                // with a callback that calls getOrders again. Anyone else is sent to the splash
                // screen.
                if (response.code() == 401) {
                    OrdersActivity.this.runOnUiThread(() -> {
                        pDialog.dismissWithAnimation();
                        if (helper.isCustomerLoggedIn()) {
                            helper.isETNUser(() -> {
                                getOrders();
                            });
                        } else {
                            goToSplash();
                        }
                    });
                } else {
                    // The body is read here on the network thread because string() does blocking
                    // I/O. Only the resulting text is handed to the main thread.
                    String res = response.body().string();

                    OrdersActivity.this.runOnUiThread(() -> {
                        try {
                            // Gson returns null for an empty body, and throws for a body that is not
                            // JSON. Either way the error is caught below and reported as a parsing
                            // error.
                            final OrdersRequest ordersRequest = new Gson().fromJson(res, OrdersRequest.class);
                            // A false success flag shows the server's own message rather than
                            // touching the list.
                            if (ordersRequest.getSuccess()) {
                                // A positive totalBookings hides the empty-state image and
                                // replaces the list contents with this page. The adapter is told
                                // the status, page and limit the rows came from.
                                if (ordersRequest.getData().getTotalBookings() > 0) {

                                    nodataImg.setVisibility(View.GONE);

                                    list.clear();
                                    list.addAll(ordersRequest.getData().getListBooking());
                                    adapter.notifyDataSetChanged(status, page, limit);
                                } else {

                                    // Zero bookings shows the empty-state image and a message
                                    // naming the status, for example "No CANCELLED Orders Found".
                                    // It also clears rows left from a previous tab.
                                    nodataImg.setVisibility(View.VISIBLE);

                                    pDialog.dismissWithAnimation();
                                    helper.message("No " + status + " Orders Found");

                                    list.clear();
                                    adapter.notifyDataSetChanged(status, page, limit);
                                }
                            } else {
                                pDialog.dismissWithAnimation();
                                helper.error(ordersRequest.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pDialog.dismissWithAnimation();
                            helper.error(getResources().getString(R.string.parsing_error));
                        }

                        // Runs after every branch, including the success path where no earlier
                        // line closes the dialog.
                        pDialog.dismissWithAnimation();
                    });

                }


            }
        });
    }
}
