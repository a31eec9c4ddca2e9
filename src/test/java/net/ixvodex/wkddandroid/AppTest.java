/*
 * Gives each job test a fresh app. startServer wipes the app's singletons, starts StubServer from
 * the seed file and writes its addresses into the default preferences; stopServer lets late
 * replies drain before it stops the server. The static helpers drive Robolectric's main looper:
 * until idles it in real time, startApp and next walk from one started activity to the one it
 * starts, and signIn chains these through the login form. texts and find read the view tree the
 * way a user sees it.
 */
package net.ixvodex.wkddandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import android.widget.EditText;

import org.robolectric.shadows.ShadowActivity;

import net.ixvodex.wkddandroid.activity.MainActivity;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.CustomerServiceInfo;
import net.ixvodex.wkddandroid.bean.LoginInfo;
import net.ixvodex.wkddandroid.fragment.MainFragmentA;
import net.ixvodex.wkddandroid.fragment.MainFragmentB;
import net.ixvodex.wkddandroid.fragment.MainFragmentC;
import net.ixvodex.wkddandroid.fragment.MainFragmentD;
import net.ixvodex.wkddandroid.service.AssistService;
import net.ixvodex.wkddandroid.service.HeartService;
import net.ixvodex.wkddandroid.activity.SplashActivity;
import stubserver.StubServer;

/**
 * Base of the job tests: a stand-in server with the test seed, the app's addresses pointed at it, and
 * helpers that run the main looper until a job's result has come.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The singletons are wiped before the server starts, so nothing from the last test reaches
        // the new one.
        killProcess();
        // The seed is read as UTF-8.
        server = StubServer.start(new String(Files.readAllBytes(Paths.get("src/test/resources/seed.json")), StandardCharsets.UTF_8));
        pointAt(server);
    }

    @After
    public void stopServer() {
        // Replies still on their way land in this test, not in the next one's set-up.
        long end = System.currentTimeMillis() + 1000;
        // until keeps idling the main looper for one real second, so queued callbacks run against
        // this server.
        until(() -> System.currentTimeMillis() > end);
        server.stop();
    }

    /** What the process's death takes, as each test begins anew: the app's singletons (the preferences stay). */
    public static void killProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{CustomerServiceInfo.class, LoginInfo.class, MainFragmentA.class, MainFragmentB.class, MainFragmentC.class, MainFragmentD.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Only static fields whose type is the class itself are cleared, such as a
                // singleton's own instance; other static fields stay.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // These run after the clearing, so getInstanse builds fresh objects.
        WKDDApplication.customerServiceInfo = CustomerServiceInfo.getInstanse();
        WKDDApplication.loginInfo = LoginInfo.getInstanse();
        WKDDApplication.deptArrayList = new ArrayList<>();
        WKDDApplication.userArrayList = new ArrayList<>();
        WKDDApplication.companyId = "";
        WKDDApplication.loginStepTwo_part = "";
    }

    /** Starts HeartService as the app's start request would; AssistService is served for its bind, as Android would. */
    public static void startHeart() {
        // Registers AssistService's binder for its component, so a bindService call for it
        // connects.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AssistService.class),
                Robolectric.buildService(AssistService.class).create().get().onBind(null));
        // Flags 0 and start id 1.
        Robolectric.buildService(HeartService.class).create().startCommand(0, 1);
    }

    /** Points the app's index and update addresses at the stand-in server. */
    public static void pointAt(StubServer server) {
        // commit writes at once, so the app reads these addresses from its first request on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("index_address", server.baseUrl() + "Service/UserApi.ashx?action=get")
                .putString("update_address", server.baseUrl() + "version/mver.html")
                .commit();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle() runs only tasks already due and does not move the clock; delayed posts need
            // idleFor.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Starts the launcher activity and lets the splash pass; returns the activity that follows. */
    public static Activity startApp() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Moves the clock on three seconds so that the splash's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        return next(splash);
    }

    /** The controller of the activity that next() built last, for a test that recreates it. */
    public static org.robolectric.android.controller.ActivityController<?> built;

    /** Builds the activity that the given one started, up to resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each started activity is built
        // only once.
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume.
            built = Robolectric.buildActivity(type, intent).setup();
            return (T) built.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in from the start with the seed's first staff user and returns the main screen once the first sync is done. */
    public static MainActivity signIn() {
        return signIn(startApp(), "13900000001", "123456");
    }

    /** Signs in on the login screen as a user would and returns the main screen once the first sync is done. */
    public static MainActivity signIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.edittext_username)).setText(account);
        ((EditText) login.findViewById(R.id.edittext_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        ShadowActivity shadow = shadowOf(login);
        // peek leaves the intent in place for next to take.
        until(() -> shadow.peekNextStartedActivity() != null);
        MainActivity main = next(login);
        // Waits until the app has started a service after the main screen opened.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        return main;
    }

    /** The texts the user sees: those of visible views under visible parents, one a line. */
    public static String texts(View view) {
        // GONE and INVISIBLE views hide their whole subtree: a LinearLayout holding "A" and a
        // hidden "B" gives "A\n".
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder(view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText() + "\n" : "");
        // Children are visited in order after the view's own text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** The first view under root showing exactly this text. */
    public static View find(View root, String text) {
        // The search is depth first, parent before children, and matches the whole text exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
