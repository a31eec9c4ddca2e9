/*
 * When started, calls the activity's fragment and tab refresh methods on this new thread, fragment
 * data first.
 */
package net.ixvodex.wkddandroid.adapter;

class RefreshThread extends Thread {
    final WeChatClickListener owner;

    RefreshThread(WeChatClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.adapter.activity.refreshFragmentData();
        owner.adapter.activity.refreshTabData();
    }
}
