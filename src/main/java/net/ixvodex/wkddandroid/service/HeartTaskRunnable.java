package net.ixvodex.wkddandroid.service;

/**
 * Posted once to HeartService's worker thread. run() does nothing.
 */
class HeartTaskRunnable implements Runnable {
    final HeartService service;

    HeartTaskRunnable(HeartService service) {
        this.service = service;
    }

    @Override
    public void run() {
    }
}
