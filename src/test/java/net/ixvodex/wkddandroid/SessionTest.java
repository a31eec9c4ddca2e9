/*
 * Robolectric tests of the session: sign-in with and without "remember", login errors, the main
 * screen's tabs and side menu, the first sync, wake-up paging, heartbeats with their
 * notifications, account switching and removal, restoring after the process is killed, and logout.
 * Each test drives real activities against the fake server from AppTest, and changes the server's
 * JSON state only inside synchronized (server) blocks. The private helpers at the end find rows by
 * text, walk the drawer animation frame by frame, save instance state and look up posted
 * notifications, so the tests can assert on what the user would see.
 */
package net.ixvodex.wkddandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.ixvodex.wkddandroid.activity.MainActivity;
import net.ixvodex.wkddandroid.activity.SettingActivity;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.CustomerServiceInfo;
import net.ixvodex.wkddandroid.bean.LoginInfo;
import net.ixvodex.wkddandroid.bean.Msg;
import net.ixvodex.wkddandroid.bean.MsgInfo;
import net.ixvodex.wkddandroid.fragment.MainFragmentA;
import net.ixvodex.wkddandroid.fragment.MainFragmentB;
import net.ixvodex.wkddandroid.fragment.MainFragmentC;
import net.ixvodex.wkddandroid.fragment.MainFragmentD;
import net.ixvodex.wkddandroid.service.AssistService;
import net.ixvodex.wkddandroid.service.HeartService;
import net.ixvodex.wkddandroid.wechat.WakeupSender;

public class SessionTest extends AppTest {

    /**
     * Text of the seeded message that the server holds back until arriveOnSecondBeat releases it;
     * tests look for it in views and notifications.
     */
    private static final String LATE = "在吗？我想再订一批。";

    @Test
    public void signInRemembersTheAccountOnlyWhenTicked() {
        Activity login = login("13900000001", "123456", true);
        // A successful login starts MainActivity and finishes the login screen.
        assertTrue(until(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A fresh start must show the remembered account, password and ticked box.
        Activity again = startApp();
        assertEquals("13900000001", ((EditText) again.findViewById(R.id.edittext_username)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.edittext_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.remember_check_box)).isChecked());
        assertTrue(texts(again.getWindow().getDecorView()).contains("版本号：1.0"));
        ((CheckBox) again.findViewById(R.id.remember_check_box)).setChecked(false);
        // Logging in with the box cleared must also forget the saved account, so the next start
        // shows an empty username.
        again.findViewById(R.id.button_login).performClick();
        assertTrue(until(() -> again.isFinishing()));
        assertEquals("", ((EditText) startApp().findViewById(R.id.edittext_username)).getText().toString());
    }

    @Test
    public void refusedLoginAndFailedLookupShowTheBanner() {
        Activity wrong = login("13900000001", "654321", false);
        View loading = wrong.findViewById(R.id.loading_area);
        // The loading area is already visible right after the click and is hidden once the error
        // banner appears.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(until(() -> texts(wrong.getWindow().getDecorView()).contains("用户名或密码错误")));
        assertEquals(View.GONE, loading.getVisibility());
        assertNull(shadowOf(wrong).peekNextStartedActivity());
        Activity unknown = login("13900000009", "123456", false);
        assertTrue(until(() -> texts(unknown.getWindow().getDecorView()).contains("用户不存在")));
        assertEquals(View.GONE, unknown.findViewById(R.id.loading_area).getVisibility());
        // Pointing the index address at port 1 on the local host makes the lookup fail, which must
        // show the network-failure banner.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("index_address", "http://127.0.0.1:1/Service/UserApi.ashx?action=get").commit();
        Activity offline = login("13900000001", "123456", false);
        assertTrue(until(() -> texts(offline.getWindow().getDecorView()).contains("登录失败2，请检查网络")));
    }

    @Test
    public void mainScreenTabsAndSideMenu() {
        synchronized (server) {
            // A loginstate of "0" makes 小助手B show as 离线, while 小助手A shows 在线.
            account("wk-b-0002").addProperty("loginstate", "0");
        }
        MainActivity main = signIn();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        for (int i = 0; i < 4; i++) assertEquals(new String[]{"消息", "群聊", "通讯录", "信息"}[i], tabs.getTabAt(i).getText());
        assertEquals(R.drawable.tab_message_selected, icon(tabs, 0));
        tabs.getTabAt(3).select();
        // Idling the main looper lets the page change and tab listeners run before icons and
        // colours are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(R.drawable.tab_info_selected, icon(tabs, 3));
        assertEquals(R.drawable.tab_message_normal, icon(tabs, 0));
        // The selected tab title is white and the others are 0xFF9DB8D3.
        assertEquals(0xFFFFFFFF, title(tabs, 3).getCurrentTextColor());
        assertEquals(0xFF9DB8D3, title(tabs, 0).getCurrentTextColor());
        View menu = main.findViewById(R.id.wechat_list);
        assertTrue(texts(row(menu, "小助手A")).contains("在线"));
        assertTrue(texts(row(menu, "小助手B")).contains("离线"));
        // Each of the four controls must open the side menu and then close it again; frames runs
        // the slide, so isMenuShowing reflects the finished state.
        for (int id : new int[]{R.id.mainMenuIcon, R.id.expand_button, R.id.menuIcon, R.id.titleMenuIcon}) {
            main.findViewById(id).performClick();
            frames(main);
            assertTrue(main.isMenuShowing());
            main.findViewById(id).performClick();
            frames(main);
            assertFalse(main.isMenuShowing());
        }
    }

    @Test
    public void firstSyncLoadsAccountsAndEveryWakeupPage() {
        MainActivity main = signIn();
        assertEquals(2, WKDDApplication.customerServiceInfo.getWeChats().size());
        // HeartService is the first service started after the initial sync.
        assertEquals(HeartService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        List<String> ticks = new ArrayList<>();
        for (MsgInfo info : WKDDApplication.customerServiceInfo.getMsgMap().values()) for (Msg m : info.getMsgList()) ticks.add(m.getTick());
        // The two accounts' chats hold 11 messages in all.
        assertEquals(11, ticks.size());
        assertTrue(until(() -> texts(MainFragmentA.getInstance().getView()).contains("可以的，请把订单号发给我。")));
        // The server forgets what it gave; a wake-up from the 10th tick must then get only the 11th message.
        synchronized (server) {
            for (JsonElement u : server.state().getAsJsonArray("users")) u.getAsJsonObject().addProperty("wakeuptick", "0");
        }
        // After sorting, indexes 9 and 10 are the tenth and eleventh ticks in sort order.
        Collections.sort(ticks);
        List<Integer> whats = new ArrayList<>();
        // Records the what of each message that WakeupSender posts back on the main looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                whats.add(msg.what);
            }
        };
        // A friend added since the account's friends were loaded writes first; the known friend's next message still comes.
        synchronized (server) {
            account("wk-a-0001").getAsJsonArray("friends").add(JsonParser.parseString("{pid:'p1004'}"));
            // Ticks one and two past the eleventh tick place both new messages after the wake-up
            // point.
            server.state().getAsJsonArray("msgs").add(msg("m1010", "p1004", "2100000001", "我是新朋友。", Long.parseLong(ticks.get(10)) + 1));
            server.state().getAsJsonArray("msgs").add(msg("m1011", "p1002", "2100000001", "那就订二十箱。", Long.parseLong(ticks.get(10)) + 2));
        }
        // The wake-up asks for both uins, comma-terminated, starting from the tenth tick.
        new WakeupSender(main, handler).sendWakeup("2100000001,2100000002,", ticks.get(9));
        assertTrue(until(() -> !whats.isEmpty()));
        // The first reply WakeupSender posts must have what == 1.
        assertEquals(Integer.valueOf(1), whats.get(0));
        assertTrue(until(() -> texts(MainFragmentA.getInstance().getView()).contains("那就订二十箱。")));
    }

    @Test
    public void startUpSyncStartsThoughTheFirstBeatFails() {
        // A broken count makes the server answer each heartbeat with an error 500.
        synchronized (server) {
            server.state().addProperty("beats", "x");
        }
        // Even though the first heartbeat fails, the start-up sync must still start HeartService.
        signIn();
        assertEquals(HeartService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void heartbeatMergesAndANewMessageShowsUpAndNotifies() {
        MainActivity main = signIn();
        arriveOnSecondBeat();
        startHeart();
        assertTrue(until(() -> texts(MainFragmentA.getInstance().getView()).contains(LATE)));
        // The wait's result is ignored so that the exact assertion below reports the title it
        // actually found.
        until(() -> "消息(1)".equals(title(tabFor(main), 0).getText().toString()));
        assertEquals("消息(1)", title(tabFor(main), 0).getText().toString());
        assertEquals("群聊(2)", title(tabFor(main), 1).getText().toString());
        // 小助手A's badge of 3 is the one chat message plus the two group messages shown on the tabs.
        assertEquals("3", ((TextView) row(main.findViewById(R.id.wechat_list), "小助手A").findViewById(R.id.tv_wechat_unread_count)).getText().toString());
        Notification chat = notification(LATE);
        // With default settings, the notification for LATE plays sound and vibrates for 500 ms.
        assertTrue((chat.defaults & Notification.DEFAULT_SOUND) != 0);
        assertEquals(500, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        boolean broadcast = false;
        // At least one action_receive_msg broadcast must carry pid p1002.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            broadcast |= "action_receive_msg".equals(intent.getAction()) && "p1002".equals(intent.getStringExtra("pid"));
        assertTrue(broadcast);
        WKDDApplication app = WKDDApplication.getInstance();
        // The same heartbeat also fills the quick groups and replies, tags, tag groups,
        // parameters, departments, users and new friends.
        assertEquals(2, app.quickGroupArrayList.size());
        assertEquals(2, app.quickMap.get("q1").size());
        assertEquals(4, app.tagArrayList.size());
        assertEquals(2, app.tagGroupArrayList.size());
        assertEquals(2, app.paraInfoArrayList.size());
        assertEquals(2, WKDDApplication.deptArrayList.size());
        assertEquals(2, WKDDApplication.userArrayList.size());
        assertEquals("钱五", WKDDApplication.customerServiceInfo.getWeChats().get(0).getNewfriends().get(0).getNickname());
        // A later beat brings a renamed quick group and an account bound elsewhere, whose first messages are from a muted and a plain friend.
        synchronized (server) {
            server.state().getAsJsonArray("quickgroups").get(0).getAsJsonObject().addProperty("qgname", "问候");
            // A tick far above any seeded tick makes the renamed group newer than the copy the app
            // holds.
            server.state().getAsJsonArray("quickgroups").get(0).getAsJsonObject().addProperty("tick", "999999999999999999");
            server.state().getAsJsonArray("wechats").add(JsonParser.parseString("{wechatkey:'wk-c-0003',uin:'2100000003',nickname:'小助手C',loginstate:'8',cususerid:'101',"
                    + "friends:[{pid:'p3001',uin:'2100000003',nickname:'卫一',quanpin:'WEIYI',istop:'0',contactflag:'0',lasttalktime:'2024-01-01 10:00:00',tick:'1'},"
                    + "{pid:'p3002',uin:'2100000003',nickname:'蒋二',quanpin:'JIANGER',istop:'0',contactflag:'1',lasttalktime:'2024-01-01 10:00:00',tick:'1'}]}"));
            server.state().getAsJsonArray("msgs").add(msg("m3001", "p3001", "2100000003", "你好。", 1));
            server.state().getAsJsonArray("msgs").add(msg("m3002", "p3002", "2100000003", "有货吗？", 2));
        }
        View menu = main.findViewById(R.id.wechat_list);
        // Two messages arrive for 小助手C, yet its badge must read 1, so only one of them is counted.
        assertTrue(until(() -> row(menu, "小助手C") != null && "1".equals(((TextView) row(menu, "小助手C").findViewById(R.id.tv_wechat_unread_count)).getText().toString())));
        // The merge replaces the quick group in place: there are still two groups, the first one
        // renamed, and q1 keeps its two replies.
        assertEquals(2, app.quickGroupArrayList.size());
        assertEquals("问候", app.quickGroupArrayList.get(0).getQgname());
        assertEquals(2, app.quickMap.get("q1").size());
    }

    @Test
    public void openChatGetsTheMessageSilentlyAsSettingsSay() {
        MainActivity main = signIn();
        main.findViewById(R.id.setting_entry).performClick();
        Activity setting = next(main);
        // Both switches start on, as the previous test's sound and vibration show, so one click
        // turns each off.
        setting.findViewById(R.id.voice_switch).performClick();
        setting.findViewById(R.id.vibration_switch).performClick();
        setting.finish();
        row(MainFragmentA.getInstance().getView(), "周二").performClick();
        Activity chat = next(main);
        arriveOnSecondBeat();
        startHeart();
        assertTrue(until(() -> texts(chat.getWindow().getDecorView()).contains(LATE)));
        // A message for the chat that is open appears in that chat and is not notified.
        assertNull(notification(LATE));
        // The group message is still notified, on the msg_silent channel, with no sound and no
        // vibration, because of the switches.
        Notification group = notification("pic_b1003.jpg");
        assertEquals("msg_silent", group.getChannelId());
        assertEquals(0, group.defaults & Notification.DEFAULT_SOUND);
        assertEquals(0, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void choosingAnAccountShowsItsChatsGroupsAndContacts() {
        MainActivity main = signIn();
        choose(main, "小助手B");
        assertFalse(main.isMenuShowing());
        // The extra 400 ms lets any refresh delayed after the menu closes run before the fragments
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // After 小助手B is chosen, all three lists must show only its chats, groups and contacts.
        assertTrue(until(() -> texts(MainFragmentA.getInstance().getView()).contains("郑七")
                && !texts(MainFragmentA.getInstance().getView()).contains("陈先生")
                && !texts(MainFragmentB.getInstance().getView()).contains("产品交流群")
                && !texts(MainFragmentC.getInstance().getView()).contains("吴三")));
        assertTrue(texts(MainFragmentC.getInstance().getView()).contains("冯八"));
        assertTrue(texts(MainFragmentA.getInstance().getView()).contains("小助手B"));
    }

    @Test
    public void removingTheChosenAccountAndARefusal() {
        MainActivity main = signIn();
        View menu = main.findViewById(R.id.wechat_list);
        choose(main, "小助手A");
        remove(main, "小助手A");
        assertTrue(until(() -> "注销成功!!".equals(ShadowToast.getTextOfLatestToast())));
        // Once the chosen account is removed, the lists fall back to the remaining account and the
        // message list begins with its 全部 entry.
        assertTrue(until(() -> !texts(menu).contains("小助手A") && !texts(MainFragmentC.getInstance().getView()).contains("吴三")
                && texts(MainFragmentC.getInstance().getView()).contains("冯八") && texts(MainFragmentA.getInstance().getView()).startsWith("全部\n")
                && texts(MainFragmentA.getInstance().getView()).contains("郑七")));
        synchronized (server) {
            // The server has deleted the removed account.
            assertNull(account("wk-a-0001"));
            // Removing 小助手B on the server first makes the app's removal request be refused with
            // 微信号不存在.
            server.state().getAsJsonArray("wechats").remove(account("wk-b-0002"));
        }
        remove(main, "小助手B");
        assertTrue(until(() -> "微信号不存在".equals(ShadowToast.getTextOfLatestToast())));
        shadowOf(Looper.getMainLooper()).idle();
        // A refused removal leaves the account in the menu.
        assertTrue(texts(menu).contains("小助手B"));
    }

    @Test
    public void sessionRestoredAfterTheProcessIsKilled() throws Exception {
        save(startApp());
        MainActivity main = signIn();
        // Both bundles are saved before the kill, so the activities can be rebuilt from them
        // afterwards.
        Bundle mainState = save(main);
        main.findViewById(R.id.setting_entry).performClick();
        Bundle settingState = save(next(main));
        killProcess();
        // Clearing the started services ensures the wait below only sees a service that the
        // restore itself started.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(mainState).get();
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        // Restoring must bring back the login info, the server base URL and both accounts, not
        // only the screen.
        assertEquals("张三", WKDDApplication.loginInfo.getUserInfo().getName());
        assertEquals(server.baseUrl(), WKDDApplication.loginStepTwo_part);
        assertEquals(2, WKDDApplication.customerServiceInfo.getWeChats().size());
        assertTrue(until(() -> texts(restored.findViewById(R.id.wechat_list)).contains("小助手B")));
        // A settings screen rebuilt from saved state after the kill finishes at once.
        assertTrue(Robolectric.buildActivity(SettingActivity.class).setup(settingState).get().isFinishing());
    }

    @Test
    public void logoutFromSettingsEndsTheApp() {
        MainActivity main = signIn();
        main.findViewById(R.id.setting_entry).performClick();
        Activity setting = next(main);
        assertTrue(texts(setting.getWindow().getDecorView()).contains("账号：13900000001"));
        setting.findViewById(R.id.logout_btn).performClick();
        // Logout finishes the settings screen and queues message 99 on the main activity's
        // handler.
        assertTrue(setting.isFinishing());
        // MainHandler 99 finishes and calls System.exit: it is taken off the queue before it can run.
        assertTrue(main.mHandler.hasMessages(99));
        main.mHandler.removeMessages(99);
    }

    /**
     * Fills the login form and clicks login without waiting; callers wait for the outcome
     * themselves.
     */
    private static Activity login(String account, String password, boolean remember) {
        Activity login = startApp();
        ((EditText) login.findViewById(R.id.edittext_username)).setText(account);
        ((EditText) login.findViewById(R.id.edittext_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.remember_check_box)).setChecked(remember);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    /**
     * Returns the server's account whose wechatkey matches, or null when there is none. Callers
     * run it inside synchronized (server).
     */
    private JsonObject account(String wechatkey) {
        for (JsonElement w : server.state().getAsJsonArray("wechats"))
            if (wechatkey.equals(w.getAsJsonObject().get("wechatkey").getAsString())) return w.getAsJsonObject();
        return null;
    }

    /** The seed's late message to 周二 arrives on the heartbeat runner's second beat (the start-up beat is the first). */
    private void arriveOnSecondBeat() {
        // Only messages that already have an afterBeats key are changed; all other messages are
        // left as they are.
        synchronized (server) {
            for (JsonElement m : server.state().getAsJsonArray("msgs"))
                if (m.getAsJsonObject().has("afterBeats")) m.getAsJsonObject().addProperty("afterBeats", 3);
        }
    }

    /** A message as the server keeps it, with every key the app reads. */
    private static JsonObject msg(String msgid, String pid, String uin, String content, long tick) {
        // createtime is the current local time, so the message reads as recent. Because content is
        // pasted into single-quoted JSON, it must not contain a single quote.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return JsonParser.parseString(String.format("{msgid:'%s',pid:'%s',uin:'%s',msgtype:'1',msgsource:'0',content:'%s',createtime:'%s',tick:'%d',para:'',filename:'',wxmsgid:''}",
                msgid, pid, uin, content, now, tick)).getAsJsonObject();
    }

    /**
     * Returns the first posted notification whose text contains the given text, or null.
     * String.valueOf turns a missing text into "null" rather than throwing.
     */
    private static Notification notification(String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications())
            if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text)) return n;
        return null;
    }

    /** Lets the drawer's slide run, frame by frame, as the screen would draw it. */
    private static void frames(Activity activity) {
        // Sixty frames of 16 ms advance the clock by 960 ms, drawing the window into a 480×800
        // bitmap at each step so the drawer animation progresses.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Opens the side menu and chooses the account there. */
    private static void choose(MainActivity main, String name) {
        // The menu must finish opening before the row is clicked, and finish closing before the
        // caller checks the result.
        main.findViewById(R.id.mainMenuIcon).performClick();
        frames(main);
        row(main.findViewById(R.id.wechat_list), name).performClick();
        frames(main);
    }

    private static void remove(MainActivity main, String name) {
        // A long press opens the account's pop-up menu, and its delete entry sends the removal
        // request.
        row(main.findViewById(R.id.wechat_list), name).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_menu_wechat_delete).performClick();
    }

    private static TabLayout tabFor(MainActivity main) {
        return (TabLayout) main.findViewById(R.id.tab_layout);
    }

    private static int icon(TabLayout tabs, int i) {
        // Gives the resource id the tab icon was loaded from, for comparison with R.drawable ids.
        return shadowOf(((ImageView) tabs.getTabAt(i).getCustomView().findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId();
    }

    private static TextView title(TabLayout tabs, int i) {
        return (TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title);
    }

    /** The list row (a RecyclerView child) under the view that shows the text. */
    private static View row(View view, String text) {
        if (view.getParent() instanceof RecyclerView && texts(view).contains(text)) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Bundle save(Activity activity) {
        Bundle state = new Bundle();
        // Saves state the way the framework does before the activity is destroyed; the bundle is
        // later passed to setup() to rebuild the activity.
        ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        return state;
    }
}
