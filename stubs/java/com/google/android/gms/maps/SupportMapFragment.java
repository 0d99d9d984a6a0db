/*
 * Stand-in for Google Maps (play-services-maps): the real SupportMapFragment needs the Google Play
 * services app, which Robolectric lacks, so its getMapAsync never calls back. This one is a plain
 * androidx Fragment whose view is the GoogleMap stand-in's plain drawing.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment that shows one map, declared in a layout with a fragment tag.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    public SupportMapFragment() {
    }

    private GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(requireContext());
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getMap().getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Hands the map over on the main thread once the caller's current work is done, as the
     * real map does, never from inside this call.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Called before the fragment is attached, this throws from requireContext, whereas the
        // library's fragment keeps the callback until its map exists.
        GoogleMap googleMap = getMap();
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(googleMap));
    }
}
