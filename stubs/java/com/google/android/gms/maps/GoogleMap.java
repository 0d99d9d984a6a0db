/*
 * Stand-in for Google Maps (play-services-maps): the real map needs the Google Play services app,
 * which Robolectric lacks. This one keeps its markers and camera and draws them plainly: the
 * markers as their icons (or dots) placed around the camera's centre by the usual web map
 * projection, with no map tiles.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A map: markers, a camera, and the listeners told of camera moves and taps.
 */
public class GoogleMap {

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final PlainMapView view;
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2;
    private boolean trafficEnabled;
    private OnCameraMoveListener onCameraMoveListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;

    GoogleMap(Context context) {
        view = new PlainMapView(context);
    }

    View getView() {
        return view;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        // The zoom is kept as given, with no limit, unlike the library, which clamps it to the
        // map's minimum and maximum zoom levels.
        cameraZoom = update.zoom;
        view.invalidate();
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view::invalidate);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /**
     * There is no traffic data here: the map only says that the layer is on.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        view.invalidate();
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    /**
     * Draws the map and turns touches into taps, long presses and camera drags.
     */
    private class PlainMapView extends View {

        private final Paint background = new Paint();
        private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private final GestureDetector gestures;

        PlainMapView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            background.setColor(Color.rgb(0xE8, 0xEA, 0xE6));
            dot.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
            text.setColor(Color.DKGRAY);
            text.setTextSize(12 * density);
            // Only taps, long presses and one-finger drags are handled, so pinching or
            // double-tapping does not zoom, unlike the library's map, which zooms on those
            // gestures by default.
            gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Every tap reaches the map click listener, even one on a marker, unlike the
                    // library, which does not report a tap on a marker as a map click.
                    if (onMapClickListener != null) {
                        onMapClickListener.onMapClick(toLatLng(e.getX(), e.getY()));
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (onMapLongClickListener != null) {
                        onMapLongClickListener.onMapLongClick(toLatLng(e.getX(), e.getY()));
                    }
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    moveCamera(CameraUpdateFactory.newLatLngZoom(
                            toLatLng(getWidth() / 2f + dx, getHeight() / 2f + dy), cameraZoom));
                    return true;
                }
            });
        }

        /** Width of the whole world in pixels at the camera's zoom (256 dp at zoom 0). */
        private double worldSize() {
            return 256 * density * Math.pow(2, cameraZoom);
        }

        private double worldX(LatLng p) {
            return (p.longitude + 180) / 360 * worldSize();
        }

        private double worldY(LatLng p) {
            double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
            return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
        }

        private LatLng toLatLng(float x, float y) {
            double wx = worldX(cameraTarget) + x - getWidth() / 2.0;
            double wy = worldY(cameraTarget) + y - getHeight() / 2.0;
            double lng = wx / worldSize() * 360 - 180;
            double n = Math.PI * (1 - 2 * wy / worldSize());
            double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
            return new LatLng(lat, lng);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return gestures.onTouchEvent(event) || super.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), background);
            double cx = worldX(cameraTarget), cy = worldY(cameraTarget);
            for (Marker marker : markers) {
                if (marker.getPosition() == null) continue;
                float x = (float) (getWidth() / 2.0 + worldX(marker.getPosition()) - cx);
                float y = (float) (getHeight() / 2.0 + worldY(marker.getPosition()) - cy);
                Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
                if (icon != null) {
                    canvas.save();
                    canvas.rotate(marker.getRotation(), x, y);
                    canvas.drawBitmap(icon, x - marker.getAnchorU() * icon.getWidth(),
                            y - marker.getAnchorV() * icon.getHeight(), null);
                    canvas.restore();
                } else {
                    canvas.drawCircle(x, y, 6 * density, dot);
                }
            }
            String camera = String.format(Locale.US, "%.5f, %.5f  zoom %.0f%s", cameraTarget.latitude,
                    cameraTarget.longitude, cameraZoom, trafficEnabled ? "  traffic" : "");
            canvas.drawText(camera, 8 * density, getHeight() - 8 * density, text);
        }
    }
}
