/*
 * Background thread that refreshes the main activity's fragment data first and then its left menu,
 * in that order.
 */
package net.ixvodex.wkddandroid.activity;

class LeftMenuRefreshThread extends Thread
{

    final MainActivity activity;

    LeftMenuRefreshThread(MainActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.refreshFragmentData();
        activity.refreshLeftMenu();
    }
}
