/*
 * Runnable that ends the splash screen and opens LoginActivity. finish only marks the activity to
 * close, so the startActivity call that follows still runs from it.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;

class SplashToLoginRunnable
    implements Runnable
{

    final SplashActivity activity;

    SplashToLoginRunnable(SplashActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.finish();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
