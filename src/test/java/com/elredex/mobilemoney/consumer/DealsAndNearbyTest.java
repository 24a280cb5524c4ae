/*
 * Checks two parts of the dashboard: the deals list on tab 1 against DummyDataGenerator's list,
 * and the nearby-merchants map. For the map, the test grants location permission, waits for the
 * merchant list and captures the GoogleMap from its fragment. It then feeds GPS fixes through
 * Robolectric's LocationManager shadow and reads the marker titles after each fix.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.elredex.mobilemoney.consumer.activity.DashboardActivity;
import com.elredex.mobilemoney.consumer.adapter.MarkerInfoWindowAdapter;
import com.elredex.mobilemoney.consumer.utils.DummyDataGenerator;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Deals tab lists the sample deals. Location updates redraw the merchant markers, nearest first. */
public class DealsAndNearbyTest extends AppTestCase {

    @Test
    public void dealsTabListsSampleDeals() throws Exception {
        signedIn("deals@example.com", null);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((AHBottomNavigation) dashboard.findViewById(R.id.bottom_navigation)).getViewAtPosition(1).performClick();
        assertEquals(1, ((ViewPager) dashboard.findViewById(R.id.view_pager)).getCurrentItem());

        ListView list = (ListView) dashboard.findViewById(R.id.list_view_deal);
        // There is one row per generated deal. The first row pins the price format, "RM" with two
        // decimals, and the discount label.
        assertEquals(DummyDataGenerator.getDealList().size(), list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Weekend Western Cuisine Deal for 3 People", text(row, R.id.txt_title));
        assertEquals("RM100.00", text(row, R.id.txt_original_price));
        assertEquals("RM50.00", text(row, R.id.txt_new_price));
        assertEquals("- 50%", text(row, R.id.txt_discount));
    }

    @Test
    public void locationUpdatesDrawOneMarkerPerMerchantNearestFirst() throws Exception {
        // Granted before the dashboard is built, so it starts with location access.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signedIn("nearby@example.com", null);
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // The merchant list is filled in asynchronously, so the map is read only once it exists.
        waitUntil(() -> app().merchantList != null);
        SupportMapFragment mapFragment = (SupportMapFragment) app().nearbyMerchantFragment
                .getChildFragmentManager().findFragmentById(R.id.map_container);
        // A one-element array is used because the anonymous callback cannot assign a local
        // variable.
        final GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });

        // At Relax Dim Sum.
        moveTo(3.1478, 101.6953);
        // At the first merchant's position its marker comes first, and the others follow by
        // distance.
        assertEquals(Arrays.asList("Relax Dim Sum", "Cream Puff House", "Green Cup Juice Bar", "Heritage Chendul",
                "Night Market Snacks"), titles(map[0]));

        // At Night Market Snacks: the same five markers, in the new order.
        moveTo(3.2112, 101.7485);
        // The same five titles come back reordered, so each update replaces the markers rather
        // than adding to them.
        assertEquals(Arrays.asList("Night Market Snacks", "Heritage Chendul", "Green Cup Juice Bar", "Cream Puff House",
                "Relax Dim Sum"), titles(map[0]));

        // The info window comes from MarkerInfoWindowAdapter. After showInfoWindow, the test finds
        // its view as the first child of the fragment's view.
        assertTrue(map[0].getInfoWindowAdapter() instanceof MarkerInfoWindowAdapter);
        map[0].getMarkers().get(0).showInfoWindow();
        View window = ((ViewGroup) mapFragment.getView()).getChildAt(0);
        assertEquals("Beard Papa", text(window, R.id.txt_title));
    }

    /**
     * Stamps the fix with the current time and posts it through simulateLocation. It then idles
     * the main looper so the redraw runs before the caller asserts.
     */
    private static void moveTo(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns titles in the map's marker order, which the assertions read as nearest first.
     */
    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /**
     * Returns the text of the TextView with that id inside the given view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
