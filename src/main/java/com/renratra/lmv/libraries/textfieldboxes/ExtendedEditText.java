/*
 * An AppCompatEditText subclass with nothing added beyond the two constructors.
 */
package com.renratra.lmv.libraries.textfieldboxes;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field inside a TextFieldBoxes.
 */
public class ExtendedEditText extends AppCompatEditText {

    public ExtendedEditText(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, so the field can be declared in XML.
     */
    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
