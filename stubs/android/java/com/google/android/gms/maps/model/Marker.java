/*
 * Stand-in for com.google.android.gms.maps.model.Marker of play-services-maps. The real library
 * needs Google Play services on the device, which neither the build machine nor Robolectric has,
 * so this small copy carries only what the project calls.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker on a map, made by GoogleMap.addMarker.
 */
public class Marker {

    private final GoogleMap map;
    private final LatLng position;
    private final String title;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Takes the marker off its map.
     */
    public void remove() {
        map.removeMarker(this);
    }

    /**
     * Asks the map's info window adapter for this marker's window and shows it.
     */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
