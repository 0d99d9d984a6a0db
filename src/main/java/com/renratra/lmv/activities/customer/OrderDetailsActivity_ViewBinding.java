/*
 * Binds the order-details views to an OrderDetailsActivity and forwards back-button clicks to its
 * onClick; unbind clears them. Each view is found by id under the source view and written into the
 * activity's field. The share icon is bound only as a field, so its click handler comes from the
 * activity's own listener. unbind may run only once per binding.
 */
package com.renratra.lmv.activities.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind, which is how a repeated unbind is detected.
     */
    private OrderDetailsActivity target;

    private View goBackClickView;

    /**
     * The window's decor view is the lookup root, so any view id in the activity's content can be
     * found.
     */
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.carrierName = Utils.findRequiredViewAsType(source, R.id.carrier_name, "field 'carrierName'", TextView.class);
        target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", ImageView.class);
        target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", ImageView.class);
        // Unlike the home binding, no listener is attached to share here. The activity sets its
        // own listener after binding.
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
        target.trackingNumber = Utils.findRequiredViewAsType(source, R.id.tracking_number, "field 'trackingNumber'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.lastUpdated = Utils.findRequiredViewAsType(source, R.id.last_updated, "field 'lastUpdated'", TextView.class);
        target.eta = Utils.findRequiredViewAsType(source, R.id.eta, "field 'eta'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.go_back, "method 'onClick'");
        goBackClickView = view;
        // The debouncing listener filters rapid repeat clicks before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.carrierName = null;
        target.web = null;
        target.call = null;
        target.share = null;
        target.trackingNumber = null;
        target.status = null;
        target.lastUpdated = null;
        target.eta = null;
        target.recyclerView = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        goBackClickView.setOnClickListener(null);
        goBackClickView = null;
    }
}
