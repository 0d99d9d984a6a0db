/*
 * Connects the views of an InTransitShipmentStatusActivity layout to that activity's fields and
 * wires four clickable views to its methods. The constructor looks up seven views by id and stores
 * them in the target's fields, then attaches listeners for the confirm, location, current_status
 * and closeTrip views. Each clickable view is also kept here so that unbind can detach its
 * listener. unbind nulls the target's fields and listeners and may be called only once.
 */
package com.renratra.lmv.activities.driver;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class InTransitShipmentStatusActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private InTransitShipmentStatusActivity target;

  private View podUploadView;
  private View mapView;
  private View statusView;
  private View closeTripView;

  public InTransitShipmentStatusActivity_ViewBinding(InTransitShipmentStatusActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InTransitShipmentStatusActivity_ViewBinding(final InTransitShipmentStatusActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given type, and the
    // message names the field.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
    target.sourceSub = Utils.findRequiredViewAsType(source, R.id.source_sub, "field 'sourceSub'", TextView.class);
    target.destinationSub = Utils.findRequiredViewAsType(source, R.id.destination_sub, "field 'destinationSub'", TextView.class);
    target.mPodSigWarn = Utils.findRequiredViewAsType(source, R.id.pod_sig_warn, "field 'mPodSigWarn'", LinearLayout.class);
    target.mPodSigSucc = Utils.findRequiredViewAsType(source, R.id.pod_sig_succ, "field 'mPodSigSucc'", LinearLayout.class);

    View view;
    // The confirm view is both stored as podUpload, after castView checks that it is a Button, and
    // wired to podOrSignatureButtonClick.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'podUpload' and method 'podOrSignatureButtonClick'");
    target.podUpload = Utils.castView(view, R.id.confirm, "field 'podUpload'", Button.class);
    podUploadView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a double tap does not call the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.podOrSignatureButtonClick();
      }
    });

    // The location, current_status and closeTrip views get only a listener; no target field holds
    // them.
    view = Utils.findRequiredView(source, R.id.location, "method 'openInMap'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openInMap();
      }
    });

    view = Utils.findRequiredView(source, R.id.current_status, "method 'openCurrentStatus'");
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCurrentStatus();
      }
    });

    view = Utils.findRequiredView(source, R.id.closeTrip, "method 'closeTrip'");
    closeTripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeTrip();
      }
    });
  }

  @Override
  public void unbind() {
    InTransitShipmentStatusActivity target = this.target;
    // A second unbind call fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.header = null;
    target.footer = null;
    target.sourceSub = null;
    target.destinationSub = null;
    target.mPodSigWarn = null;
    target.mPodSigSucc = null;
    target.podUpload = null;

    // Each listener captures the target, so removing the listeners stops the views from keeping
    // the activity reachable.
    podUploadView.setOnClickListener(null);
    podUploadView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    statusView.setOnClickListener(null);
    statusView = null;
    closeTripView.setOnClickListener(null);
    closeTripView = null;
  }
}
