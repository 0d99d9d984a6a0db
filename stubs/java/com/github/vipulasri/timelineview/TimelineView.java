/*
 * Stand-in for the TimelineView library (com.github.vipulasri.timelineview), which Maven Central
 * does not serve. The timeline rows of the customer and driver adapters use it: a vertical line
 * through the row with a marker in its middle.
 */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the line above the marker in the start colour, the line below it in the end colour, and
 * the marker drawable centred on the row (a dot in the start colour until one is set).
 */
public class TimelineView extends View {

    private Drawable marker;
    private final Paint startLine = new Paint();
    private final Paint endLine = new Paint();
    private final float density;

    public TimelineView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View: the library's own XML attributes (marker, marker size, line
     * widths and the like) are not read in this stub, which always starts with grey 2 dp lines and
     * a 24 dp marker.
     */
    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        startLine.setColor(Color.GRAY);
        endLine.setColor(Color.GRAY);
        startLine.setStrokeWidth(2 * density);
        endLine.setStrokeWidth(2 * density);
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    /**
     * The app always passes line type 0, a plain line; it is taken only to match the call.
     */
    public void setStartLineColor(int color, int lineType) {
        startLine.setColor(color);
        invalidate();
    }

    public void setEndLineColor(int color, int lineType) {
        endLine.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), 24 * density) / 2f;
        canvas.drawLine(cx, 0, cx, cy - radius, startLine);
        canvas.drawLine(cx, cy + radius, cx, getHeight(), endLine);
        if (marker != null) {
            marker.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
            marker.draw(canvas);
        } else {
            canvas.drawCircle(cx, cy, radius / 2, startLine);
        }
    }
}
