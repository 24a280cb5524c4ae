package com.elredex.mobilemoney.consumer.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.MarkerInfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of nearby merchants. DashboardActivity calls drawMarker for every merchant on each location
 * update, nearest first; the merchant name travels in the Location's provider field.
 */
public class NearbyMerchantFragment extends BaseFragment implements OnMapReadyCallback {

    private GoogleMap googleMap;

    /**
     * Markers already drawn, keyed by merchant name and position, so a later update replaces a
     * merchant's marker instead of adding a second one.
     */
    private Map<String, Marker> merchantMarkers = new HashMap<>();

    public static NearbyMerchantFragment newInstance() {
        NearbyMerchantFragment nearbyMerchantFragment = new NearbyMerchantFragment();
        return nearbyMerchantFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nearby_merchant_fragment, container, false);

        initUI();

        return root;
    }

    private void initUI() {
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.map_container, mapFragment)
                .commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // The adapter shows the same sample merchant for every marker, so it is given no location.
        googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(context, null));
    }

    /**
     * Puts a marker titled with the merchant name (the Location's provider) at the location.
     * Locations arriving before the map is ready are not drawn.
     */
    public void drawMarker(Location location) {
        if (googleMap == null) {
            return;
        }

        String merchantName = location.getProvider();
        String key = merchantName + "@" + location.getLatitude() + "," + location.getLongitude();

        Marker previousMarker = merchantMarkers.get(key);
        if (previousMarker != null) {
            previousMarker.remove();
        }

        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                .title(merchantName));
        merchantMarkers.put(key, marker);
    }
}
