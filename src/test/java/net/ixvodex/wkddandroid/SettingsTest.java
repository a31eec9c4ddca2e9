/*
 * Drives the settings screen, the about, agreement and browser screens, and the start-up version
 * check under Robolectric, through the sign-in, navigation and polling helpers of AppTest. A test
 * may first edit the server's JSON state while holding the server's lock. It then acts on views by
 * id or by their shown text, and asserts on what Robolectric's shadows recorded: notifications,
 * vibration, dialogs, toasts, started intents and loaded URLs.
 */
package net.ixvodex.wkddandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import net.ixvodex.wkddandroid.activity.AboutActivity;
import net.ixvodex.wkddandroid.activity.MainActivity;
import net.ixvodex.wkddandroid.activity.MyBrowserActivity;
import net.ixvodex.wkddandroid.activity.SettingActivity;
import net.ixvodex.wkddandroid.activity.XieyiActivity;
import net.ixvodex.wkddandroid.application.WKDDApplication;

public class SettingsTest extends AppTest {

    @Test
    public void switchesAreSavedReadBackAtStartAndFollowedByNotifications() throws Exception {
        MainActivity main = signIn();
        SettingActivity settings = openSettings(main);
        assertTrue(texts(settings.getWindow().getDecorView()).contains("张三\n账号：13900000001\n"));
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.version_text)).getText().toString());
        // Each click flips its switch; the all-false checks at the end show that both switches end
        // up off here.
        settings.findViewById(R.id.voice_switch).performClick();
        settings.findViewById(R.id.vibration_switch).performClick();

        startHeart();
        synchronized (server) { // 周二's pending message arrives with the next heartbeat
            for (com.google.gson.JsonElement m : server.state().getAsJsonArray("msgs")) {
                // With beats at 3, afterBeats becomes 4; the message is delayed until after the
                // switches were flipped, so the notification it causes must follow the new
                // settings.
                if (m.getAsJsonObject().get("msgid").getAsString().equals("m1009")) m.getAsJsonObject().addProperty("afterBeats", server.state().get("beats").getAsInt() + 1);
            }
        }
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // until repeats the check, since the notification, posted with id 0, appears only once a
        // heartbeat has delivered the message.
        assertTrue(until(() -> shadowOf(notifications).getNotification(0) != null));
        Notification n = shadowOf(notifications).getNotification(0);
        assertEquals("在吗？我想再订一批。", n.extras.getString(Notification.EXTRA_TEXT));
        // With sound and vibration off, the notification goes to the silent channel, carries no
        // default sound, and the vibrator records 0 ms.
        assertEquals("msg_silent", n.getChannelId());
        assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
        assertEquals(0, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        WKDDApplication restarted = new WKDDApplication(); // the next start: a new application over the stored settings
        // attachBaseContext is protected, so reflection gives the new application the test
        // application's base context; onCreate then reads the settings from the same storage the
        // switches wrote to.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, RuntimeEnvironment.getApplication().getBaseContext());
        restarted.onCreate();
        // The two switches cover all four flags, so every one of them must have been read back as
        // false.
        assertFalse(restarted.gerenSound || restarted.qunSound || restarted.gerenVib || restarted.qunVib);
        SettingActivity again = openSettings(main);
        // A settings screen opened afresh shows both switches unchecked, so it takes its state
        // from the stored values.
        assertFalse(((Switch) again.findViewById(R.id.voice_switch)).isChecked() || ((Switch) again.findViewById(R.id.vibration_switch)).isChecked());
    }

    @Test
    public void aboutLeadsToTheAgreementAndTheBrowserShowsTheCompanyServer() {
        SettingActivity settings = openSettings(signIn());
        settings.findViewById(R.id.about_layout).performClick();
        AboutActivity about = next(settings);
        find(about.getWindow().getDecorView(), "用户协议").performClick();
        XieyiActivity agreement = next(about);
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("本软件仅供公司客服人员使用"));
        // The agreement screen's first view with a click listener is tapped; after the about
        // screen's back button is also tapped, both screens must be finishing.
        clickable(agreement.getWindow().getDecorView()).performClick();
        about.findViewById(R.id.back).performClick();
        assertTrue(agreement.isFinishing() && about.isFinishing());

        settings.findViewById(R.id.clear_cache).performClick();
        MyBrowserActivity browser = next(settings);
        WebView web = (WebView) browser.findViewById(R.id.web_view);
        assertEquals(server.baseUrl(), shadowOf(web).getLastLoadedUrl());
        // The client returns true for a link on the server, and the same web view then loads it,
        // as the last loaded URL shows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "media/a.png"));
        assertEquals(server.baseUrl() + "media/a.png", shadowOf(web).getLastLoadedUrl());
        browser.findViewById(R.id.back_btn).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void newerVersionDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        MainActivity main = signIn();
        // Signing in starts the version check; the server's 1.1 is newer than the app's 1.0, so
        // the upgrade dialog appears.
        assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检查到新版本是否升级", shadowOf(dialog).getTitle().toString());
        assertEquals("新版本1.1：修复若干问题，提升消息同步速度。", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is offered through a content URI of the app's file provider authority with read
        // permission granted, so the installer may read it.
        assertEquals("content://net.ixvodex.wkddandroid.fp/wddapp/wddapp.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded file lies under Wddapp on external storage and is the server's package:
        // its assets/version.txt starts with 1.1.
        try (ZipFile apk = new ZipFile(new File(Environment.getExternalStorageDirectory(), "Wddapp/wddapp.apk"))) {
            assertTrue(new String(apk.getInputStream(apk.getEntry("assets/version.txt")).readAllBytes(), "UTF-8").startsWith("1.1\n"));
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void upToDateVersionShowsNothingAndTheCheckEnds() {
        synchronized (server) {
            // Server 1.9 against installed 1.10: the test expects the parts compared as numbers,
            // 10 above 9, and not as text, where 1.9 would sort after 1.10 and raise a dialog.
            server.state().getAsJsonObject("version").addProperty("version", "1.9");
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("net.ixvodex.wkddandroid").versionName = "1.10";
        signIn();
        // Waits until no thread has a frame of a class ending in VersionCheckThread, so the checks
        // below run after the check has finished, not before it answered.
        assertTrue(until(() -> Thread.getAllStackTraces().values().stream().noneMatch(
                trace -> Arrays.stream(trace).anyMatch(f -> f.getClassName().endsWith("VersionCheckThread")))));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static SettingActivity openSettings(MainActivity main) {
        main.findViewById(R.id.setting_entry).performClick();
        return next(main);
    }

    /** The first view in the tree that reacts to a tap. */
    private static View clickable(View view) {
        // Parents are checked before their children, depth first; a leaf without a listener gives
        // null, and so does a tree with no listener anywhere.
        if (view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
