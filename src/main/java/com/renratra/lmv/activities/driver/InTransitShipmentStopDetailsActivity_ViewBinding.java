/*
 * Binds an InTransitShipmentStopDetailsActivity's view fields and three click handlers to views
 * found under a root view, and later undoes that binding. The constructor looks up each required
 * view by id and assigns it to the matching activity field. It also wraps the driver_navigation,
 * confirm and notes views in debouncing click listeners that forward to activity methods. unbind()
 * clears the fields and detaches those listeners. The binding must be built after the activity's
 * layout is set so every id resolves, and unbind() may run only once.
 */
package com.renratra.lmv.activities.driver;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class InTransitShipmentStopDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null here marks the bindings as already released.
   */
  private InTransitShipmentStopDetailsActivity target;

  private View driverNavigationHolder;

  private View notesHolder;

  private View confirmHolder;

  public InTransitShipmentStopDetailsActivity_ViewBinding(
      InTransitShipmentStopDetailsActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window, which must already have its content view set.
    this(target, target.getWindow().getDecorView());
  }

  public InTransitShipmentStopDetailsActivity_ViewBinding(
      final InTransitShipmentStopDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions are only used in the error raised when a required view or the
    // expected type is not found under the root.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler_view'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
    target.sourceSub = Utils.findRequiredViewAsType(source, R.id.source_sub, "field 'sourceSub'", TextView.class);
    target.destinationSub = Utils.findRequiredViewAsType(source, R.id.destination_sub, "field 'destinationSub'", TextView.class);
    target.dropDown = Utils.findRequiredViewAsType(source, R.id.drop_down, "field 'dropDown'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    // R.id.confirm is bound here as the Button field and again below as a click source; both refer
    // to the same view.
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    target.statusImgRow = Utils.findRequiredViewAsType(source, R.id.status_img_row, "field 'statusImgRow'", ImageView.class);
    target.headerRow = Utils.findRequiredViewAsType(source, R.id.header_row, "field 'headerRow'", TextView.class);
    target.orderIdView = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderIdView'", TextView.class);
    target.footerRow = Utils.findRequiredViewAsType(source, R.id.footer_row, "field 'footerRow'", TextView.class);
    target.statusRow = Utils.findRequiredViewAsType(source, R.id.status_row, "field 'statusRow'", TextView.class);
    target.stopRow = Utils.findRequiredViewAsType(source, R.id.row, "field 'stopRow'", LinearLayout.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", ImageButton.class);
    // These three holders are kept here only so unbind() can detach their listeners (confirm also
    // has the field bound above).
    view = Utils.findRequiredView(source, R.id.driver_navigation, "method 'openInMap'");
    driverNavigationHolder = view;
    // The debouncing listener suppresses rapid repeat clicks, so one quick double tap does not run
    // openInMap twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openInMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'openCurrentStatus'");
    confirmHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCurrentStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.notes, "method 'notesClicked'");
    notesHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only notesClicked receives the clicked view; openInMap and openCurrentStatus take no
        // argument.
        target.notesClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InTransitShipmentStopDetailsActivity target = this.target;
    // A second unbind() fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field clears means the guard above trips on any later call.
    this.target = null;

    target.recycler_view = null;
    target.header = null;
    target.footer = null;
    target.sourceSub = null;
    target.destinationSub = null;
    target.dropDown = null;
    target.location = null;
    target.confirm = null;
    target.statusImgRow = null;
    target.headerRow = null;
    target.orderIdView = null;
    target.footerRow = null;
    target.statusRow = null;
    target.stopRow = null;
    target.call = null;

    // Listeners are removed through the held views rather than activity fields, because
    // driver_navigation and notes have no field on the activity.
    driverNavigationHolder.setOnClickListener(null);
    driverNavigationHolder = null;
    confirmHolder.setOnClickListener(null);
    confirmHolder = null;
    notesHolder.setOnClickListener(null);
    notesHolder = null;
  }
}
