/*
 * Background thread that refreshes the main activity's fragment data first and then its tab data,
 * in that order.
 */
package net.ixvodex.wkddandroid.activity;

class TabDataRefreshThread extends Thread
{

    final MainActivity activity;

    TabDataRefreshThread(MainActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.refreshFragmentData();
        activity.refreshTabData();
    }
}
