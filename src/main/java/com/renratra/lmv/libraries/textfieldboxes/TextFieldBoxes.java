/*
 * Builds the box in code when it is constructed: vertical stacking, padding, an outline background
 * and a small label view. Callers change only the label text afterwards.
 */
package com.renratra.lmv.libraries.textfieldboxes;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A labelled box around one text field: the label sits on top and the field (an
 * ExtendedEditText given as this view's child in the layout) below it, inside a thin outline.
 */
public class TextFieldBoxes extends LinearLayout {
    private final TextView label;

    public TextFieldBoxes(Context context) {
        this(context, null);
    }

    public TextFieldBoxes(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This converts 6 dp to pixels for the current screen and truncates the result; at density
        // 2.0 it gives 12 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        GradientDrawable outline = new GradientDrawable();
        // The stroke is a quarter of the padding but never under 1 px. 12 px of padding gives a 3
        // px line, and 3 px gives 3/4 = 0, which is raised to 1.
        outline.setStroke(Math.max(1, pad / 4), 0xFF9E9E9E);
        // The corner radius equals the padding, so the rounding grows with screen density.
        outline.setCornerRadius(pad);
        setBackground(outline);
        // Added before inflation adds the layout's child, so the label stays above the field.
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * This only changes the text of the label built in the constructor, and it can be called at
     * any time after construction.
     */
    public void setLabelText(String labelText) {
        label.setText(labelText);
    }
}
