/*
 * Connects BookingQuotePricesActivity to its layout. The constructors look up each required view
 * by id, cast it into the matching field of the target, and give five clickable views a debounced
 * listener that forwards the click to target.onClick. Those five views are also kept in fields of
 * their own so unbind can detach their listeners. unbind clears the target's view fields and can
 * run only once per binding.
 */
package com.renratra.lmv.activities.customer;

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

public class BookingQuotePricesActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    private BookingQuotePricesActivity target;
    /**
     * Kept only so unbind can remove the click listener from each clickable view.
     */
    private View view7f0a005c;
    private View view7f0a01e0;
    private View view7f0a0274;
    private View view7f0a020d;
    private View view7f0a0066;

    /**
     * Binds against the window's decor view, so setContentView must have run before this
     * constructor.
     */
    public BookingQuotePricesActivity_ViewBinding(BookingQuotePricesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView call fails with an exception naming the field and method in its
     * description when the id is absent from source, so a layout missing any of these views stops
     * binding.
     */
    public BookingQuotePricesActivity_ViewBinding(BookingQuotePricesActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view7f0a005c = view;
        // Butter Knife's debouncing listener drops further clicks that arrive before the current
        // click has been handled, then forwards to the single onClick handler, which branches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Views without a click handler are looked up and cast in one step.
        target.carrier = Utils.findRequiredViewAsType(source, R.id.carrier, "field 'carrier'", TextView.class);
        target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
        target.priceDiscount = Utils.findRequiredViewAsType(source, R.id.price_discount, "field 'priceDiscount'", TextView.class);
        target.priceWithoutDiscount = Utils.findRequiredViewAsType(source, R.id.price_without_discount, "field 'priceWithoutDiscount'", TextView.class);
        target.discountPercentage = Utils.findRequiredViewAsType(source, R.id.discount_percentage, "field 'discountPercentage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.price_breakdown, "field 'priceBreakdown' and method 'onClick'");
        target.priceBreakdown = Utils.castView(view, R.id.price_breakdown, "field 'priceBreakdown'", TextView.class);
        view7f0a01e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.baseRates = Utils.findRequiredViewAsType(source, R.id.base_rates, "field 'baseRates'", RecyclerView.class);
        target.specialRates = Utils.findRequiredViewAsType(source, R.id.special_rates, "field 'specialRates'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.terms_conditions, "field 'termsConditions' and method 'onClick'");
        target.termsConditions = Utils.castView(view, R.id.terms_conditions, "field 'termsConditions'", TextView.class);
        view7f0a0274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This view is bound and wired to onClick like the others.
        view = Utils.findRequiredView(source, R.id.save_as_draft, "field 'saveAsDraft' and method 'onClick'");
        target.saveAsDraft = Utils.castView(view, R.id.save_as_draft, "field 'saveAsDraft'", Button.class);
        view7f0a020d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.book, "field 'bookButton' and method 'onClick'");
        target.bookButton = Utils.castView(view, R.id.book, "field 'bookButton'", Button.class);
        view7f0a0066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.priceBreakdownContent = Utils.findRequiredViewAsType(source, R.id.price_breakdown_content, "field 'priceBreakdownContent'", LinearLayout.class);
        target.termsConditionsContent = Utils.findRequiredViewAsType(source, R.id.terms_conditions_content, "field 'termsConditionsContent'", LinearLayout.class);
    }

    /**
     * Releases references so the activity's views can be collected once the binding ends.
     */
    @Override
    public void unbind() {
        BookingQuotePricesActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
        target.saveAsDraft = null;
        target.bookButton = null;
        target.priceBreakdownContent = null;
        target.termsConditionsContent = null;

        // Each stored view loses its listener before its reference is dropped, so no listener
        // keeps pointing at the released target.
        view7f0a005c.setOnClickListener(null);
        view7f0a005c = null;
        view7f0a01e0.setOnClickListener(null);
        view7f0a01e0 = null;
        view7f0a0274.setOnClickListener(null);
        view7f0a0274 = null;
        view7f0a020d.setOnClickListener(null);
        view7f0a020d = null;
        view7f0a0066.setOnClickListener(null);
        view7f0a0066 = null;
    }
}
