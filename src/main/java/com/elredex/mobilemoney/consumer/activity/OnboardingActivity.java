/*
 * Runs the intro carousel. getAppIntroList builds five pages that a ViewPager shows through
 * OnboardingPagerAdapter, with a circle indicator bound to the pager. A Timer moves to the next
 * page every three seconds on the UI thread. currentPage is shared between that timer and the page
 * listener, so a swipe changes where auto-scroll goes next. The sign-in and sign-up buttons open
 * those screens with custom transitions, and onDestroy cancels the timer.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.OnboardingPagerAdapter;
import com.elredex.mobilemoney.consumer.model.Onboarding;
import com.elredex.mobilemoney.consumer.widget.CirclePagerIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OnboardingActivity extends BaseActivity {
    /**
     * Must equal the number of pages getAppIntroList builds (five), since the timer wraps to page
     * 0 on reaching it.
     */
    private static final int NUM_PAGES = 5;


    private ViewPager pager;
    private OnboardingPagerAdapter appIntroPagerAdapter;
    /**
     * Index of the page the next timer tick shows; written by the tick and by onPageSelected, both
     * on the UI thread.
     */
    private int currentPage = 0;
    /**
     * Owns a background thread that keeps ticking until cancelled in onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_activity);
        initUI();
    }

    private void initUI() {
        pager = (ViewPager) findViewById(R.id.view_pager);
        appIntroPagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager(), getAppIntroList());
        pager.setAdapter(appIntroPagerAdapter);
        appIntroPagerAdapter.notifyDataSetChanged();
        // The first tick comes 500 ms after this, once the pager already has its adapter.
        initViewPagerAutoScroll();
        CirclePagerIndicator circleIndicator = (CirclePagerIndicator) findViewById(R.id.indicator);
        circleIndicator.setViewPager(pager);

        Button loginBtn = (Button) findViewById(R.id.btn_sign_in);
        Button signUpBtn = (Button) findViewById(R.id.btn_sign_up);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnboardingActivity.this, SignInActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });
        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnboardingActivity.this, SignUpActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the auto-scroll in step with swipes, so its next tick shows the page after
                // the one the user chose.
                currentPage = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private List<Onboarding> getAppIntroList() {
        List<Onboarding> onboardingList = new ArrayList<>();

        Onboarding onboarding = new Onboarding(R.mipmap.onboarding_bg2, R.mipmap.ic_onboarding_cash, getString(R.string.landing_title_1), getString(R.string.landing_content_1));
        onboardingList.add(onboarding);
        Onboarding onboarding1 = new Onboarding(R.mipmap.onboarding_bg3, R.mipmap.ic_onboarding_refer, getString(R.string.landing_title_2), getString(R.string.landing_content_2));
        onboardingList.add(onboarding1);
        Onboarding onboarding2 = new Onboarding(R.mipmap.onboarding_bg4, R.mipmap.ic_onboarding_lock, getString(R.string.landing_title_3), getString(R.string.landing_content_3));
        onboardingList.add(onboarding2);
        Onboarding onboarding3 = new Onboarding(R.mipmap.onboarding_bg5, R.mipmap.ic_onboarding_gift, getString(R.string.landing_title_4), getString(R.string.landing_content_4));
        onboardingList.add(onboarding3);
        Onboarding onboarding4 = new Onboarding(R.mipmap.onboarding_bg6, R.mipmap.ic_onboarding_everyday, getString(R.string.landing_title_5), getString(R.string.landing_content_5));
        onboardingList.add(onboarding4);
        return onboardingList;
    }

    private void initViewPagerAutoScroll() {
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, and views may be changed only on the
                // main thread, so the page change is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks show pages 0, 1, 2, 3, 4; after page 4 the counter is 5 and resets
                        // here, so the next tick shows page 0.
                        if (currentPage == NUM_PAGES) {
                            currentPage = 0;
                        }
                        // Jumps without smooth scrolling, then advances the counter.
                        // onPageSelected sets the same position + 1, so both writes agree.
                        pager.setCurrentItem(currentPage++, false);
                    }
                });
            }
        }, 500, 3*1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so the posted runnable stops moving the pager once the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
