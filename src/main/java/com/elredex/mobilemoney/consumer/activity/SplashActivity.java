package com.elredex.mobilemoney.consumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

/**
 * Entry screen that routes after a short delay: to the dashboard when a login is cached, otherwise
 * to onboarding.
 */
public class SplashActivity extends BaseActivity
{
	/**
	 * Delay in milliseconds before routing.
	 */
	private final int SPLASH_DISPLAY_DURATION = 500;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Show splash screen briefly
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				Login login = CacheHelper.getLogin(SplashActivity.this);
				
				// Scenario A: Navigate to home if login is cached, as it means the user has logged in before
				if (login != null)
				{
					refreshProfileInfo();
					launchDashboardScreen();
				}
				// Scenario B: Navigate to landing screen if login is not cached, as it means the user has not logged in before
				else
				{
					launchLandingScreen();
				}
			}
		}, SPLASH_DISPLAY_DURATION);
	}
	
	public void launchLandingScreen()
	{
		Intent intent = new Intent(this, OnboardingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent);
		overridePendingTransition(R.anim.enter, R.anim.exit);
		// Finishing removes the splash, so Back from the next screen does not return to it.
		finish();
	}
	
	private void launchDashboardScreen()
	{
		Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent);
		overridePendingTransition(R.anim.enter, R.anim.exit);
		finish();
	}
}
