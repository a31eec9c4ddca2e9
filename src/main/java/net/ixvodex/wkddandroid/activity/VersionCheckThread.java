package net.ixvodex.wkddandroid.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Random;

import net.ixvodex.wkddandroid.util.LoginPrefs;

import org.json.JSONObject;

class VersionCheckThread
    implements Runnable
{

    final MainActivity activity;
    final boolean silentIfLatest;

    VersionCheckThread(MainActivity mainactivity, boolean flag)
    {
        activity = mainactivity;
        silentIfLatest = flag;
    }

    public void run()
    {
        new ArrayList<>().add(new cz.msebera.android.httpclient.message.BasicNameValuePair("", ""));
        String query = (new StringBuilder()).append("?randomstr").append((new Random()).nextInt(100000)).toString();
        cz.msebera.android.httpclient.client.methods.HttpGet request = new cz.msebera.android.httpclient.client.methods.HttpGet(LoginPrefs.getAddress(activity, "update_address", "http://updates.example/version/mver.html"));
        try
        {
            cz.msebera.android.httpclient.HttpResponse response = (new cz.msebera.android.httpclient.impl.client.DefaultHttpClient()).execute(request);
            if (response.getStatusLine().getStatusCode() == 200)
            {
                String body = cz.msebera.android.httpclient.util.EntityUtils.toString(response.getEntity(), "UTF-8");
                if (TextUtils.isEmpty(body))
                    return;
                JSONObject jsonobject = new JSONObject(body);
                if (jsonobject.has("version"))
                {
                    String latestVersion = jsonobject.getString("version");
                    String currentVersion = MainActivity.getVersion(activity);
                    if (currentVersion != null && currentVersion.compareTo(latestVersion) < 0)
                    {
                        String info = jsonobject.getString("info");
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("result", info);
                        bundle.putBoolean("isForceUpdate", false);
                        message.setData(bundle);
                        message.arg1 = 99;
                        activity.uiHandler.sendMessage(message);
                    } else
                    if (currentVersion != null && currentVersion.compareTo(latestVersion) >= 0)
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
