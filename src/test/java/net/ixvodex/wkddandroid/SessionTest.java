package net.ixvodex.wkddandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.ixvodex.wkddandroid.activity.MainActivity;
import net.ixvodex.wkddandroid.application.WKDDApplication;

public class SessionTest extends AppTest {

    @Test
    public void signInOpensTheMainScreen() {
        MainActivity main = signIn();
        assertEquals(2, WKDDApplication.customerServiceInfo.getWeChats().size());
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
