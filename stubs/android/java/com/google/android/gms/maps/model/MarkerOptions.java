/*
 * Stand-in for com.google.android.gms.maps.model.MarkerOptions of play-services-maps. The real
 * library needs Google Play services on the device, which neither the build machine nor
 * Robolectric has, so this small copy carries only what the project calls.
 */
package com.google.android.gms.maps.model;

/**
 * Builder-style description of a marker to add.
 */
public class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
