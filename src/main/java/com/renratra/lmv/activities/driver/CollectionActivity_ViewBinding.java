/*
 * Connects the collection screen's views to the activity's fields and routes book taps to its
 * onClick, and unbind reverses every assignment and detaches the listener. Each required lookup
 * throws when the layout has no view with that id or the view has another type. The assignments
 * here therefore have to match both the layout and the activity's declared fields.
 */
package com.renratra.lmv.activities.driver;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;
import com.renratra.lmv.libraries.googleplacesearch.GooglePlacesAutoComplete;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  private View bookView;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Using the decor view as the source lets the lookups reach every view in the window content.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    // These fields must be filled before onCreate attaches adapters and listeners to them. That
    // holds because binding runs right after setContentView.
    target.pickupParty = Utils.findRequiredViewAsType(source, R.id.pickup_party, "field 'pickupParty'", AutoCompleteTextView.class);
    target.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", AutoCompleteTextView.class);
    target.destinationParty = Utils.findRequiredViewAsType(source, R.id.destination_party, "field 'destinationParty'", AutoCompleteTextView.class);
    target.pickup = Utils.findRequiredViewAsType(source, R.id.pickup, "field 'pickup'", GooglePlacesAutoComplete.class);
    target.delivery = Utils.findRequiredViewAsType(source, R.id.delivery, "field 'delivery'", GooglePlacesAutoComplete.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.book, "field 'book' and method 'onClick'");
    target.book = Utils.castView(view, R.id.book, "field 'book'", Button.class);
    // The book view is kept in its own field so unbind can detach its listener after target's
    // fields are cleared.
    bookView = view;
    // Taps go through a debouncing listener into the activity's onClick, where book runs submit.
    // This holds back rapid repeat taps that would otherwise submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reference1 = Utils.findRequiredViewAsType(source, R.id.reference1, "field 'reference1'", AutoCompleteTextView.class);
    target.referenceValue1 = Utils.findRequiredViewAsType(source, R.id.reference_value1, "field 'referenceValue1'", EditText.class);
    target.reference2 = Utils.findRequiredViewAsType(source, R.id.reference2, "field 'reference2'", AutoCompleteTextView.class);
    target.referenceValue2 = Utils.findRequiredViewAsType(source, R.id.reference_value2, "field 'referenceValue2'", EditText.class);
    target.reference3 = Utils.findRequiredViewAsType(source, R.id.reference3, "field 'reference3'", AutoCompleteTextView.class);
    target.referenceValue3 = Utils.findRequiredViewAsType(source, R.id.reference_value3, "field 'referenceValue3'", EditText.class);
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind throws because target was already cleared, so each binding can be undone
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickupParty = null;
    target.customer = null;
    target.destinationParty = null;
    target.pickup = null;
    target.delivery = null;
    target.recyclerView = null;
    target.book = null;
    target.reference1 = null;
    target.referenceValue1 = null;
    target.reference2 = null;
    target.referenceValue2 = null;
    target.reference3 = null;
    target.referenceValue3 = null;

    // Removing the listener stops the button from calling back into the activity after its fields
    // are gone.
    bookView.setOnClickListener(null);
    bookView = null;
  }
}
