/*
 * Shows the splash layout and, two seconds later, runs SplashToLoginRunnable with this activity.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Bundle;
import android.os.Handler;

import net.ixvodex.wkddandroid.R;

public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);


		Handler handler = new Handler();
		// Delay is 2000 ms.
		handler.postDelayed(new SplashToLoginRunnable(this),2000);
	}
}
