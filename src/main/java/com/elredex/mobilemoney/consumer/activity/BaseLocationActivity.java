package com.elredex.mobilemoney.consumer.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Base for screens that follow the device location. It asks for the fine location permission once
 * on create, listens to the GPS and network providers while the screen is in front, and hands every
 * new position to onLocationChange.
 */
public abstract class BaseLocationActivity extends BaseActivity {

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 100;

    /**
     * Updates are sent at once, but only after a move of at least this many metres.
     */
    private static final long MIN_TIME_BETWEEN_UPDATES = 0;
    private static final float MIN_DISTANCE_BETWEEN_UPDATES = 10;

    private LocationManager locationManager;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocationChange(location.getLatitude(), location.getLongitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Called on the main thread with each new position of the device.
     */
    public abstract void onLocationChange(double latitude, double longitude);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Asked here only, not on every resume, so a refusal is not followed by the same request
        // each time the permission dialog closes.
        if (!isLocationPermissionGranted()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLocationPermissionGranted()) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    private boolean isLocationPermissionGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Call only with the permission granted. Registering the one listener again replaces the
     * earlier request, so repeated calls do not add listeners.
     */
    private void startLocationUpdates() {
        // A provider the device lacks would make requestLocationUpdates throw, so only those
        // present are asked.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_BETWEEN_UPDATES,
                        MIN_DISTANCE_BETWEEN_UPDATES, locationListener);
            }
        }
    }

    private void stopLocationUpdates() {
        locationManager.removeUpdates(locationListener);
    }
}
