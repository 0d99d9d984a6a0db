/*
 * Connects a QuickBookActivity to its layout. The constructor looks up every required view under a
 * source view and writes it into the activity's fields. The eleven clickable views each get a
 * debounced listener that calls a handler on the activity: onClick receives the tapped view, while
 * the date and address handlers take no argument. Those eleven views are also stored here, because
 * unbind has to reach them to detach their listeners after it has nulled the activity's fields.
 */
package com.renratra.lmv.activities.customer.booking;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

/**
 * Binds QuickBookActivity's fields and routes its clicks: the tabs, add_more_items, quick_book and
 * quote go to onClick, the two date fields to their pickers and the two address panels to the place
 * picker. Unbind releases them and may run only once.
 */
public class QuickBookActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind, which uses null here to detect a second call.
     */
    private QuickBookActivity target;

    /**
     * One field per view that received a listener, including quick_book, quote and the two address
     * panels, which have no field on the activity. unbind walks exactly this set.
     */
    private View backView;
    private View cargoTabView;
    private View packagingUnitsTabView;
    private View vehicleTypeTabView;
    private View pickupDateView;
    private View dropDateView;
    private View addMoreItemsView;
    private View quickBookView;
    private View quoteView;
    private View pickupAddressView;
    private View dropAddressView;

    public QuickBookActivity_ViewBinding(QuickBookActivity target) {
        // The decor view makes the lookups cover the whole window, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public QuickBookActivity_ViewBinding(final QuickBookActivity target, View source) {
        this.target = target;

        View view;
        // back shares onClick with the tabs, add_more_items, quick_book and quote, and the
        // activity tells them apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Each tab text is bound beside its content panel. Only the tab takes clicks, and the
        // panel is a plain LinearLayout field.
        view = Utils.findRequiredView(source, R.id.cargo_tab, "field 'cargoTab' and method 'onClick'");
        target.cargoTab = Utils.castView(view, R.id.cargo_tab, "field 'cargoTab'", TextView.class);
        cargoTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // If the layout element under cargo_content is not a LinearLayout, this cast throws
        // IllegalStateException while binding.
        target.cargoContent = Utils.findRequiredViewAsType(source, R.id.cargo_content, "field 'cargoContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.packaging_units_tab, "field 'packagingUnitsTab' and method 'onClick'");
        target.packagingUnitsTab = Utils.castView(view, R.id.packaging_units_tab, "field 'packagingUnitsTab'", TextView.class);
        packagingUnitsTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.packagingUnitsContent = Utils.findRequiredViewAsType(source, R.id.packaging_units_content, "field 'packagingUnitsContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.vehicle_type_tab, "field 'vehicleTypeTab' and method 'onClick'");
        target.vehicleTypeTab = Utils.castView(view, R.id.vehicle_type_tab, "field 'vehicleTypeTab'", TextView.class);
        vehicleTypeTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.vehicleTypeContent = Utils.findRequiredViewAsType(source, R.id.vehicle_type_content, "field 'vehicleTypeContent'", LinearLayout.class);
        // pickupLocation and dropLocation are display fields with no listener of their own.
        target.pickupLocation = Utils.findRequiredViewAsType(source, R.id.pickup_location, "field 'pickupLocation'", TextView.class);
        target.dropLocation = Utils.findRequiredViewAsType(source, R.id.drop_location, "field 'dropLocation'", TextView.class);
        // pickupDateClicked takes no argument, so the listener drops the clicked view instead of
        // forwarding it.
        view = Utils.findRequiredView(source, R.id.pickup_date, "field 'pickupDate' and method 'pickupDateClicked'");
        target.pickupDate = Utils.castView(view, R.id.pickup_date, "field 'pickupDate'", TextView.class);
        pickupDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.pickupDateClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.drop_date, "field 'dropDate' and method 'dropDateClicked'");
        target.dropDate = Utils.castView(view, R.id.drop_date, "field 'dropDate'", TextView.class);
        dropDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.dropDateClicked();
            }
        });
        // Three lists are bound from recycler_view, cargo_recycler_view and vehicle_recycler_view,
        // and none of them gets a listener here.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.cargoRecyclerView = Utils.findRequiredViewAsType(source, R.id.cargo_recycler_view, "field 'cargoRecyclerView'", RecyclerView.class);
        target.vehicleRecyclerView = Utils.findRequiredViewAsType(source, R.id.vehicle_recycler_view, "field 'vehicleRecyclerView'", RecyclerView.class);
        // add_more_items is a Button field, but its click still goes through the shared onClick
        // with the view as argument.
        view = Utils.findRequiredView(source, R.id.add_more_items, "field 'addMoreItems' and method 'onClick'");
        target.addMoreItems = Utils.castView(view, R.id.add_more_items, "field 'addMoreItems'", Button.class);
        addMoreItemsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.totalQuantity = Utils.findRequiredViewAsType(source, R.id.total_quantity, "field 'totalQuantity'", TextView.class);
        // The ids do not match the field names: R.id.volume feeds totalVolume and R.id.weight
        // feeds totalWeight, so renaming either id means changing these lookups.
        target.totalVolume = Utils.findRequiredViewAsType(source, R.id.volume, "field 'totalVolume'", TextView.class);
        target.totalWeight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'totalWeight'", TextView.class);
        // The six contact inputs are bound as EditText with no listeners, so unbind only nulls
        // them.
        target.dropName = Utils.findRequiredViewAsType(source, R.id.drop_name, "field 'dropName'", EditText.class);
        target.dropPhone = Utils.findRequiredViewAsType(source, R.id.drop_phone, "field 'dropPhone'", EditText.class);
        target.dropEmail = Utils.findRequiredViewAsType(source, R.id.drop_email, "field 'dropEmail'", EditText.class);
        target.pickupName = Utils.findRequiredViewAsType(source, R.id.pickup_name, "field 'pickupName'", EditText.class);
        target.pickupPhone = Utils.findRequiredViewAsType(source, R.id.pickup_phone, "field 'pickupPhone'", EditText.class);
        target.pickupEmail = Utils.findRequiredViewAsType(source, R.id.pickup_email, "field 'pickupEmail'", EditText.class);
        // quick_book and quote have no field, only the shared onClick.
        view = Utils.findRequiredView(source, R.id.quick_book, "method 'onClick'");
        quickBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Like quick_book, quote is held only in quoteView so that unbind can detach its listener
        // later.
        view = Utils.findRequiredView(source, R.id.quote, "method 'onClick'");
        quoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The address panels hold the location texts; a tap opens the place picker.
        view = Utils.findRequiredView(source, R.id.pickup_address, "method 'pickupAddress'");
        pickupAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.pickupAddress();
            }
        });
        // dropAddress takes no argument, like pickupAddress, so both panels trigger fixed handlers
        // rather than a shared one.
        view = Utils.findRequiredView(source, R.id.drop_address, "method 'dropAddress'");
        dropAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.dropAddress();
            }
        });
    }

    @Override
    public void unbind() {
        QuickBookActivity target = this.target;
        // The message names the cause when unbind runs twice on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled through the local copy of target. This field has already been set to
        // null, so a reentrant call would throw rather than clear twice.
        target.back = null;
        target.cargoTab = null;
        target.cargoContent = null;
        target.packagingUnitsTab = null;
        target.packagingUnitsContent = null;
        target.vehicleTypeTab = null;
        target.vehicleTypeContent = null;
        target.pickupLocation = null;
        target.dropLocation = null;
        target.pickupDate = null;
        target.dropDate = null;
        target.recycler_view = null;
        target.cargoRecyclerView = null;
        target.vehicleRecyclerView = null;
        target.addMoreItems = null;
        target.totalQuantity = null;
        target.totalVolume = null;
        target.totalWeight = null;
        target.dropName = null;
        target.dropPhone = null;
        target.dropEmail = null;
        target.pickupName = null;
        target.pickupPhone = null;
        target.pickupEmail = null;

        // These eleven removals match the eleven views stored in the constructor. A new clickable
        // binding needs a matching removal here, or its listener keeps a reference to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        cargoTabView.setOnClickListener(null);
        cargoTabView = null;
        packagingUnitsTabView.setOnClickListener(null);
        packagingUnitsTabView = null;
        vehicleTypeTabView.setOnClickListener(null);
        vehicleTypeTabView = null;
        pickupDateView.setOnClickListener(null);
        pickupDateView = null;
        dropDateView.setOnClickListener(null);
        dropDateView = null;
        addMoreItemsView.setOnClickListener(null);
        addMoreItemsView = null;
        quickBookView.setOnClickListener(null);
        quickBookView = null;
        quoteView.setOnClickListener(null);
        quoteView = null;
        pickupAddressView.setOnClickListener(null);
        pickupAddressView = null;
        dropAddressView.setOnClickListener(null);
        dropAddressView = null;
    }
}
