/*
 * Binds ShipmentActionsActivity's header texts, two buttons and action box to views under a root
 * view. Clicks on map_view, status_view and back all go to the activity's single onClick(View),
 * with the clicked view passed along so one handler can serve all three. unbind() clears the
 * fields and detaches the listeners, and throws if called a second time.
 */
package com.renratra.lmv.activities.driver;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class ShipmentActionsActivity_ViewBinding implements Unbinder {
  private ShipmentActionsActivity target;

  private View mapViewHolder;

  private View statusViewHolder;

  private View backHolder;

  public ShipmentActionsActivity_ViewBinding(ShipmentActionsActivity target) {
    // The decor view is the search root, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShipmentActionsActivity_ViewBinding(final ShipmentActionsActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
    target.sourceSub = Utils.findRequiredViewAsType(source, R.id.source_sub, "field 'sourceSub'", TextView.class);
    // The view is found untyped first because it serves three roles: the listener source, the held
    // reference for unbind, and, after casting, the Button field.
    view = Utils.findRequiredView(source, R.id.map_view, "field 'mapView' and method 'onClick'");
    // castView fails with this description if the view under map_view is not a Button.
    target.mapView = Utils.castView(view, R.id.map_view, "field 'mapView'", Button.class);
    mapViewHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.destinationSub = Utils.findRequiredViewAsType(source, R.id.destination_sub, "field 'destinationSub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.status_view, "field 'statusView' and method 'onClick'");
    target.statusView = Utils.castView(view, R.id.status_view, "field 'statusView'", Button.class);
    statusViewHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actionBox = Utils.findRequiredViewAsType(source, R.id.action_box, "field 'actionBox'", LinearLayout.class);
    // back has no activity field, so backHolder is the only reference used to detach its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShipmentActionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind() hit the guard above.
    this.target = null;

    target.header = null;
    target.footer = null;
    target.sourceSub = null;
    target.mapView = null;
    target.destinationSub = null;
    target.statusView = null;
    target.actionBox = null;

    // Detaching listeners stops the released views from calling back into the activity.
    mapViewHolder.setOnClickListener(null);
    mapViewHolder = null;
    statusViewHolder.setOnClickListener(null);
    statusViewHolder = null;
    backHolder.setOnClickListener(null);
    backHolder = null;
  }
}
