/*
 * Connects each annotated field of the quote-price activity to its view in the layout. The back,
 * price-breakdown, terms, save-as-draft and book views get click listeners that forward to the
 * activity's onClick. unbind reverses this by clearing the fields and the listeners. The binding
 * holds the activity until unbind runs.
 */
package com.renratra.lmv.activities.customer.booking;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class QuickBookQuotePricesActivity_ViewBinding implements Unbinder {
  private QuickBookQuotePricesActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener later.
   */
  private View backClickView;

  private View priceBreakdownClickView;

  private View termsConditionsClickView;

  private View saveAsDraftClickView;

  private View bookClickView;

  /**
   * With no explicit source view, the window's decor view is used, so views are looked up across
   * the whole activity window.
   */
  public QuickBookQuotePricesActivity_ViewBinding(QuickBookQuotePricesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuickBookQuotePricesActivity_ViewBinding(final QuickBookQuotePricesActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not in the layout or the view has another type,
    // so a layout change fails fast at bind time.
    target.taxes_text = Utils.findRequiredViewAsType(source, R.id.taxes_text, "field 'taxes_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores a rapid second tap, so a double tap on book does not start
    // two submissions at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.carrier = Utils.findRequiredViewAsType(source, R.id.carrier, "field 'carrier'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.priceDiscount = Utils.findRequiredViewAsType(source, R.id.price_discount, "field 'priceDiscount'", TextView.class);
    target.priceWithoutDiscount = Utils.findRequiredViewAsType(source, R.id.price_without_discount, "field 'priceWithoutDiscount'", TextView.class);
    target.discountPercentage = Utils.findRequiredViewAsType(source, R.id.discount_percentage, "field 'discountPercentage'", TextView.class);
    // For views that are both fields and click targets, the view is looked up once, cast into the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.price_breakdown, "field 'priceBreakdown' and method 'onClick'");
    target.priceBreakdown = Utils.castView(view, R.id.price_breakdown, "field 'priceBreakdown'", TextView.class);
    priceBreakdownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.baseRates = Utils.findRequiredViewAsType(source, R.id.base_rates, "field 'baseRates'", RecyclerView.class);
    target.specialRates = Utils.findRequiredViewAsType(source, R.id.special_rates, "field 'specialRates'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.terms_conditions, "field 'termsConditions' and method 'onClick'");
    target.termsConditions = Utils.castView(view, R.id.terms_conditions, "field 'termsConditions'", TextView.class);
    termsConditionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rateType = Utils.findRequiredViewAsType(source, R.id.rate_type, "field 'rateType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_as_draft, "field 'saveAsDraft' and method 'onClick'");
    target.saveAsDraft = Utils.castView(view, R.id.save_as_draft, "field 'saveAsDraft'", Button.class);
    saveAsDraftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book, "field 'bookButton' and method 'onClick'");
    target.bookButton = Utils.castView(view, R.id.book, "field 'bookButton'", Button.class);
    bookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.priceBreakdownContent = Utils.findRequiredViewAsType(source, R.id.price_breakdown_content, "field 'priceBreakdownContent'", LinearLayout.class);
    target.termsConditionsContent = Utils.findRequiredViewAsType(source, R.id.terms_conditions_content, "field 'termsConditionsContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuickBookQuotePricesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. Detaching the listeners
    // below stops them from keeping the activity alive.
    target.taxes_text = null;
    target.back = null;
    target.carrier = null;
    target.currency = null;
    target.priceDiscount = null;
    target.priceWithoutDiscount = null;
    target.discountPercentage = null;
    target.priceBreakdown = null;
    target.baseRates = null;
    target.specialRates = null;
    target.termsConditions = null;
    target.rateType = null;
    target.saveAsDraft = null;
    target.bookButton = null;
    target.priceBreakdownContent = null;
    target.termsConditionsContent = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    priceBreakdownClickView.setOnClickListener(null);
    priceBreakdownClickView = null;
    termsConditionsClickView.setOnClickListener(null);
    termsConditionsClickView = null;
    saveAsDraftClickView.setOnClickListener(null);
    saveAsDraftClickView = null;
    bookClickView.setOnClickListener(null);
    bookClickView = null;
  }
}
