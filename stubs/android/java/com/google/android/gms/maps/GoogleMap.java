/*
 * Stand-in for com.google.android.gms.maps.GoogleMap of play-services-maps. The real library
 * needs Google Play services on the device, which neither the build machine nor Robolectric has,
 * so this small copy carries only what the project calls. Markers are kept in a list instead of
 * being drawn.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Map holding its markers in the order they were added and the adapter that supplies their info
 * windows.
 */
public class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private ViewGroup infoWindowContainer;

    /**
     * Supplies the view of a marker's info window. getInfoWindow is asked first; when it returns
     * null, getInfoContents is asked.
     */
    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Stand-in only (the real map has no such getter): the adapter set last, or null.
     */
    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /**
     * Stand-in only (the real map has no such getter): the markers on the map, oldest first.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    void setInfoWindowContainer(ViewGroup container) {
        infoWindowContainer = container;
    }

    /**
     * Stand-in plumbing for Marker.remove.
     */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    /**
     * Stand-in plumbing for Marker.showInfoWindow: asks the adapter for the marker's window and
     * puts it in the map's view. Without an adapter nothing is shown.
     */
    public void showInfoWindow(Marker marker) {
        if (infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window != null && infoWindowContainer != null) {
            // An adapter may hand back the same view every time, so it is taken out of its old
            // parent first.
            if (window.getParent() != null) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            infoWindowContainer.removeAllViews();
            infoWindowContainer.addView(window);
        }
    }
}
