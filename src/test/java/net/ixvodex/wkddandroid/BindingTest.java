package net.ixvodex.wkddandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import net.ixvodex.wkddandroid.activity.MainActivity;
import net.ixvodex.wkddandroid.activity.QRCodeActivity;
import net.ixvodex.wkddandroid.service.AssistService;
import net.ixvodex.wkddandroid.service.HeartService;

public class BindingTest extends AppTest {

    /**
     * The three state-line texts that the tests compare with what record captures.
     */
    private static final String SHOWN = "请使用微信扫描上方二维码进行登录";
    private static final String SCANNED = "已扫码，请在手机上确认登录";
    private static final String FAILED = "二维码超时或失败，请点击重新生成";

    @Test
    public void addRowBindsAnAccountThatTheHeartbeatBringsToTheMenu() {
        MainActivity main = signIn();
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.wechat_list);
        QRCodeActivity qr = open(main, 2);
        List<String> shown = record(qr);
        // ticking is needed because the screen's polls are delayed posts that idle() alone never
        // runs.
        assertTrue(ticking(() -> !shown.isEmpty()));
        assertTrue(((ImageView) qr.findViewById(R.id.qrcodeimg)).getDrawable() instanceof BitmapDrawable);
        assertTrue(ticking(qr::isFinishing));
        // The whole sequence must match, in order, with no extra texts.
        assertEquals(Arrays.asList(SHOWN, SCANNED, "正在初始化微信身份信息", "微信成功登录"), shown);
        assertEquals(1, qrSessions().size());
        // The new account reaches the menu only once the heartbeat runs.
        startHeart();
        assertTrue(until(() -> texts(menu).contains("新微信")));
    }

    @Test
    public void expiredCodeShowsTheFailureAndATapMakesANewOne() {
        synchronized (server) {
            // With this qrscript, the session ends showing FAILED.
            server.state().getAsJsonObject("settings").add("qrscript", JsonParser.parseString("[\"1\",\"4\"]"));
        }
        QRCodeActivity qr = open(signIn(), 2);
        List<String> shown = record(qr);
        ImageView image = (ImageView) qr.findViewById(R.id.qrcodeimg);
        assertTrue(ticking(() -> shown.contains(FAILED)));
        // On failure the image is replaced by the qrcode_failed drawable.
        assertEquals(R.drawable.qrcode_failed, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        // A SHOWN after the FAILED proves that the tap produced a new code.
        assertTrue(ticking(() -> shown.lastIndexOf(SHOWN) > shown.indexOf(FAILED)));
        JsonArray sessions = qrSessions();
        assertEquals(2, sessions.size());
        // Each new session gets its own wechatkey.
        assertNotEquals(sessions.get(0).getAsJsonObject().get("wechatkey"), sessions.get(1).getAsJsonObject().get("wechatkey"));
        assertFalse(qr.isFinishing());
    }

    @Test
    public void leavingTheScreenStopsThePolling() {
        MainActivity main = signIn();
        QRCodeActivity byButton = open(main, 2);
        List<String> first = record(byButton);
        assertTrue(ticking(() -> first.contains(SCANNED)));
        // The first screen is left by its back button, the second below by the back key.
        byButton.findViewById(R.id.back_btn).performClick();
        QRCodeActivity byKey = open(main, 2);
        List<String> second = record(byKey);
        assertTrue(ticking(() -> second.contains(SCANNED)));
        byKey.onBackPressed();
        // Twenty seconds of clock let any leftover delayed poll run; each session's step must
        // still read 2 afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(byButton.isFinishing() && byKey.isFinishing());
        assertEquals(2, polls(0));
        assertEquals(2, polls(1));
    }

    @Test
    public void offlineAccountAndLongPressBindOpenTheQrScreen() {
        synchronized (server) {
            // Marks the second wechat entry as logged out before sign-in, so the menu loads it
            // that way.
            server.state().getAsJsonArray("wechats").get(1).getAsJsonObject().addProperty("loginstate", "0");
        }
        MainActivity main = signIn();
        assertEquals(QRCodeActivity.class, open(main, 1).getClass());
        // A long press opens an AlertDialog menu; its bind item must open the QR screen and close
        // the menu.
        row(main, 0).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        menu.findViewById(R.id.tv_pop_menu_wechat_bind).performClick();
        assertEquals(QRCodeActivity.class, next(main).getClass());
        assertFalse(menu.isShowing());
    }

    private static View row(MainActivity main, int position) {
        // Only a row that has been laid out has a view holder.
        return ((RecyclerView) main.findViewById(R.id.wechat_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the side menu's row and returns the screen it opened. */
    private static <T extends Activity> T open(MainActivity main, int position) {
        row(main, position).performClick();
        return next(main);
    }

    private JsonArray qrSessions() {
        synchronized (server) {
            // A deep copy lets the caller read it outside the lock while the server keeps changing
            // its state.
            return server.state().getAsJsonArray("qr").deepCopy();
        }
    }

    private int polls(int session) {
        JsonArray sessions = qrSessions();
        // Gives -1 when the session does not exist yet.
        return sessions.size() > session ? sessions.get(session).getAsJsonObject().get("step").getAsInt() : -1;
    }

    /** Every text the QR screen's state line shows from now on. */
    private static List<String> record(QRCodeActivity qr) {
        // The watcher appends on the main thread while the looper is idled, so the list is read
        // between idles.
        List<String> shown = new ArrayList<>();
        ((TextView) qr.findViewById(R.id.qrcodestate)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // afterTextChanged fires once for each new text.
                shown.add(s.toString());
            }
        });
        return shown;
    }

    /** Like until(), but lets the clock run on so that the screen's delayed polls come due. */
    private static boolean ticking(BooleanSupplier condition) {
        // At most 300 steps of 500ms, which is 150 seconds of clock; the real 20ms sleeps give the
        // server thread time to answer.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
