/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment of play-services-maps. The real
 * library needs Google Play services on the device, which neither the build machine nor
 * Robolectric has, so this small copy carries only what the project calls. It draws no map: its
 * view is a plain frame that shows the info window of the last marker asked to show one.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fragment holding one GoogleMap, which exists as soon as the fragment does.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        map.setInfoWindowContainer(mapView);
        return mapView;
    }

    @Override
    public void onDestroyView() {
        map.setInfoWindowContainer(null);
        super.onDestroyView();
    }

    /**
     * The map is always ready here, so the callback runs straight away.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
