/*
 * Connects ChatActivity to its layout. It looks up the four views by id, stores them in the
 * activity's fields and forwards clicks on the back view to onClick; unbind then reverses all of
 * it.
 */
package com.renratra.lmv.activities.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    /**
     * Kept only so unbind can remove the click listener after the activity's field is cleared.
     */
    private View backView;

    public ChatActivity_ViewBinding(ChatActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw when a view is missing from the layout, so a layout change
        // shows up at bind time.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener ignores rapid repeat taps before it calls onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.subHead = Utils.findRequiredViewAsType(source, R.id.sub_head, "field 'subHead'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EditText.class);
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.recycler_view = null;
        target.subHead = null;
        target.text = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
