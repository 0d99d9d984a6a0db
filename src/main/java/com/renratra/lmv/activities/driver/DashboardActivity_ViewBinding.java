/*
 * Binds DashboardActivity's translatorBox field to the translator_box view, and clears that field
 * again on unbind.
 */
package com.renratra.lmv.activities.driver;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  public DashboardActivity_ViewBinding(DashboardActivity target) {
    // Uses the window's decor view, so it must run after setContentView, or the required view
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    target.translatorBox = Utils.findRequiredViewAsType(source, R.id.translator_box, "field 'translatorBox'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // A second unbind throws, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.translatorBox = null;
  }
}
