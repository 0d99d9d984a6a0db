/*
 * Connects CreateAccountActivity to its layout. It finds each required view by id, casts it to its
 * field type and stores it in the activity, and it sends clicks on back and quick_book to the
 * activity's single onClick, which tells them apart by id. unbind clears every field and both
 * listeners, and it can run only once.
 */
package com.renratra.lmv.activities.customer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CreateAccountActivity_ViewBinding implements Unbinder {
    private CreateAccountActivity target;

    /**
     * Both clickable views are kept here so unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    private View backView;
    private View quickBookView;

    public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
        // The decor view is the lookup root, so setContentView must run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
        this.target = target;

        View view;
        // The description strings only feed the error message thrown when a view is missing or has
        // another type.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Field types must match the layout; findRequiredViewAsType and castView fail on a
        // mismatch rather than bind the wrong view.
        target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", TextInputEditText.class);
        target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", TextInputEditText.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextInputEditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextInputEditText.class);
        // area and area_layout are bound separately because the activity hides the layout, not the
        // field, for countries that need no area.
        target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextInputEditText.class);
        target.area_layout = Utils.findRequiredViewAsType(source, R.id.area_layout, "field 'area_layout'", TextInputLayout.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextInputEditText.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextInputEditText.class);
        // The id and the field both keep the passowrd spelling, so a rename must change them
        // together with the layout.
        target.passowrd = Utils.findRequiredViewAsType(source, R.id.passowrd, "field 'passowrd'", TextInputEditText.class);
        target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", TextInputEditText.class);
        target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextInputEditText.class);
        target.registrationNumber = Utils.findRequiredViewAsType(source, R.id.registration_number, "field 'registrationNumber'", TextInputEditText.class);
        target.termsMessage = Utils.findRequiredViewAsType(source, R.id.terms_message, "field 'termsMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.quick_book, "field 'quickBook' and method 'onClick'");
        target.quickBook = Utils.castView(view, R.id.quick_book, "field 'quickBook'", Button.class);
        quickBookView = view;
        // Same forwarding as back; the activity's switch on the view id decides whether to go back
        // or to validate.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CreateAccountActivity target = this.target;
        // A second call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.firstName = null;
        target.lastName = null;
        target.country = null;
        target.code = null;
        target.area = null;
        target.area_layout = null;
        target.phone = null;
        target.email = null;
        target.passowrd = null;
        target.confirmPassword = null;
        target.company = null;
        target.registrationNumber = null;
        target.termsMessage = null;
        target.quickBook = null;

        // Listeners are removed so the detached views no longer call into the activity.
        backView.setOnClickListener(null);
        backView = null;
        quickBookView.setOnClickListener(null);
        quickBookView = null;
    }
}
