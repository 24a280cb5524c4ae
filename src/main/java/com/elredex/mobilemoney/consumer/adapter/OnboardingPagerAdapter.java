/*
 * Feeds a ViewPager with one OnboardingContentFragment for each Onboarding entry, built from the
 * entry at that page's position. A null list gives no pages.
 */
package com.elredex.mobilemoney.consumer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elredex.mobilemoney.consumer.fragment.OnboardingContentFragment;
import com.elredex.mobilemoney.consumer.model.Onboarding;

import java.util.List;

public class OnboardingPagerAdapter extends FragmentPagerAdapter
{
	private List<Onboarding> contentList;
    public OnboardingPagerAdapter(FragmentManager fm, List<Onboarding> contentList)
    {
        super(fm);
        this.contentList = contentList;
    }
    
    @Override
    public Fragment getItem(int position)
    {
       return OnboardingContentFragment.newInstance(contentList.get(position));
    }

    @Override
    public int getCount()
    {
        return contentList != null ? contentList.size() : 0;
    }
    
    @Override
    public int getItemPosition(Object object)
    {
        // Returning POSITION_NONE makes the pager treat every current page as removed when
        // notifyDataSetChanged is called, so pages are not kept at their old positions.
        return POSITION_NONE;
    }
}
