/*
 * Binds the home screen's views to a HomeActivity and forwards share and back-button clicks to its
 * onClick, then clears both in unbind. The constructor finds each view by id in the source view
 * and writes it straight into the activity's fields. It keeps the two clicked views so their
 * listeners can be removed later. unbind nulls the fields, detaches the listeners and may run only
 * once per binding.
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

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is also how a second unbind call is detected.
     */
    private HomeActivity target;

    /**
     * Held only so unbind can remove the listener it set on this view.
     */
    private View shareClickView;

    private View goBackClickView;

    /**
     * Uses the window's decor view as the root, so any id in the activity's layout can be found.
     */
    public HomeActivity_ViewBinding(HomeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.carrierName = Utils.findRequiredViewAsType(source, R.id.carrier_name, "field 'carrierName'", TextView.class);
        target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", ImageView.class);
        target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", ImageView.class);
        // One lookup serves both the share field and its click listener, so the view is fetched
        // untyped and then cast.
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
        shareClickView = view;
        // The debouncing listener filters rapid repeat clicks before forwarding the tapped view to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.trackingNumber = Utils.findRequiredViewAsType(source, R.id.tracking_number, "field 'trackingNumber'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.eta = Utils.findRequiredViewAsType(source, R.id.eta, "field 'eta'", TextView.class);
        target.lastUpdated = Utils.findRequiredViewAsType(source, R.id.last_updated, "field 'lastUpdated'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        // The back button is bound only for clicks; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.go_back, "method 'onClick'");
        goBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second call throws instead of silently doing nothing, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.carrierName = null;
        target.web = null;
        target.call = null;
        target.share = null;
        target.trackingNumber = null;
        target.status = null;
        target.eta = null;
        target.lastUpdated = null;
        target.recyclerView = null;

        // Removing the listeners drops their hidden references to the activity, so the views no
        // longer keep it reachable.
        shareClickView.setOnClickListener(null);
        shareClickView = null;
        goBackClickView.setOnClickListener(null);
        goBackClickView = null;
    }
}
