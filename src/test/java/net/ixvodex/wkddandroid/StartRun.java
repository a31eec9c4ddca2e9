/*
 * Runs its own test through JUnitCore from a main method. The account and password are handed over
 * as system properties, since JUnit calls the test method without arguments.
 */
package net.ixvodex.wkddandroid;

import android.app.Activity;

import net.ixvodex.wkddandroid.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * The start: runs the stand-in server with the sample seed and the launcher activity under
 * Robolectric, lets the splash pass and prints what the login screen shows. Given an account and a
 * password, it then signs in and prints what the main screen shows after the first sync.
 * Run with `mvn -q test-compile exec:java [-Dexec.args="ACCOUNT PASSWORD"]`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    public static void main(String[] args) {
        if (args.length == 2) {
            System.setProperty("start.account", args[0]);
            System.setProperty("start.password", args[1]);
        }
        int failures = 0;
        // Each failure's stack trace is printed, and the exit status is 1 when any test failed, 0
        // otherwise.
        for (Failure f : new JUnitCore().run(StartRun.class).getFailures()) {
            System.out.println(f.getTrace());
            failures++;
        }
        System.exit(failures == 0 ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The seed path is relative to the working directory, so the run must start from the
        // directory that holds stubs/.
        StubServer server = StubServer.start(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        System.out.println("Stand-in server at " + server.baseUrl());
        AppTest.pointAt(server);
        Activity login = AppTest.startApp();
        System.out.println("== " + login.getClass().getSimpleName());
        System.out.print(AppTest.texts(login.getWindow().getDecorView()));
        String account = System.getProperty("start.account");
        if (account != null) {
            MainActivity main = AppTest.signIn(login, account, System.getProperty("start.password"));
            // The condition is never true, so until runs to its limit, giving the first sync time
            // to finish before the main screen is printed.
            AppTest.until(() -> false);
            System.out.println("== " + main.getClass().getSimpleName());
            System.out.print(AppTest.texts(main.getWindow().getDecorView()));
        }
        // The server is stopped only when no step above threw.
        server.stop();
    }
}
