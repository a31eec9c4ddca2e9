/*
 * Robolectric tests of the group-chat ("群聊") tab and the group chat screen, run against the fake
 * server whose JSON state the tests edit. groupTab adds a second group with no messages to the
 * first account before the app starts, opens tab 1 and keeps the main activity and the group list
 * in fields. The tests use those fields to open a chat through open. They then check unread
 * counts, sending, failed sends and resends, recalls, the empty view, quick replies and picture
 * sending, both on screen and in the server's stored "batchmsgs".
 */
package net.ixvodex.wkddandroid;

import static net.ixvodex.wkddandroid.ChatTest.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import net.ixvodex.wkddandroid.activity.BatchChatActivity;
import net.ixvodex.wkddandroid.activity.MainActivity;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.fragment.MainFragmentB;

/**
 * A 2000dp-tall screen lets the lists lay out every row at once, which exact counts such as
 * getChildCount() == 4 depend on.
 */
@Config(qualifiers = "h2000dp")
public class GroupChatTest extends AppTest {

    /**
     * Set by groupTab; open uses it as the activity that starts the chat screen.
     */
    MainActivity main;
    RecyclerView groups;

    /** The group tab of 小助手A, who also has a group 售后群 without messages. */
    void groupTab() {
        // Edits to the server's state are made while holding the server's monitor, and before
        // ready(server), so that the first sync already returns the added group.
        synchronized (server) {
            JsonArray batch = server.state().getAsJsonArray("wechats").get(0).getAsJsonObject().getAsJsonArray("batch");
            // The deep copy keeps every other field of the first group while leaving the original
            // entry unchanged when username and nickname are overwritten.
            JsonObject other = batch.get(0).getAsJsonObject().deepCopy();
            other.addProperty("username", "87654321@chatroom");
            other.addProperty("nickname", "售后群");
            batch.add(other);
        }
        main = ready(server);
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        groups = (RecyclerView) MainFragmentB.getInstance().getView().findViewById(R.id.wechatsendbatchmsg_recyclerview);
        await(() -> row(groups, "产品交流群") != null && row(groups, "售后群") != null);
    }

    BatchChatActivity open(String name) {
        row(groups, name).performClick();
        return next(main);
    }

    @Test
    public void groupTabAndChat() {
        groupTab();
        // The row reads unread count 2, the group name, a relative time ending in 前 and the last
        // message text.
        assertTrue(texts(row(groups, "产品交流群")).matches("2\n产品交流群\n.*前\n.+\n"));
        arrive(server, "batchmsgs", "有优惠吗？");
        // A new message raises the count from 2 to 3, turns the time into 刚刚 and moves the group
        // to child 0.
        await(() -> texts(groups.getChildAt(0)).equals("3\n产品交流群\n刚刚\n有优惠吗？\n"));
        // The tab total is 3 because the added group has no unread messages.
        assertTrue(texts(main.findViewById(R.id.tab_layout)).contains("群聊(3)"));
        BatchChatActivity chat = open("产品交流群");
        RecyclerView list = list(chat);
        EditText edit = (EditText) chat.findViewById(R.id.message_input_edtext);
        await(() -> list.getChildCount() == 4);
        // Only rows for sent messages carry a send_progress view, so row 0 is a received message
        // and row 1 a sent one.
        assertNull(list.getChildAt(0).findViewById(R.id.send_progress));
        assertEquals("下周一上架，敬请关注！", content(list.getChildAt(1)));
        assertNotNull(list.getChildAt(1).findViewById(R.id.send_progress));
        // Opening the chat clears the group's unread count for this account.
        assertEquals(0, WKDDApplication.getInstance().getBatchUnread("2100000001", "12345678@chatroom"));

        chat.findViewById(R.id.send_button).performClick();
        assertEquals("消息内容不能为空", toast());
        // The emoji step puts [微笑] ahead of the typed text, as the later lookups of "[微笑]大家好"
        // require.
        emoji(chat, R.id.emoji_button, R.id.emoji_viewpager);
        edit.append("大家好");
        String token = WKDDApplication.loginInfo.getUserInfo().getToken();
        // The server now expects a different token, so the next send is refused and the row shows
        // its fail icon.
        token(server, "expired");
        chat.findViewById(R.id.send_button).performClick();
        await(() -> row(list, "[微笑]大家好") != null && shown(row(list, "[微笑]大家好"), R.id.send_fail_icon));
        token(server, token);
        // Once the real token is restored, tapping the fail icon resends the message. Success
        // means neither the fail icon nor the progress indicator remains.
        row(list, "[微笑]大家好").findViewById(R.id.send_fail_icon).performClick();
        await(() -> !shown(row(list, "[微笑]大家好"), R.id.send_fail_icon) && !shown(row(list, "[微笑]大家好"), R.id.send_progress));
        assertEquals("12345678@chatroom", stored(server, "batchmsgs", "content", "[微笑]大家好").get("batchusername").getAsString());

        recall(list.getChildAt(1));
        await(() -> row(list, "下周一上架，敬请关注！") == null);
        // The recalled row is the message the server stored as b1002.
        assertNull(stored(server, "batchmsgs", "msgid", "b1002"));
        synchronized (server) {
            // The stored copy is removed so that the server cannot find the message, and the
            // recall must then fail with 撤回失败1.
            server.state().getAsJsonArray("batchmsgs").remove(stored(server, "batchmsgs", "content", "[微笑]大家好"));
        }
        recall(row(list, "[微笑]大家好"));
        await(() -> "撤回失败1".equals(toast()));

        arrive(server, "batchmsgs", "收到");
        await(() -> row(list, "收到") != null);
        // A message that arrives while the chat is open does not count as unread.
        assertEquals(0, WKDDApplication.getInstance().getBatchUnread("2100000001", "12345678@chatroom"));
    }

    @Test
    public void groupEmptyViewQuickAndPicture() throws Exception {
        groupTab();
        BatchChatActivity chat = open("售后群");
        RecyclerView list = list(chat);
        View screen = chat.getWindow().getDecorView();
        assertTrue(shown(screen, R.id.empty_view));
        GridView menu = panel(chat, R.id.more_menu_button, R.id.menu_grid);
        assertTrue(shown(screen, R.id.more_panel));
        // Tapping the empty view closes the open "more" panel.
        chat.findViewById(R.id.empty_view).performClick();
        assertFalse(shown(screen, R.id.more_panel));

        quick(chat, menu, 1, 0);
        // Choosing a quick reply only fills the input box; nothing is sent.
        assertEquals("收到商品七天内可以无理由退换货。", ((EditText) chat.findViewById(R.id.message_input_edtext)).getText().toString());
        pick(chat, menu, 1);
        await(() -> list.getChildCount() == 1 && !shown(last(list), R.id.send_progress));
        assertFalse(shown(last(list), R.id.send_fail_icon));
        assertTrue(shown(last(list), R.id.chat_imageview_content));
        JsonObject sent = stored(server, "batchmsgs", "batchusername", "87654321@chatroom");
        // A picture is stored as msgtype 3, with a file path under /files/ that begins with the
        // account's uin.
        assertEquals("3", sent.get("msgtype").getAsString());
        assertTrue(sent.get("content").getAsString().contains("/files/2100000001_"));
        pickDocument(chat, menu);
        // After the document picker, the list still holds only the picture.
        assertEquals(1, list.getChildCount());
    }
}
