/*
 * Tells the VoiceDownloader's callback the data changed after the file is saved and its duration
 * set.
 */
package net.ixvodex.wkddandroid.util;

class SuccessNotifier implements Runnable {
    final VoiceDownloader task;

    SuccessNotifier(VoiceDownloader task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onDataChanged();
    }
}
