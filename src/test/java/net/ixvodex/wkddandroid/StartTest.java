/*
 * Checks that launching the app passes the splash and lands on LoginActivity, whose screen shows
 * the version 1.0.
 */
package net.ixvodex.wkddandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import net.ixvodex.wkddandroid.activity.LoginActivity;

public class StartTest extends AppTest {

    @Test
    public void splashLeadsToLogin() {
        Activity login = startApp();
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(texts(login.getWindow().getDecorView()).contains("1.0"));
    }
}
