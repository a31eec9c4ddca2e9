/*
 * Downloads a voice message's content URL on its own thread into VoicePlayer's cache directory,
 * under the MD5 of the URL that VoicePlayer.play looks for. It then loads the file into the shared
 * MediaPlayer to read its length. Finally it posts SuccessNotifier or FailureNotifier to
 * VoicePlayer.handler.
 */
package net.ixvodex.wkddandroid.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.ixvodex.wkddandroid.adapter.OnDataChangeListener;
import net.ixvodex.wkddandroid.bean.BaseMsg;

class VoiceDownloader extends Thread {
    BaseMsg msg;
    OnDataChangeListener callback;
    final VoicePlayer manager;

    public VoiceDownloader(VoicePlayer manager, BaseMsg msg, OnDataChangeListener callback) {
        this.manager = manager;
        this.msg = msg;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Locks VoicePlayer.instance, the same monitor as the synchronized play, so play waits for
        // the whole download and two downloads run one after the other.
        synchronized (VoicePlayer.instance) {
            try {
                URL url = new URL(msg.getContent());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.connect();
                // Any other status posts neither notifier, so the callback is not told.
                if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                    InputStream inputStream = conn.getInputStream();
                    // Written under a millisecond-timestamp name and renamed once complete, so
                    // play never finds a partly written file under the MD5 name.
                    File tmp = new File(manager.getIconDir(), System.currentTimeMillis() + "");
                    FileOutputStream fos = new FileOutputStream(tmp);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while((len = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    inputStream.close();
                    String name = Md5Util.md5(msg.getContent());
                    File f = new File(manager.getIconDir(), name);
                    tmp.renameTo(f);
                    VoicePlayer.player.stop();
                    VoicePlayer.player.reset();
                    VoicePlayer.player.setDataSource(f.getAbsolutePath());
                    VoicePlayer.player.prepare();
                    int dur = VoicePlayer.player.getDuration();
                    // Milliseconds rounded up to whole seconds: 2500 gives 3, 3000 gives 3.
                    msg.setMp3duration(dur % 1000 == 0 ? dur/1000 : dur/1000 + 1);
                    VoicePlayer.handler.post(new SuccessNotifier(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A bad URL, a timeout, an I/O error or a player error all end here and mark the
                // message failed.
                VoicePlayer.handler.post(new FailureNotifier(this));
            }
        }
    }
}
