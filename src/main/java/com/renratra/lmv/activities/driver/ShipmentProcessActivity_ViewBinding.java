/*
 * Binds the shipment-process screen's views to fields on a ShipmentProcessActivity and routes
 * clicks from seven buttons to that activity's single onClick. The constructor looks up each view
 * by id under a source view and fails if an id is missing or the view has the wrong type. It keeps
 * the clickable views in holder fields so that unbind can detach their listeners. unbind works
 * once per binding: it clears the activity's fields and the listeners, and a second call throws.
 */
package com.renratra.lmv.activities.driver;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class ShipmentProcessActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound/unbound marker: unbind nulls it first, so a repeated unbind sees null
     * and throws instead of clearing twice.
     */
    private ShipmentProcessActivity target;

    /**
     * Raw references to each clickable view, kept apart from the activity's typed fields so unbind
     * can still reach the views to remove listeners after those fields are set to null.
     */
    private View mapViewHolder;
    private View statusViewHolder;
    private View swapHolder;
    private View acceptHolder;
    private View rescheduleHolder;
    private View rejectHolder;
    private View abortHolder;

    public ShipmentProcessActivity_ViewBinding(ShipmentProcessActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this constructor runs, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public ShipmentProcessActivity_ViewBinding(final ShipmentProcessActivity target, View source) {
        this.target = target;

        // Each required lookup fails, with the quoted field description in its message, when the
        // id is absent from the layout or the view is not a TextView.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
        target.fromParty = Utils.findRequiredViewAsType(source, R.id.from_party, "field 'fromParty'", TextView.class);
        target.toParty = Utils.findRequiredViewAsType(source, R.id.to_party, "field 'toParty'", TextView.class);
        target.sourceSub = Utils.findRequiredViewAsType(source, R.id.source_sub, "field 'sourceSub'", TextView.class);
        // Clickable views are fetched once as plain Views: the same instance is cast into the
        // activity's Button field and given the click listener.
        View view = Utils.findRequiredView(source, R.id.map_view, "field 'mapView' and method 'onClick'");
        target.mapView = Utils.castView(view, R.id.map_view, "field 'mapView'", Button.class);

        mapViewHolder = view;

        // The debouncing listener suppresses rapid repeated clicks. All seven buttons forward to
        // the same target.onClick, which therefore has to tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.destinationSub = Utils.findRequiredViewAsType(source, R.id.destination_sub, "field 'destinationSub'", TextView.class);
        // The local view variable is reused for each clickable view, and each one is stored in its
        // own holder before the variable moves on.
        view = Utils.findRequiredView(source, R.id.status_view, "field 'statusView' and method 'onClick'");
        target.statusView = Utils.castView(view, R.id.status_view, "field 'statusView'", Button.class);
        statusViewHolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.swap, "field 'swap' and method 'onClick'");
        target.swap = Utils.castView(view, R.id.swap, "field 'swap'", Button.class);
        swapHolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.accept, "field 'accept' and method 'onClick'");
        target.accept = Utils.castView(view, R.id.accept, "field 'accept'", Button.class);
        acceptHolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.reschedule, "field 'reschedule' and method 'onClick'");
        target.reschedule = Utils.castView(view, R.id.reschedule, "field 'reschedule'", Button.class);
        rescheduleHolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.reject, "field 'reject' and method 'onClick'");
        target.reject = Utils.castView(view, R.id.reject, "field 'reject'", Button.class);
        rejectHolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.abort, "field 'abort' and method 'onClick'");
        target.abort = Utils.castView(view, R.id.abort, "field 'abort'", Button.class);
        abortHolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target into a local before nulling the field, so the rest of the method can
        // clear the activity while later calls already see the binding as cleared.
        ShipmentProcessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.footer = null;
        target.fromParty = null;
        target.toParty = null;
        target.sourceSub = null;
        target.mapView = null;
        target.destinationSub = null;
        target.statusView = null;
        target.recyclerView = null;
        target.swap = null;
        target.accept = null;
        target.reschedule = null;
        target.reject = null;
        target.abort = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // activity. This step needs the holder fields because the activity's own button fields
        // were nulled just above.
        mapViewHolder.setOnClickListener(null);
        mapViewHolder = null;
        statusViewHolder.setOnClickListener(null);
        statusViewHolder = null;
        swapHolder.setOnClickListener(null);
        swapHolder = null;
        acceptHolder.setOnClickListener(null);
        acceptHolder = null;
        rescheduleHolder.setOnClickListener(null);
        rescheduleHolder = null;
        rejectHolder.setOnClickListener(null);
        rejectHolder = null;
        abortHolder.setOnClickListener(null);
        abortHolder = null;
    }
}
