/*
 * Connects a ProfileActivity to its layout: each field on the activity gets the view with the
 * matching id, and clicks on the back view are routed to the activity's onClick. The one-argument
 * constructor searches the whole window by using its decor view as the root. The two-argument
 * constructor searches the given root and fails at once if a required view is absent or has the
 * wrong type. unbind reverses the work, clearing the fields and the click listener, and can run
 * only once per binding.
 */
package com.renratra.lmv.activities.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; a null here marks the bindings as already cleared.
   */
  private ProfileActivity target;

  /**
   * Holds the back view only so unbind can still detach its listener after target.back has been
   * set to null.
   */
  private View view7f0a005c;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description string only labels the error that is thrown when no view with this id exists
    // under source.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks that the found view really is an ImageView before it is assigned.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a005c = view;
    // Butterknife's debouncing listener drops rapid repeat clicks before they reach doClick, so
    // onClick sees one click per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check that the back view needs in
    // two steps.
    target.fullNameTitle = Utils.findRequiredViewAsType(source, R.id.full_name_title, "field 'fullNameTitle'", TextView.class);
    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'addressTitle'", TextView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.full_name, "field 'fullName'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.emailAddress = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'emailAddress'", TextView.class);
    target.phones = Utils.findRequiredViewAsType(source, R.id.phones, "field 'phones'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.postalCode = Utils.findRequiredViewAsType(source, R.id.postal_code, "field 'postalCode'", TextView.class);
    target.changeLanguage = Utils.findRequiredViewAsType(source, R.id.change_language, "field 'changeLanguage'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing, because target has already been set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.fullNameTitle = null;
    target.addressTitle = null;
    target.fullName = null;
    target.company = null;
    target.emailAddress = null;
    target.phones = null;
    target.address = null;
    target.country = null;
    target.city = null;
    target.postalCode = null;
    target.changeLanguage = null;
    target.image = null;

    // The listener is removed from the view because the anonymous listener captures target; after
    // this the view no longer refers to the activity.
    view7f0a005c.setOnClickListener(null);
    view7f0a005c = null;
  }
}
