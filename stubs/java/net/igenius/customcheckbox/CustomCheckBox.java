// Stand-in for the CustomCheckBox view of the net.igenius customcheckbox library, which Maven
// Central does not serve. It has only what the app's shipment adapters call: a box that a tap
// toggles while it is clickable, setChecked with or without animation, and a listener told of each
// change of state.
package net.igenius.customcheckbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CustomCheckBox extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomCheckBox checkBox, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public CustomCheckBox(Context context) {
        this(context, null);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked)
            return;
        this.checked = checked;
        invalidate();
        if (listener != null)
            listener.onCheckedChanged(this, checked);
    }

    /**
     * The change is drawn at once; animate only asks for the animated form.
     */
    public void setChecked(boolean checked, boolean animate) {
        // The library animates the tick when animate is true; this stub ignores the flag.
        setChecked(checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A tap toggles the box while it is clickable, then any click listener runs.
     */
    @Override
    public boolean performClick() {
        if (isClickable())
            setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0)
            return;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        float stroke = Math.max(2, size / 10);
        paint.setStrokeWidth(stroke);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
            canvas.drawRect(left, top, left + size, top + size, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            tick.reset();
            tick.moveTo(left + size * 0.22f, top + size * 0.52f);
            tick.lineTo(left + size * 0.42f, top + size * 0.72f);
            tick.lineTo(left + size * 0.78f, top + size * 0.30f);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(left + stroke / 2, top + stroke / 2, left + size - stroke / 2, top + size - stroke / 2, paint);
        }
    }
}
