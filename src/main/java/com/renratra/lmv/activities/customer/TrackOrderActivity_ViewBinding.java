/*
 * Connects a TrackOrderActivity to its layout by looking up the back view, the booking reference
 * label, six step circles, five connecting lines and six status labels under one root view. Each
 * lookup fails at once if the id is missing or the view has the wrong type. The back view's clicks
 * are forwarded to the activity's onClick. unbind clears every assigned field and the click
 * listener, and a second call throws.
 */
package com.renratra.lmv.activities.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class TrackOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null here marks the bindings as already cleared.
   */
  private TrackOrderActivity target;

  /**
   * Kept so unbind can detach the back view's listener after target.back has been cleared.
   */
  private View view7f0a005c;

  public TrackOrderActivity_ViewBinding(TrackOrderActivity target) {
    // The decor view is the window's root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public TrackOrderActivity_ViewBinding(final TrackOrderActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error thrown when the id is missing under source.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a005c = view;
    // Butterknife's debouncing listener drops rapid repeat clicks, so onClick receives one click
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each call also checks the view's type, so a layout that uses a different widget for an id
    // fails here rather than later.
    target.bookingRefId = Utils.findRequiredViewAsType(source, R.id.booking_ref_id, "field 'bookingRefId'", TextView.class);
    target.circle1 = Utils.findRequiredViewAsType(source, R.id.circle1, "field 'circle1'", ImageView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ImageView.class);
    target.status1 = Utils.findRequiredViewAsType(source, R.id.status1, "field 'status1'", TextView.class);
    target.circle2 = Utils.findRequiredViewAsType(source, R.id.circle2, "field 'circle2'", ImageView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", ImageView.class);
    target.status2 = Utils.findRequiredViewAsType(source, R.id.status2, "field 'status2'", TextView.class);
    target.circle3 = Utils.findRequiredViewAsType(source, R.id.circle3, "field 'circle3'", ImageView.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", ImageView.class);
    target.status3 = Utils.findRequiredViewAsType(source, R.id.status3, "field 'status3'", TextView.class);
    target.circle4 = Utils.findRequiredViewAsType(source, R.id.circle4, "field 'circle4'", ImageView.class);
    target.line4 = Utils.findRequiredViewAsType(source, R.id.line4, "field 'line4'", ImageView.class);
    target.status4 = Utils.findRequiredViewAsType(source, R.id.status4, "field 'status4'", TextView.class);
    // No line5 is looked up, which matches the five lines that join the six steps.
    target.circle5 = Utils.findRequiredViewAsType(source, R.id.circle5, "field 'circle5'", ImageView.class);
    target.status5 = Utils.findRequiredViewAsType(source, R.id.status5, "field 'status5'", TextView.class);
    target.circle0 = Utils.findRequiredViewAsType(source, R.id.circle0, "field 'circle0'", ImageView.class);
    target.line0 = Utils.findRequiredViewAsType(source, R.id.line0, "field 'line0'", ImageView.class);
    target.status0 = Utils.findRequiredViewAsType(source, R.id.status0, "field 'status0'", TextView.class);
  }

  @Override
  public void unbind() {
    TrackOrderActivity target = this.target;
    // Calling unbind again after the bindings are cleared fails instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.bookingRefId = null;
    target.circle1 = null;
    target.line1 = null;
    target.status1 = null;
    target.circle2 = null;
    target.line2 = null;
    target.status2 = null;
    target.circle3 = null;
    target.line3 = null;
    target.status3 = null;
    target.circle4 = null;
    target.line4 = null;
    target.status4 = null;
    target.circle5 = null;
    target.status5 = null;
    target.circle0 = null;
    target.line0 = null;
    target.status0 = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // target.
    view7f0a005c.setOnClickListener(null);
    view7f0a005c = null;
  }
}
