package net.ixvodex.wkddandroid.activity;

import android.content.Intent;

class SplashToLoginRunnable
    implements Runnable
{

    final SplashActivity activity;

    SplashToLoginRunnable(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    public void run()
    {
        activity.finish();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
