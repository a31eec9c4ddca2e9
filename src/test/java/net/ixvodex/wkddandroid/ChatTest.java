/*
 * Robolectric tests drive the message tab and the chat screen against a StubServer whose JSON
 * state they read and edit. The chat screen is tested for text, emoji, picture and quick-reply
 * sends, failed sends, resend, recall, history paging, voice and picture rows, and arrivals in a
 * chat opened from contacts. The static helpers do the UI plumbing that the tests repeat: ready
 * signs in and picks the first account, arrive queues a message tagged for a later heartbeat, and
 * pick, pickDocument, quick and back feed activity results by hand. Every read or change of
 * server.state() happens inside synchronized (server).
 */
package net.ixvodex.wkddandroid;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.google.gson.*;

import java.io.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import net.ixvodex.wkddandroid.activity.*;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.fragment.*;
import net.ixvodex.wkddandroid.service.*;
import stubserver.StubServer;

/**
 * The h2000dp qualifier gives a 2000dp tall screen, so each RecyclerView lays out all the rows the
 * tests reach with getChildAt, up to the sixth message row.
 */
@Config(qualifiers = "h2000dp")
public class ChatTest extends AppTest {

    /**
     * Set by ready, through openChat or a test, so the helpers and the test body share one
     * activity.
     */
    MainActivity main;

    /** Signs in, starts the heartbeat as the app does and picks 小助手A; only what a test sends arrives. */
    static MainActivity ready(StubServer server) {
        // Message fixtures that carry afterBeats are removed from both lists. removeIf works on
        // asList(), which is Gson's write-through view, so it edits the stored JsonArray itself.
        synchronized (server) {
            for (String list : new String[]{"msgs", "batchmsgs"}) server.state().getAsJsonArray(list).asList().removeIf(m -> m.getAsJsonObject().has("afterBeats"));
        }
        // Every MediaPlayer source reports a 2500 ms duration with no preparation delay, so a
        // voice row can start playing as soon as it is tapped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        MainActivity main = signIn();
        startHeart();
        ((RecyclerView) main.findViewById(R.id.wechat_list)).getChildAt(0).performClick();
        // Runs the main-looper tasks posted with delays of up to half a second after the account
        // click, so the tab has loaded before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /** A text of 周二 (or of 陈一 in the group) arriving with the next heartbeat. */
    static void arrive(StubServer server, String list, String content) {
        synchronized (server) {
            // Copies an existing message so the new one has its sender fields: m1007 from msgs,
            // b1001 from batchmsgs. deepCopy keeps the later edits off the stored original.
            JsonObject m = stored(server, list, "msgid", list.equals("msgs") ? "m1007" : "b1001").deepCopy();
            // System.nanoTime gives each arrival its own msgid, so two arrive calls in one test
            // never share an id.
            m.addProperty("msgid", "n" + System.nanoTime());
            m.addProperty("content", content);
            // The tag is one past the current beat count; for example, with beats at 4 the message
            // carries afterBeats 5.
            m.addProperty("afterBeats", server.state().get("beats").getAsInt() + 1);
            server.state().getAsJsonArray(list).add(m);
        }
    }

    /**
     * Replaces the token of the first user in the stub's users list.
     * failedSendResendRecallAndHistory sets "expired" with it and later puts the saved token back.
     */
    static void token(StubServer server, String token) {
        synchronized (server) {
            server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("token", token);
        }
    }

    /**
     * Walks the list in order and returns the first object whose key has the given string, or
     * null. It returns the live element, so a caller can change it or remove it from the array.
     */
    static JsonObject stored(StubServer server, String list, String key, String value) {
        synchronized (server) {
            for (JsonElement m : server.state().getAsJsonArray(list)) if (m.getAsJsonObject().get(key).getAsString().equals(value)) return m.getAsJsonObject();
            return null;
        }
    }

    /**
     * Only rows the RecyclerView has laid out count. The first whose text contains the given
     * string is returned, or null.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    /**
     * until's result is asserted, so a condition that never holds fails the test there and not at
     * a later step.
     */
    static void await(BooleanSupplier shown) { assertTrue(until(shown)); }
    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /**
     * A ChatActivity keeps its messages in chat_recycler_view; any other activity passed here is
     * read through msg_list.
     */
    static RecyclerView list(Activity chat) {
        return (RecyclerView) chat.findViewById(chat instanceof ChatActivity ? R.id.chat_recycler_view : R.id.msg_list);
    }

    /**
     * Takes the last laid-out child. On an empty list the index is -1 and getChildAt gives null.
     */
    static View last(RecyclerView list) { return list.getChildAt(list.getChildCount() - 1); }
    static String content(View row) { return ((TextView) row.findViewById(R.id.chat_textview_content)).getText().toString(); }
    /**
     * Checks only the view's own visibility, not whether its parents are visible.
     */
    static boolean shown(View view, int id) { return view.findViewById(id).getVisibility() == View.VISIBLE; }
    static String screen(Activity activity) { return texts(activity.getWindow().getDecorView()); }

    /**
     * Pairs the result that from set with the intent that to started for a result.
     * getNextStartedActivityForResult consumes that record, so each call matches exactly one
     * start.
     */
    static void back(Activity to, Activity from) {
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static void longPressMenu(View row, int item) {
        row.performLongClick();
        // The long press is expected to open an AlertDialog. Its list item at the given index is
        // clicked.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    static void recall(View row) {
        row.performLongClick();
        // The recall action is the text_delete view inside the latest dialog, not a list item.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_delete).performClick();
    }

    /**
     * The unchecked cast returns the content view as whatever type the caller assigns it to. A
     * wrong type fails with ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T panel(Activity chat, int button, int content) {
        chat.findViewById(button).performClick();
        // Idling lets the panel finish showing before its content view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) chat.findViewById(content);
    }

    /**
     * Taps the first cell of the grid on the first page of the emoji pager.
     */
    static void emoji(Activity chat, int button, int pager) {
        ViewPager faces = panel(chat, button, pager);
        ((GridView) faces.getChildAt(0).findViewById(R.id.gv_emoji)).getChildAt(0).performClick();
    }

    /** Chooses a quick reply through the group and reply pages, and returns them. */
    static Activity[] quick(Activity chat, GridView menu, int group, int reply) {
        // Menu item 0 is the quick-reply entry; messageTab's neighbour test checks the menu text
        // as 快捷回复, 相册, 拍照.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Activity groups = next(chat);
        ((RecyclerView) groups.findViewById(R.id.recyclerview)).getChildAt(group).performClick();
        Activity replies = next(groups);
        ((RecyclerView) replies.findViewById(R.id.recyclerview)).getChildAt(reply).performClick();
        // Results go back in reverse order: replies to groups, then groups to chat. Each pairs
        // with the start that page made.
        back(groups, replies);
        back(chat, groups);
        return new Activity[]{groups, replies};
    }

    /** Hands the chat what the album (item 1) or the camera (2) returns. */
    static void pick(Activity chat, GridView menu, int item) throws Exception {
        // One 8×8 bitmap serves both paths: compressed to a JPEG file for the album, or passed
        // whole in the "data" extra for the camera.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The static field is what the Pictures provider's query reads, so it must be set before
        // the pick.
        Pictures.file = new File(getApplication().getCacheDir(), "pick.jpg");
        // Written for the album pick alone: a camera pick must not truncate it while its upload is in flight.
        if (item == 1) try (FileOutputStream out = new FileOutputStream(Pictures.file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Pictures.class, "media");
        menu.performItemClick(menu.getChildAt(item), item, item);
        // The album answers with a content Uri to look up; the camera answers with the bitmap
        // itself in the "data" extra.
        Intent data = item == 1 ? new Intent().setData(Uri.parse("content://media/external/images/media/7")) : new Intent().putExtra("data", bitmap);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    /** Hands the chat an album pick whose provider gives no file path, as a document provider does. */
    static void pickDocument(Activity chat, GridView menu) {
        // A null file makes the provider answer with only a display-name column, so no file path
        // can be read from it.
        Pictures.file = null;
        Robolectric.setupContentProvider(Pictures.class, "media");
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/document/image%3A7")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The media store, giving the album's Uri a file path; with no file, only a display name. */
    public static class Pictures extends ContentProvider {
        static File file;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The DATA column holds the file path when a file is set; otherwise the column is
            // _display_name with "7.jpg".
            MatrixCursor cursor = new MatrixCursor(new String[]{file == null ? "_display_name" : MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file == null ? "7.jpg" : file.getAbsolutePath()});
            return cursor;
        }
        public String getType(Uri uri) { return "image/jpeg"; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Signs in, waits for the named friend's row on the message tab, then opens that chat and
     * waits until its first message row is laid out.
     */
    ChatActivity openChat(String name) {
        main = ready(server);
        RecyclerView list = (RecyclerView) MainFragmentA.getInstance().getView().findViewById(R.id.recyclerView);
        await(() -> row(list, name) != null);
        row(list, name).performClick();
        ChatActivity chat = next(main);
        await(() -> list(chat).getChildCount() > 0);
        return chat;
    }

    @Test
    public void messageTab() {
        main = ready(server);
        View tab = MainFragmentA.getInstance().getView();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerView);
        // The tab text begins with the account name, the group filter and the first friend, and
        // exactly three conversation rows are laid out.
        await(() -> texts(tab).startsWith("小助手A\n全部▼\n陈先生(陈一)\n") && list.getChildCount() == 3);
        // (?s) lets .* cross newlines, so only the ending of the first row is fixed: a time ending
        // in 前, then the recall notice.
        assertTrue(texts(list.getChildAt(0)).matches("(?s).*前\n\"陈一\" 撤回了一条消息\n"));
        arrive(server, "msgs", "在吗？我想再订一批。");
        // The arrival moves that conversation to the top with an unread count of 1 and the time
        // 刚刚.
        await(() -> texts(list.getChildAt(0)).equals("1\n周二\n刚刚\n在吗？我想再订一批。\n"));

        // Long-press item 1 pins the row, which then leads the list with the 置顶 label.
        longPressMenu(row(list, "吴三"), 1);
        await(() -> texts(list.getChildAt(0)).startsWith("吴三\n置顶\n"));

        tab.findViewById(R.id.msgAFilterText).performClick();
        ListPopupWindow groups = ShadowListPopupWindow.getLatestListPopupWindow();
        // Filter item 1 leaves a single row and shows 意向客户 as the filter text.
        groups.performItemClick(1);
        await(() -> list.getChildCount() == 1 && texts(tab).contains("意向客户▼\n陈先生(陈一)"));

        // Item 0 of the long-press menu opens the remark popup, which is then filled in and saved.
        longPressMenu(list.getChildAt(0), 0);
        PopupWindow remark = shadowOf(getApplication()).getLatestPopupWindow();
        ((EditText) remark.getContentView().findViewById(R.id.et_input)).setText("老陈");
        remark.getContentView().findViewById(R.id.btn_save).performClick();
        // The server takes the remark only with the wechatkey of the friend's account; the next heartbeat brings it back.
        await(() -> "修改备注成功".equals(toast()));
        await(() -> texts(list).startsWith("老陈(陈一)"));
    }

    @Test
    public void emptyMessageTab() {
        synchronized (server) {
            // Every wechat account gets cususerid "102" before sign-in, after which the tab is
            // expected to show its empty view with 暂无消息.
            for (JsonElement w : server.state().getAsJsonArray("wechats")) w.getAsJsonObject().addProperty("cususerid", "102");
        }
        signIn();
        View tab = MainFragmentA.getInstance().getView();
        await(() -> shown(tab, R.id.emptyView));
        assertTrue(texts(tab.findViewById(R.id.emptyView)).contains("暂无消息"));
    }

    @Test
    public void chatSendsTextAndPictures() throws Exception {
        ChatActivity chat = openChat("周二");
        RecyclerView list = list(chat);
        EditText edit = (EditText) chat.findViewById(R.id.chat_text_edit);
        // Sending with an empty edit box is refused with a toast, before any emoji or text is
        // entered.
        chat.findViewById(R.id.chat_text_send_button).performClick();
        assertEquals("消息内容不能为空", toast());
        // The tapped emoji is inserted as the text [微笑], so the later send reads "[微笑]你好".
        emoji(chat, R.id.chat_message_face_button, R.id.chat_message_face_pager);
        edit.append("你好");
        // The server's monitor is held across the click and the idle. Any stub code that locks on
        // server then waits, so the new row can be checked while its progress spinner still shows.
        synchronized (server) {
            chat.findViewById(R.id.chat_text_send_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[微笑]你好", content(last(list)));
            assertTrue(shown(last(list), R.id.send_progress));
        }
        await(() -> !shown(last(list), R.id.send_progress));
        assertFalse(shown(last(list), R.id.send_fail_icon));
        assertNotNull(stored(server, "msgs", "content", "[微笑]你好"));

        GridView menu = panel(chat, R.id.chat_message_menu_button, R.id.chat_message_menu_grid_view);
        assertEquals("快捷回复\n相册\n拍照\n", texts(menu));
        // Album first, then camera. A camera pick leaves the JPEG untouched because only item 1
        // writes the file.
        pick(chat, menu, 1);
        pick(chat, menu, 2);
        // The chat held 2 messages, the text send made 3 and the two pictures make 5, so the
        // picture rows are children 3 and 4.
        await(() -> list.getChildCount() == 5 && !shown(last(list), R.id.send_progress) && !shown(list.getChildAt(3), R.id.send_progress));
        for (View sent : new View[]{list.getChildAt(3), last(list)}) {
            assertTrue(shown(sent, R.id.chat_imageview_content));
            assertFalse(shown(sent, R.id.send_fail_icon));
        }
        JsonObject upload = stored(server, "uploads", "filename", "pick.jpg");
        // The message whose content is the uploaded file's URL was sent to pid p1002.
        assertEquals("p1002", stored(server, "msgs", "content", upload.get("url").getAsString()).get("pid").getAsString());
        assertEquals(2, server.state().getAsJsonArray("uploads").size());
        // A document pick yields no file path, and no new row appears: the count stays at 5.
        pickDocument(chat, menu);
        assertEquals(5, list.getChildCount());
    }

    @Test
    public void failedSendResendRecallAndHistory() {
        ChatActivity chat = openChat("陈一");
        // The real token is saved here so it can be restored after the stub is switched to
        // "expired".
        String token = WKDDApplication.loginInfo.getUserInfo().getToken();
        RecyclerView list = list(chat);
        token(server, "expired");
        ((EditText) chat.findViewById(R.id.chat_text_edit)).setText("在吗");
        chat.findViewById(R.id.chat_text_send_button).performClick();
        await(() -> shown(last(list), R.id.send_fail_icon) && !shown(last(list), R.id.send_progress));
        // Paging history with the expired token fails, shown by the toast 加载失败3.
        pull(chat.findViewById(R.id.chat_recycler_view_refresh));
        await(() -> "加载失败3".equals(toast()));

        token(server, token);
        // With the token restored, tapping the fail icon resends the message until both the icon
        // and the spinner are gone.
        last(list).findViewById(R.id.send_fail_icon).performClick();
        await(() -> !shown(last(list), R.id.send_fail_icon) && !shown(last(list), R.id.send_progress));

        // Row 1 holds m1002. Recalling it removes the row and deletes the message from the stub.
        recall(list.getChildAt(1));
        await(() -> row(list, "有的，今天下单明天发货。") == null);
        assertNull(stored(server, "msgs", "msgid", "m1002"));
        synchronized (server) {
            // The just-resent 在吗 is taken out of the store, so recalling its row is refused
            // (撤回失败1) and the row keeps its text.
            server.state().getAsJsonArray("msgs").remove(stored(server, "msgs", "content", "在吗"));
        }
        recall(last(list));
        await(() -> "撤回失败1".equals(toast()));
        assertEquals("在吗", content(last(list)));

        synchronized (server) {
            // m0900 is a copy of m1001 with an earlier createtime and tick, so a history pull
            // should place it above the first message shown so far.
            JsonObject older = stored(server, "msgs", "msgid", "m1001").deepCopy();
            String[] kv = {"msgid", "m0900", "content", "上个月买的那款", "createtime", "2020-01-02 10:00:00", "tick", "637135560000000000"};
            for (int k = 0; k < kv.length; k += 2) older.addProperty(kv[k], kv[k + 1]);
            server.state().getAsJsonArray("msgs").add(older);
        }
        pull(chat.findViewById(R.id.chat_recycler_view_refresh));
        await(() -> "上个月买的那款".equals(content(list.getChildAt(0))));
        assertEquals("你好，请问这款产品还有货吗？", content(list.getChildAt(1)));
    }

    /**
     * Drags the refresh frame 500 px straight down at x 100: down at y 100, moves to 200 and then
     * 600, up at 600. MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState.
     */
    static void pull(View frame) {
        int[][] moves = {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
        for (int[] m : moves) frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, m[0], 100, m[1], 0));
    }

    @Test
    public void quickReplies() {
        ChatActivity chat = openChat("陈一");
        EditText edit = (EditText) chat.findViewById(R.id.chat_text_edit);
        edit.setText("好的，谢谢");
        // The cursor is put after 好的， (three characters), so the reply is inserted there: 好的， +
        // 请稍等，我帮您查一下。 + 谢谢.
        edit.setSelection(3);
        // Group 0 is 常用问候 and reply 1 is its second entry, 稍等.
        Activity[] pages = quick(chat, panel(chat, R.id.chat_message_menu_button, R.id.chat_message_menu_grid_view), 0, 1);
        assertTrue(screen(pages[0]).contains("常用问候\n共有2条\n售后\n共有1条\n"));
        assertTrue(screen(pages[1]).startsWith("常用问候\n问候\n您好，很高兴为您服务！\n稍等\n请稍等，我帮您查一下。\n"));
        assertTrue(pages[0].isFinishing() && pages[1].isFinishing());
        assertEquals("好的，请稍等，我帮您查一下。谢谢", edit.getText().toString());
    }

    @Test
    public void chatShowsMessagesPlaysVoiceOpensPicturesAndProfile() {
        ChatActivity chat = openChat("陈一");
        RecyclerView list = list(chat);
        // Six rows are expected, and the voice row at index 3 shows the duration "3" from the 2500
        // ms media info.
        await(() -> list.getChildCount() == 6 && "3".equals(((TextView) list.getChildAt(3).findViewById(R.id.voice_duration)).getText().toString()));
        // Row 0 has no send_progress view at all while row 1 has one: a received row versus a sent
        // row.
        assertNull(list.getChildAt(0).findViewById(R.id.send_progress));
        assertEquals("你好，请问这款产品还有货吗？", content(list.getChildAt(0)));
        assertNotNull(list.getChildAt(1).findViewById(R.id.send_progress));
        assertTrue(shown(list.getChildAt(2), R.id.chat_imageview_content));
        // The recall notice in row 5 is laid out without an avatar.
        assertNull(list.getChildAt(5).findViewById(R.id.chat_avatar));
        assertEquals("\"陈一\" 撤回了一条消息", content(list.getChildAt(5)));
        ImageView indicator = (ImageView) list.getChildAt(3).findViewById(R.id.voice_indicator);
        // The first tap starts the indicator's animation; the second stops it and swaps the
        // background for something that is not an AnimationDrawable.
        list.getChildAt(3).findViewById(R.id.voice_icon).performClick();
        assertTrue(((AnimationDrawable) indicator.getBackground()).isRunning());
        list.getChildAt(3).findViewById(R.id.voice_icon).performClick();
        assertFalse(indicator.getBackground() instanceof AnimationDrawable);

        list.getChildAt(2).performClick();
        PhotoDetailActivity photo = next(chat);
        await(() -> ((ImageView) photo.findViewById(R.id.photo_view)).getDrawable() != null && !shown(photo.findViewById(R.id.progress_bar), R.id.progress_bar));
        assertEquals(ImageView.ScaleType.CENTER, ((ImageView) photo.findViewById(R.id.photo_view)).getScaleType());
        // Opening the same picture a second time must show it again, still at CENTER scale.
        list.getChildAt(2).performClick();
        PhotoDetailActivity again = next(chat);
        await(() -> ((ImageView) again.findViewById(R.id.photo_view)).getDrawable() != null);
        assertEquals(ImageView.ScaleType.CENTER, ((ImageView) again.findViewById(R.id.photo_view)).getScaleType());

        chat.findViewById(R.id.chat_title_friend_button).performClick();
        FriendInfoActivity info = next(chat);
        assertTrue(screen(info).contains("陈一\n姓名\n陈一\n"));
    }

    @Test
    public void chatFromContactsGetsArrivals() {
        main = ready(server);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView contacts = (RecyclerView) MainFragmentC.getInstance().getView().findViewById(R.id.recyclerView);
        await(() -> row(contacts, "周二") != null);
        row(contacts, "周二").performClick();
        ChatActivity chat = next(main);
        RecyclerView list = list(chat);
        await(() -> list.getChildCount() == 2);
        arrive(server, "msgs", "我想再订一批");
        await(() -> list.getChildCount() == 3 && "我想再订一批".equals(content(last(list))));
        // With the chat open, the arrival leaves no unread count for pid p1002 on account
        // 2100000001.
        assertEquals(0, WKDDApplication.getInstance().getPidUnread("2100000001", "p1002"));
        // The tab labels go straight from 消息 to 群聊, with no unread badge between them.
        assertTrue(texts(main.findViewById(R.id.tab_layout)).startsWith("消息\n群聊"));
    }
}
