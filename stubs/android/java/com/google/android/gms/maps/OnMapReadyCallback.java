/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback of play-services-maps. The real
 * library needs Google Play services on the device, which neither the build machine nor
 * Robolectric has, so this small copy carries only what the project calls.
 */
package com.google.android.gms.maps;

/**
 * Receives the map once it is ready.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
