/*
 * Binds the header, footer, `selected` label and button3 of a ShipmentStopDetailsActivity, and
 * forwards button3 clicks to onClick and feedback clicks to notesClicked. unbind clears those
 * fields and both listeners, and it throws when called a second time.
 */
package com.renratra.lmv.activities.driver;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class ShipmentStopDetailsActivity_ViewBinding implements Unbinder {
    private ShipmentStopDetailsActivity target;

    private View button3Holder;
    private View feedbackHolder;

    public ShipmentStopDetailsActivity_ViewBinding(ShipmentStopDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShipmentStopDetailsActivity_ViewBinding(final ShipmentStopDetailsActivity target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
        target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.button3, "field 'button3' and method 'onClick'");
        target.button3 = Utils.castView(view, R.id.button3, "field 'button3'", Button.class);
        button3Holder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The feedback view gets no field on the activity, only a listener, so this holder is the
        // only reference that unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.feedback, "method 'notesClicked'");
        feedbackHolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.notesClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShipmentStopDetailsActivity target = this.target;
        // The target is nulled before the fields are cleared, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.footer = null;
        target.selected = null;
        target.button3 = null;

        // Removing the listeners drops their captured references to the activity, reached through
        // the holders because button3's field was already nulled.
        button3Holder.setOnClickListener(null);
        button3Holder = null;
        feedbackHolder.setOnClickListener(null);
        feedbackHolder = null;
    }
}
