/*
 * The constructor finds each required view under a source view, stores it in the matching
 * OrdersActivity field and gives the five clickable ones a debounced listener that forwards the
 * tapped view to onClick. It also keeps its own references to those five views. unbind reverses
 * both steps in one pass, first nulling the activity's fields, then detaching the listeners.
 */
package com.renratra.lmv.activities.customer.booking;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

/**
 * Binds OrdersActivity's fields and routes back and the four status tabs to onClick, which tells
 * them apart by view id. Unbind releases them and may run only once.
 */
public class OrdersActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats null here as its already-cleared
     * marker.
     */
    private OrdersActivity target;

    /**
     * The clickable views are held here as well as in the activity, so unbind can still reach them
     * to remove listeners after it has nulled the activity's fields.
     */
    private View backView;
    private View activeTabView;
    private View completedTabView;
    private View pendingTabView;
    private View cancelledTabView;

    public OrdersActivity_ViewBinding(OrdersActivity target) {
        // With the decor view as source, every lookup searches the whole window, so this form only
        // works once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public OrdersActivity_ViewBinding(final OrdersActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another class makes Butterknife throw IllegalStateException,
        // and the quoted text names the field in that message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener ignores a click that arrives before the main thread has
        // re-enabled clicks after the last one, so a fast double tap on back fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // nodataImg and, further down, horizontalScrollView get fields only and no listener, so
        // unbind just nulls them.
        target.nodataImg = Utils.findRequiredViewAsType(source, R.id.nodata_img, "field 'nodataImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.active_tab, "field 'activeTab' and method 'onClick'");
        target.activeTab = Utils.castView(view, R.id.active_tab, "field 'activeTab'", LinearLayout.class);
        activeTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.completed_tab, "field 'completedTab' and method 'onClick'");
        target.completedTab = Utils.castView(view, R.id.completed_tab, "field 'completedTab'", LinearLayout.class);
        completedTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.pending_tab, "field 'pendingTab' and method 'onClick'");
        target.pendingTab = Utils.castView(view, R.id.pending_tab, "field 'pendingTab'", LinearLayout.class);
        pendingTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelled_tab, "field 'cancelledTab' and method 'onClick'");
        target.cancelledTab = Utils.castView(view, R.id.cancelled_tab, "field 'cancelledTab'", LinearLayout.class);
        cancelledTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'horizontalScrollView'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        OrdersActivity target = this.target;
        // A second unbind call lands here and throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is read into a local and cleared before anything else, so the rest of unbind
        // works from the local and any repeat call fails at the check above.
        this.target = null;

        target.recyclerView = null;
        target.back = null;
        target.nodataImg = null;
        target.activeTab = null;
        target.completedTab = null;
        target.pendingTab = null;
        target.cancelledTab = null;
        target.horizontalScrollView = null;

        // Each anonymous listener captures the activity, so a listener left on a view would keep
        // the activity reachable through that view.
        backView.setOnClickListener(null);
        backView = null;
        activeTabView.setOnClickListener(null);
        activeTabView = null;
        completedTabView.setOnClickListener(null);
        completedTabView = null;
        pendingTabView.setOnClickListener(null);
        pendingTabView = null;
        cancelledTabView.setOnClickListener(null);
        cancelledTabView = null;
    }
}
