/*
 * Wires the change-password screen's views into the activity's fields and routes book taps to its
 * onClick, then undoes all of it in unbind. Each lookup throws if the layout lacks the id or the
 * view has another type, so the layout and the activity's fields must stay in step.
 */
package com.renratra.lmv.activities.driver;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View bookView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Binding against the decor view lets the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'currentPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.book, "field 'book' and method 'onClick'");
    target.book = Utils.castView(view, R.id.book, "field 'book'", Button.class);
    bookView = view;
    // Taps pass through a debouncing listener before reaching onClick, which holds back rapid
    // repeat taps on book.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already cleared.
    this.target = null;

    target.currentPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;
    target.book = null;

    bookView.setOnClickListener(null);
    bookView = null;
  }
}
