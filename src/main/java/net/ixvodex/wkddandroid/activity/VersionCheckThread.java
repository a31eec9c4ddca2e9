/*
 * Checks off the main thread for a newer app version and reports to MainActivity.uiHandler. run
 * fetches a JSON document and compares its "version" with MainActivity.getVersion. If the app is
 * older, it posts arg1 99 with the "info" text. If the app is current, it posts arg1 100, unless
 * silentIfLatest is set. Any network, JSON or number failure is caught and printed, and no message
 * is posted in that case.
 */
package net.ixvodex.wkddandroid.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.util.Random;

import net.ixvodex.wkddandroid.util.LoginPrefs;

import org.json.JSONObject;

class VersionCheckThread
    implements Runnable
{

    final MainActivity activity;
    /**
     * When true, an up-to-date result sends no message, so only a newer version is reported.
     */
    final boolean silentIfLatest;

    VersionCheckThread(MainActivity activity, boolean silentIfLatest)
    {
        this.activity = activity;
        this.silentIfLatest = silentIfLatest;
    }

    /** Compares dotted versions part by part as numbers, so 1.10 is newer than 1.9. */
    static int compareVersions(String a, String b)
    {
        // split takes a regex, which is why the dot is escaped. Every part must be a plain
        // integer, or parseInt throws, and run catches the exception.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++)
        {
            // A missing part counts as 0, so "1.2" equals "1.2.0". For "1.9" against "1.10", part
            // 0 ties and part 1 compares 9 with 10, so the result is negative.
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0)
                return c;
        }
        return 0;
    }

    public void run()
    {
        // Appends a random number from 0 to 99999, for example "?randomstr4821", so that each
        // request URL differs.
        String query = (new StringBuilder()).append("?randomstr").append((new Random()).nextInt(100000)).toString();
        cz.msebera.android.httpclient.client.methods.HttpGet request = new cz.msebera.android.httpclient.client.methods.HttpGet(LoginPrefs.getAddress(activity, "update_address", "http://updates.example/version/mver.html") + query);
        try
        {
            cz.msebera.android.httpclient.HttpResponse response = (new cz.msebera.android.httpclient.impl.client.DefaultHttpClient()).execute(request);
            // Any status other than 200 ends the check without posting a message.
            if (response.getStatusLine().getStatusCode() == 200)
            {
                String body = cz.msebera.android.httpclient.util.EntityUtils.toString(response.getEntity(), "UTF-8");
                if (TextUtils.isEmpty(body))
                    return;
                JSONObject jsonobject = new JSONObject(body);
                // A body without "version" ends the check silently. A missing "info" makes
                // getString throw a JSONException, which the catch handles.
                if (jsonobject.has("version"))
                {
                    String latestVersion = jsonobject.getString("version");
                    String currentVersion = MainActivity.getVersion(activity);
                    // A null current version skips both branches, so nothing is posted.
                    if (currentVersion != null && compareVersions(currentVersion, latestVersion) < 0)
                    {
                        String info = jsonobject.getString("info");
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("result", info);
                        // This check never forces an update; the flag is always false here.
                        bundle.putBoolean("isForceUpdate", false);
                        message.setData(bundle);
                        // arg1 99 leads VersionUpdateHandler to show the upgrade dialog, because
                        // any value other than 100 takes that branch.
                        message.arg1 = 99;
                        activity.uiHandler.sendMessage(message);
                    } else
                    if (currentVersion != null && compareVersions(currentVersion, latestVersion) >= 0)
                    {
                        if (!silentIfLatest)
                        {
                            Message latestMessage = new Message();
                            latestMessage.arg1 = 100;
                            activity.uiHandler.sendMessage(latestMessage);
                        }
                        // Already up to date
                        return;
                    }
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
