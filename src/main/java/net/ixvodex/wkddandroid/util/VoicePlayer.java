/*
 * Plays voice messages through one static MediaPlayer shared by all callers. play looks for a
 * cached file named by the MD5 of the message content. If the file exists, the player is reset and
 * prepared on it, the length is stored in whole seconds rounded up, and play returns true.
 * Otherwise play starts a VoiceDownloader and returns false. play never calls start on the player.
 */
package net.ixvodex.wkddandroid.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

import net.ixvodex.wkddandroid.adapter.OnDataChangeListener;
import net.ixvodex.wkddandroid.bean.BaseMsg;

public class VoicePlayer {

    public static MediaPlayer player = new MediaPlayer();
    public static VoicePlayer instance;
    private Context context;
    static Handler handler;
    private VoicePlayer(Context context) {
        this.context = context;
        if (handler == null) {
            // new Handler() binds to the constructing thread's Looper, so the first getInstance
            // must run on a thread with one, and the notifiers run there.
            handler = new Handler();
        }
    }

    public static VoicePlayer getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is kept.
            instance = new VoicePlayer(context);
        }
        return instance;
    }

    final String getIconDir() {
        Environment.getExternalStorageState();
        // The icon folder under the app cache directory is created on first use.
        File cache = new File(context.getCacheDir(), "/icon");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache.getAbsolutePath();
    }

    public synchronized boolean play(BaseMsg msg, OnDataChangeListener callback) {
        String name = Md5Util.md5(msg.getContent());
        File f = new File(getIconDir(), name);
        if (f.exists()) {
            try {
                player.stop();
                player.reset();
                player.setDataSource( f.getAbsolutePath());
                player.prepare();
                int dur = player.getDuration();
                msg.setMp3duration(dur % 1000 == 0 ? dur/1000 : dur/1000 + 1) ;
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            new VoiceDownloader(this, msg, callback).start();
        }
        return false;
    }
}
