/*
 * Stand-in for com.google.android.gms.maps.model.LatLng of play-services-maps. The real library
 * needs Google Play services on the device, which neither the build machine nor Robolectric has,
 * so this small copy carries only what the project calls.
 */
package com.google.android.gms.maps.model;

/**
 * A point in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
