/*
 * Wires ShipmentStopsActivity to its layout through ButterKnife. The constructor finds each
 * required view under the source root, assigns the activity's fields and attaches click listeners
 * that call the activity's methods. unbind reverses this and may be called only once.
 */
package com.renratra.lmv.activities.driver;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class ShipmentStopsActivity_ViewBinding implements Unbinder {
  private ShipmentStopsActivity target;

  /**
   * These references are kept only so unbind can detach their listeners.
   */
  private View statusViewView;
  private View mapViewView;
  private View acceptView;
  private View rescheduleView;
  private View rejectView;
  private View swapView;
  private View abortView;
  private View backView;

  public ShipmentStopsActivity_ViewBinding(ShipmentStopsActivity target) {
    // The window's decor view is used as the root, so any id in the content view can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ShipmentStopsActivity_ViewBinding(final ShipmentStopsActivity target, View source) {
    this.target = target;

    View view;
    // The call throws if the id is missing or the view has another type. The quoted text names the
    // field in that error.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
    target.sourceSub = Utils.findRequiredViewAsType(source, R.id.source_sub, "field 'sourceSub'", TextView.class);
    target.destinationSub = Utils.findRequiredViewAsType(source, R.id.destination_sub, "field 'destinationSub'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.status_view, "method 'openCurrentStatus' and method 'onClick'");
    statusViewView = view;
    // A click on status_view calls openCurrentStatus first and then onClick.
    // DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCurrentStatus();
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_view, "method 'onClick'");
    mapViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept, "method 'onClick'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reschedule, "method 'onClick'");
    rescheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject, "method 'onClick'");
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swap, "method 'onClick'");
    swapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abort, "method 'onClick'");
    abortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShipmentStopsActivity target = this.target;
    // A second call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners below drops every reference from the views and the binder
    // back to the activity.
    target.header = null;
    target.footer = null;
    target.sourceSub = null;
    target.destinationSub = null;
    target.recycler_view = null;

    statusViewView.setOnClickListener(null);
    statusViewView = null;
    mapViewView.setOnClickListener(null);
    mapViewView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    rescheduleView.setOnClickListener(null);
    rescheduleView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
    swapView.setOnClickListener(null);
    swapView = null;
    abortView.setOnClickListener(null);
    abortView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
