/*
 * Hosts a screen built from a four-item bottom navigation bar that drives a view pager of
 * fragments. It also runs a five-minute timer that keeps re-running refreshProfileInfo while the
 * activity lives, replaces the normal back behaviour with an exit dialog, and has a location
 * callback that sorts the cached merchants by distance and plots them. onCreate sets these up in
 * order, and the tab listener turns tab positions into pager pages and toolbar titles. The timer
 * is created in setupUpdatePointTaskAtInterval and cancelled in onDestroy, so both depend on the
 * timer field. Merchant data and the map fragment come from the application object, cast to
 * DataController.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.elredex.mobilemoney.consumer.DataController;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.TabFragmentViewPagerAdapter;
import com.elredex.mobilemoney.consumer.fragment.DealsFragment;
import com.elredex.mobilemoney.consumer.fragment.MerchantFragment;
import com.elredex.mobilemoney.consumer.fragment.ProfileFragment;
import com.elredex.mobilemoney.consumer.fragment.QRCodeFragment;
import com.elredex.mobilemoney.consumer.model.Merchant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DashboardActivity extends BaseLocationActivity {
    /**
     * Tab positions follow the order in which items are added in setupBottomNavigationMenu: home
     * 0, deals 1, QR code 2, profile 3. Changing the order of the addItem calls means changing
     * these constants too.
     */
    private static final int TAB_DEALS_INDEX = 1;
    private static final int TAB_MENU_HOME_INDEX = 0;
    private static final int TAB_MENU_PROFILE_INDEX = 3;
    private static final int TAB_MENU_QR_CODE = 2;

    /**
     * Read from the adapter once, at setup; tab switches do not update it.
     */
    private Fragment currentFragment;
    private AHBottomNavigation bottomNavigation;
    private AHBottomNavigationViewPager viewPager;
    private TabFragmentViewPagerAdapter adapter;
    /**
     * Owned by this activity: created in setupUpdatePointTaskAtInterval and cancelled in
     * onDestroy, which relies on onCreate having reached that point.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);
        initUI();
        setupToolbar("");
        setupBottomNavigationMenu();
        // The timer scheduled next also fires with zero delay, so it posts a further refresh as
        // soon as the main thread is free.
        refreshProfileInfo();
        setupUpdatePointTaskAtInterval();//update points at interval

    }

    private void initUI() {
    }

    private void setupBottomNavigationMenu() {
        //Tab menu layout container
        bottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);
        viewPager = (AHBottomNavigationViewPager) findViewById(R.id.view_pager);
        //Tab item menu
        AHBottomNavigationItem itemHome = new AHBottomNavigationItem(R.string.bottom_nav_menu_home, R.mipmap.icon_home, R.color.white);
        AHBottomNavigationItem itemDeals = new AHBottomNavigationItem(R.string.bottom_nav_menu_deals, R.mipmap.ic_deals2, R.color.white);
        AHBottomNavigationItem itemQRCode = new AHBottomNavigationItem(R.string.bottom_nav_menu_qr_code, R.mipmap.icon_scan, R.color.white);
        AHBottomNavigationItem itemMe = new AHBottomNavigationItem(R.string.bottom_nav_menu_me, R.mipmap.icon_profile, R.color.white);
        //Add menu items into tab layout
        bottomNavigation.addItem(itemHome);
        bottomNavigation.addItem(itemDeals);
        bottomNavigation.addItem(itemQRCode);
        bottomNavigation.addItem(itemMe);

        //Tab menu UI attributes
        // Set title text size and background color
        bottomNavigation.setTitleTextSizeInSp(10f, 10f);
        bottomNavigation.setDefaultBackgroundColor(getResources().getColor(R.color.white));

        // Disable the translation inside the CoordinatorLayout
        bottomNavigation.setBehaviorTranslationEnabled(false);
        bottomNavigation.setPadding(0, 10, 0, 10);
        // Always show title on tab menu
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        // Enable translucent navigation
        bottomNavigation.setTranslucentNavigationEnabled(true);

        // Select the first menu item
        bottomNavigation.setCurrentItem(0);
        // Force  to tint the drawable manually
        bottomNavigation.setForceTint(true);

        // The tab listener is attached only below, so selecting item 0 above does not set the
        // title; it is set here to match the home tab.
        setToolbarTitle(getString(R.string.toolbar_title_home));
        //Set tab menu click button
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Each case moves the pager without smooth scrolling (the false argument) and sets
                // the matching toolbar title. A position outside 0 to 3 matches no case, and the
                // method still returns true.
                switch(position) {
                    case TAB_MENU_HOME_INDEX :
                        MerchantFragment.newInstance();
                        viewPager.setCurrentItem(0, false);
                        setToolbarTitle(getString(R.string.toolbar_title_home));
                        break;
                    case TAB_DEALS_INDEX :
                        DealsFragment.newInstance();
                        viewPager.setCurrentItem(1, false);
                        setToolbarTitle(getString(R.string.toolbar_title_deals));
                        break;
                    case TAB_MENU_QR_CODE :
                        QRCodeFragment.newInstance();
                        viewPager.setCurrentItem(3, false);
                        setToolbarTitle(getString(R.string.toolbar_title_qr_code));
                        break;
                    case TAB_MENU_PROFILE_INDEX :
                        ProfileFragment.newInstance();
                        viewPager.setCurrentItem(4, false);
                        setToolbarTitle(getString(R.string.toolbar_title_me));
                        break;
                }
                return true;
            }
        });

        bottomNavigation.setOnNavigationPositionListener(new AHBottomNavigation.OnNavigationPositionListener() {
            @Override public void onPositionChange(int y) {
            }
        });

        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);

        adapter = new TabFragmentViewPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        currentFragment = adapter.getCurrentFragment();
    }

    private void setupUpdatePointTaskAtInterval() {
        // Create the Handler object (on the main thread by default)
        final Handler handler = new Handler();
        // Define the code block to be executed
        timer = new Timer();
        // Timer runs this on its own background thread. The refresh is therefore posted through
        // the Handler, which was created on the main thread during onCreate, so that it runs where
        // views may be touched.
        TimerTask refreshProfileTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // Any exception from the refresh is caught and dropped, so it is not
                        // thrown on the main thread; the next attempt comes with the following
                        // timer run, five minutes later.
                        try {
                            refreshProfileInfo();
                        } catch (Exception e) {
                        }
                    }
                });
            }};
        // Execute from now and then every 300 second (i.e., 5 minute)
        timer.schedule(refreshProfileTask, 0, 300000);//execute in every 300000 ms
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh timer's thread, which would otherwise outlive this activity.
        timer.cancel();
    }

    @Override
    public void onBackPressed() {
        this.exitAppConfirmation();
    }

    /**
     * Yes starts the home screen with an ACTION_MAIN / CATEGORY_HOME intent, which sends the app
     * to the background without finishing this activity. No only closes the dialog.
     */
    private void exitAppConfirmation() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory( Intent.CATEGORY_HOME);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // On API 21 and later the builder is replaced with one that uses the Material light alert
        // theme; older versions keep the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        }
        builder.setMessage(getString(R.string.msg_exit_app_confirmation))
                .setTitle(getString(R.string.app_name))
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener)
                .show();
    }

    /**
     * Each merchant becomes a Location whose provider name is the merchant's name. The list is
     * sorted nearest first, and a marker is drawn for each entry in that order. A null or empty
     * merchant list draws nothing.
     */
    @Override
    public void onLocationChange(double latitude, double longitude) {
        System.out.print("##onLocationChange");
        Merchant[] merchantList = ((DataController)getApplicationContext()).merchantList;
        if(merchantList != null && merchantList.length > 0) {
            List<Location> locations = new ArrayList<Location>();
            Location location;
            for (Merchant merchant : merchantList) {
                location = new Location(merchant.getName());
                location.setLatitude(merchant.getLatitude());
                location.setLongitude(merchant.getLongitude());
                locations.add(location);
            }
            // sortLocations sorts this same list in place and returns it, so sortedLocations and
            // locations are one list.
            List<Location> sortedLocations = sortLocations(locations, latitude, longitude);
            if(sortedLocations != null && sortedLocations.size() > 0) {
                for (Location locationItem : sortedLocations) {
                    ((DataController)getApplicationContext()).nearbyMerchantFragment.drawMarker(locationItem);
                }
            }
        }
    }

    /**
     * Sorts the list in place, ascending by distance from (myLatitude, myLongitude), and returns
     * the same instance. Location.distanceBetween writes the distance in metres to index 0 of the
     * result array, which is the only value the comparator reads. Distances are recomputed on
     * every comparison. Example: with points 120 m and 40 m away, the 40 m one ends up first.
     * Equal distances compare as 0, and Collections.sort, being stable, keeps their input order.
     */
    public static List<Location> sortLocations( List<Location> locations, final double myLatitude, final double myLongitude) {

        Comparator comp = new Comparator<Location>() {
            @Override
            public int compare(Location first, Location second) {
                float[] result1 = new float[3];
                Location.distanceBetween(myLatitude, myLongitude, first.getLatitude(), first.getLongitude(), result1);

                float[] result2 = new float[3];
                Location.distanceBetween(myLatitude, myLongitude, second.getLatitude(), second.getLongitude(), result2);

                return Float.compare(result1[0], result2[0]);
            }
        } ;

        Collections.sort(locations, comp);

        return locations;
    }


}
