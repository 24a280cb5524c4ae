package com.elredex.mobilemoney.consumer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.elredex.mobilemoney.consumer.DataController;
import com.elredex.mobilemoney.consumer.fragment.DealsFragment;
import com.elredex.mobilemoney.consumer.fragment.MerchantFragment;
import com.elredex.mobilemoney.consumer.fragment.NearbyMerchantFragment;
import com.elredex.mobilemoney.consumer.fragment.ProfileFragment;
import com.elredex.mobilemoney.consumer.fragment.QRCodeFragment;

/**
 * Pager adapter for the dashboard pages: 0 merchants, 1 deals, 2 nearby merchants, 3 QR code and
 * 4 profile. The QR code and nearby fragments are kept in DataController, where the profile
 * refresh and the location updates reach them.
 */
public class TabFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private static final int PAGE_COUNT = 5;

    private Context context;
    private Fragment currentFragment;

    public TabFragmentViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MerchantFragment.newInstance();
            case 1:
                return DealsFragment.newInstance();
            case 2:
                return NearbyMerchantFragment.newInstance();
            case 3:
                return QRCodeFragment.newInstance();
            case 4:
                return ProfileFragment.newInstance();
        }
        return null;
    }

    /**
     * The fragment manager hands back fragments it restored without calling getItem, so the
     * shared references are stored here, where both new and restored fragments pass.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof QRCodeFragment) {
            ((DataController) context.getApplicationContext()).qrCodeFragment = (QRCodeFragment) fragment;
        } else if (fragment instanceof NearbyMerchantFragment) {
            ((DataController) context.getApplicationContext()).nearbyMerchantFragment = (NearbyMerchantFragment) fragment;
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    /**
     * Returns the page shown, or null before the pager has laid out its first page.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
