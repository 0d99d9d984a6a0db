/*
 * Stand-in for ImageMatrixTouchHandler of the pinch-to-zoom library (com.bogdwellers:pinchtozoom),
 * which Maven Central does not serve. Set as an ImageView's touch listener, it zooms the image
 * with two fingers and pans it with one, by changing the view's image matrix.
 */
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ImageMatrixTouchHandler implements View.OnTouchListener {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 8f;

    private final Context context;
    private ScaleGestureDetector scaleDetector;
    private ImageView imageView;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private float lastX, lastY;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public ImageMatrixTouchHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof ImageView)) {
            return false;
        }
        ImageView image = (ImageView) view;
        if (image != imageView) {
            // First touch: continue from the matrix the current scale type shows.
            imageView = image;
            matrix.set(image.getImageMatrix());
            scale = 1f;
            image.setScaleType(ImageView.ScaleType.MATRIX);
            image.setImageMatrix(matrix);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                    factor = target / scale;
                    scale = target;
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    imageView.setImageMatrix(matrix);
                    return true;
                }
            });
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // One finger pans; while pinching the scale detector moves the image.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    image.setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the tracked finger lifts, follow another one.
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    int other = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(other);
                    lastX = event.getX(other);
                    lastY = event.getY(other);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        return true;
    }
}
