package net.ixvodex.wkddandroid.activity;

class LeftMenuRefreshThread extends Thread
{

    final MainActivity activity;

    LeftMenuRefreshThread(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void run()
    {
        activity.refreshFragmentData();
        activity.refreshLeftMenu();
    }
}
