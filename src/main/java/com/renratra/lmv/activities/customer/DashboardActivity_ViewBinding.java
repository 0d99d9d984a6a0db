/*
 * Connects the annotated ibvIcon2 field of DashboardActivity to the R.id.ibv_icon2 view under the
 * source view, which defaults to the window's decor view. unbind() nulls that field and the stored
 * target, so calling it twice throws IllegalStateException.
 */
package com.renratra.lmv.activities.customer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

import ru.nikartm.support.ImageBadgeView;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageBadgeView.
    target.ibvIcon2 = Utils.findRequiredViewAsType(source, R.id.ibv_icon2, "field 'ibvIcon2'", ImageBadgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibvIcon2 = null;
  }
}
