/*
 * Sets the downloaded message's mp3 state to 1, then tells the callback its data changed.
 */
package net.ixvodex.wkddandroid.util;

class FailureNotifier implements Runnable {
    final VoiceDownloader task;

    FailureNotifier(VoiceDownloader task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.msg.setMp3State(1);
        task.callback.onDataChanged();
    }
}
