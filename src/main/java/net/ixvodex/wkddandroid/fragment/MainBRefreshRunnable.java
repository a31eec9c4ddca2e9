package net.ixvodex.wkddandroid.fragment;

/**
 * Exceptions are printed and swallowed, so a failed rebuild never escapes run().
 */
class MainBRefreshRunnable implements Runnable {
    final MainFragmentB fragment;

    MainBRefreshRunnable(MainFragmentB fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.buildMessageList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
