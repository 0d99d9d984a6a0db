/*
 * Connects the status screen's layout to the activity. It looks up three views, stores them in the
 * activity's fields, and attaches debouncing click listeners to the map, status and feedback views
 * that forward taps to the matching activity methods. unbind reverses all of this and may run only
 * once.
 */
package com.renratra.lmv.activities.customer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class CustomerShipmentStatusActivity_ViewBinding implements Unbinder {
    private CustomerShipmentStatusActivity target;

    private View mapView;
    private View statusView;
    private View feedbackView;

    public CustomerShipmentStatusActivity_ViewBinding(CustomerShipmentStatusActivity target) {
        // With no explicit root, views are searched from the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CustomerShipmentStatusActivity_ViewBinding(final CustomerShipmentStatusActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field or method, if its id is missing or, for
        // typed lookups, of the wrong class, so the layout must hold all six ids.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.sourceSub = Utils.findRequiredViewAsType(source, R.id.source_sub, "field 'sourceSub'", TextView.class);
        target.destinationSub = Utils.findRequiredViewAsType(source, R.id.destination_sub, "field 'destinationSub'", TextView.class);

        mapView = Utils.findRequiredView(source, R.id.map_view, "method 'openInMap'");
        // Debouncing ignores quick repeat taps after one is handled, so a double tap does not open
        // two screens.
        mapView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openInMap();
            }
        });
        statusView = Utils.findRequiredView(source, R.id.status_view, "method 'openTimeLineView'");
        statusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTimeLineView(p0);
            }
        });
        feedbackView = Utils.findRequiredView(source, R.id.feedback, "method 'notesClicked'");
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.notesClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CustomerShipmentStatusActivity target = this.target;
        // Clearing target first makes a second unbind throw; removing the listeners stops the
        // views from holding references back to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.sourceSub = null;
        target.destinationSub = null;

        mapView.setOnClickListener(null);
        mapView = null;
        statusView.setOnClickListener(null);
        statusView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
