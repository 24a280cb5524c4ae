/*
 * Runs the onboarding screen and checks its pager, indicator, automatic paging, rebuild on
 * recreate and its two buttons. Pages are found by the tag the support FragmentPagerAdapter gives
 * each page fragment. The controller is kept so the activity can be recreated and destroyed; after
 * recreate the activity is fetched again because it is a new instance.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.activity.OnboardingActivity;
import com.elredex.mobilemoney.consumer.activity.SignInActivity;
import com.elredex.mobilemoney.consumer.activity.SignUpActivity;
import com.elredex.mobilemoney.consumer.widget.CirclePagerIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Five intro pages under a circle indicator move on by themselves; the buttons open sign in and sign up. */
public class OnboardingTest extends AppTestCase {

    @Test
    public void pagesAdvanceAndButtonsOpenTheirScreens() throws Exception {
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity onboarding = controller.get();
        ViewPager pager = onboarding.findViewById(R.id.view_pager);
        // Five intro pages, shown under a CirclePagerIndicator.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(onboarding.findViewById(R.id.indicator) instanceof CirclePagerIndicator);

        // The timer's second tick (after 3.5 s) shows the second page.
        waitUntil(() -> pager.getCurrentItem() == 1);
        // Page fragments are tagged "android:switcher:<pager id>:<position>", so ":1" is the
        // second page.
        TextView title = onboarding.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView().findViewById(R.id.txt_title);
        assertEquals(onboarding.getString(R.string.landing_title_2), title.getText().toString());

        // A rotation rebuilds the pages, which keep their content.
        controller.recreate();
        // recreate() makes a new activity instance; the old reference would point at the destroyed
        // one.
        onboarding = controller.get();
        title = onboarding.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView().findViewById(R.id.txt_title);
        assertEquals(onboarding.getString(R.string.landing_title_2), title.getText().toString());

        onboarding.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(SignInActivity.class, next(onboarding).getClass());
        onboarding.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(SignUpActivity.class, next(onboarding).getClass());
        // Destroyed at the end so the activity and its paging timer stop with the test.
        controller.destroy();
    }
}
