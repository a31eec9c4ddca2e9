package net.ixvodex.wkddandroid.activity;

class TabDataRefreshThread extends Thread
{

    final MainActivity activity;

    TabDataRefreshThread(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void run()
    {
        activity.refreshFragmentData();
        activity.refreshTabData();
    }
}
