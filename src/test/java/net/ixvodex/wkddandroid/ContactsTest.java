/*
 * Tests the contacts tab, the friend-request page and a recreated main screen against the
 * StubServer's state. The contacts tab is tested for listing, search, group filter, the A–Z index
 * bar, opening a chat and the new-friend entry. Account choice goes through chooseFirstAccount,
 * letter picks through touch, and requests() returns the first account's live newfriends array.
 * The tests edit that array under the server's lock, both to set up cases and to make an accept
 * fail.
 */
package net.ixvodex.wkddandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import net.ixvodex.wkddandroid.activity.ChatActivity;
import net.ixvodex.wkddandroid.activity.MainActivity;
import net.ixvodex.wkddandroid.activity.NewFriendActivity;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Friend;
import net.ixvodex.wkddandroid.service.AssistService;
import net.ixvodex.wkddandroid.service.HeartService;

public class ContactsTest extends AppTest {

    @Test
    public void contactsTabListsSearchesFiltersAndOpens() {
        synchronized (server) {
            // One pending request is dropped before sign-in; the header count checked below is
            // then 1.
            requests().remove(1);
        }
        MainActivity main = signIn();
        startHeart();
        // The contacts are only checked once the app's paraInfoArrayList has filled and an account
        // has been chosen.
        assertTrue(until(() -> !WKDDApplication.getInstance().paraInfoArrayList.isEmpty()));
        chooseFirstAccount(main);
        // The tab root is found as the parent of the new-friend entry.
        View tab = (View) main.findViewById(R.id.newfriend_item).getParent();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerView);
        assertTrue(until(() -> texts(list).equals("陈先生(陈一)\n吴三\n周二\n")));
        assertEquals("小助手A\n", texts(tab.findViewById(R.id.groupNameText)));
        assertEquals("1\n", texts(tab.findViewById(R.id.headerText)));

        ((SearchView) tab.findViewById(R.id.searchView)).setQuery("周", false);
        assertTrue(until(() -> texts(list).equals("周二\n")));
        ((SearchView) tab.findViewById(R.id.searchView)).setQuery("", false);
        assertTrue(until(() -> list.getChildCount() == 3));

        tab.findViewById(R.id.filterText).performClick();
        // The group filter's popup content is a ListView, and item 2 is 老客户. A click with a null
        // view selects it; item 0 brings back all three friends.
        ListView groups = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("老客户", groups.getAdapter().getItem(2));
        groups.performItemClick(null, 2, 2);
        assertTrue(until(() -> texts(list).equals("周二\n")));
        assertEquals("老客户▼\n", texts(tab.findViewById(R.id.filterText)));
        groups.performItemClick(null, 0, 0);
        assertTrue(until(() -> list.getChildCount() == 3));

        View bar = tab.findViewById(R.id.indexBar);
        // Row 3 is C. ACTION_DOWN shows that letter in selectedGroupText; ACTION_UP applies it as
        // a filter and hides the letter again.
        touch(bar, MotionEvent.ACTION_DOWN, 3);
        assertEquals("C\n", texts(tab.findViewById(R.id.selectedGroupText)));
        touch(bar, MotionEvent.ACTION_UP, 3);
        assertTrue(until(() -> texts(list).equals("陈先生(陈一)\n")));
        assertEquals(View.GONE, tab.findViewById(R.id.selectedGroupText).getVisibility());

        list.getChildAt(0).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is started with the clicked Friend in the friendInfo extra, here pid p1001.
        assertEquals("p1001", ((Friend) chat.getSerializableExtra("friendInfo")).getPid());
        tab.findViewById(R.id.newfriend_item).performClick();
        assertEquals(NewFriendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void letterFilterPassesOverAFriendWithoutPinyin() {
        synchronized (server) {
            // The third friend's quanpin is set to JSON null to check that the letter filter skips
            // it.
            server.state().getAsJsonArray("wechats").get(0).getAsJsonObject().getAsJsonArray("friends").get(2).getAsJsonObject().add("quanpin", JsonNull.INSTANCE);
        }
        MainActivity main = signIn();
        View tab = (View) main.findViewById(R.id.newfriend_item).getParent();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerView);
        assertTrue(until(() -> texts(list).startsWith("吴三\n陈先生(陈一)\n")));
        View bar = tab.findViewById(R.id.indexBar);
        // Row 26 is Z. Both friends whose names start with Z in pinyin remain, and the friend
        // without pinyin does not stop the filter.
        touch(bar, MotionEvent.ACTION_DOWN, 26);
        touch(bar, MotionEvent.ACTION_UP, 26);
        assertTrue(until(() -> texts(list).equals("郑七\n周二\n")));
        // Choosing the account afterwards narrows the list further, to a single friend.
        chooseFirstAccount(main);
        assertTrue(until(() -> texts(list).equals("周二\n")));
    }

    @Test
    public void recreatedMainScreenFillsItsNewTabs() {
        signIn();
        // After recreate, built.get() is read again for the new activity instance; the message and
        // contact lists are then expected to fill again.
        built.recreate();
        MainActivity main = (MainActivity) built.get();
        RecyclerView chats = (RecyclerView) main.findViewById(R.id.fragmentMainA).findViewById(R.id.recyclerView);
        RecyclerView friends = (RecyclerView) ((View) main.findViewById(R.id.newfriend_item).getParent()).findViewById(R.id.recyclerView);
        assertTrue(until(() -> chats.getChildCount() > 0 && friends.getChildCount() > 0));
        chooseFirstAccount(main);
        assertTrue(until(() -> texts(friends).equals("陈先生(陈一)\n吴三\n周二\n")));
    }

    @Test
    public void requestsLoadAndOneIsAccepted() {
        Activity requests = openRequests();
        RecyclerView list = (RecyclerView) requests.findViewById(R.id.recycler_view);
        assertTrue(until(() -> texts(list).equals("钱五\n我是钱五，想咨询一下产品\n接受\n")));
        SearchView search = (SearchView) requests.findViewById(R.id.search_view);
        // A query that matches no request hides the list; 咨询 matches the request's message text
        // and shows it again.
        search.setQuery("孙", false);
        assertTrue(until(() -> list.getVisibility() == View.GONE));
        search.setQuery("咨询", false);
        assertTrue(until(() -> list.getVisibility() == View.VISIBLE));

        // Accepting the only request toasts success and empties the list. The stub then lists
        // wxid_qian05 among the friends and keeps one request.
        list.getChildAt(0).findViewById(R.id.btn_extra).performClick();
        assertTrue(until(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(until(() -> list.getChildCount() == 0));
        synchronized (server) {
            assertTrue(server.state().getAsJsonArray("wechats").get(0).getAsJsonObject().get("friends").toString().contains("wxid_qian05"));
            assertEquals(1, requests().size());
        }
    }

    @Test
    public void requestLetterFilterTestsTheNicknameAndARefusalShowsTheServerText() {
        synchronized (server) {
            // Amy is a copy of the first request with a new username, nickname, message and
            // ticket, so one row carries Latin letters.
            JsonObject amy = requests().get(0).getAsJsonObject().deepCopy();
            amy.addProperty("username", "wxid_amy");
            amy.addProperty("nickname", "Amy");
            amy.addProperty("content", "hello");
            amy.addProperty("ticket", "v1_ticket_amy");
            requests().add(amy);
        }
        Activity requests = openRequests();
        RecyclerView list = (RecyclerView) requests.findViewById(R.id.recycler_view);
        assertTrue(until(() -> list.getChildCount() == 2));
        View bar = requests.findViewById(R.id.indexBar);
        // Row 1 is A. Only Amy remains, so the letter filter goes by the nickname.
        touch(bar, MotionEvent.ACTION_DOWN, 1);
        touch(bar, MotionEvent.ACTION_UP, 1);
        assertTrue(until(() -> texts(list).equals("Amy\nhello\n接受\n")));
        SearchView search = (SearchView) requests.findViewById(R.id.search_view);
        search.setQuery("钱", false);
        assertTrue(until(() -> list.getVisibility() == View.GONE));
        search.setQuery("hel", false);
        assertTrue(until(() -> list.getVisibility() == View.VISIBLE));

        synchronized (server) {
            // Amy was appended after the two stored requests, at index 2. Removing her there makes
            // the server refuse the accept with 好友请求不存在, and her row stays.
            requests().remove(2);
        }
        list.getChildAt(0).findViewById(R.id.btn_extra).performClick();
        assertTrue(until(() -> "好友请求不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Amy\nhello\n接受\n", texts(list));
    }

    private static void chooseFirstAccount(MainActivity main) {
        RecyclerView accounts = (RecyclerView) main.findViewById(R.id.wechat_list);
        // Waits for the account list before tapping its first row, then runs 500 ms of delayed
        // main-looper tasks.
        until(() -> accounts.getChildCount() > 0);
        accounts.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private Activity openRequests() {
        MainActivity main = signIn();
        main.findViewById(R.id.newfriend_item).performClick();
        return next(main);
    }

    /**
     * Returns the live array, so changes made through it edit the stub's state directly. Callers
     * hold the server lock.
     */
    private JsonArray requests() {
        return server.state().getAsJsonArray("wechats").get(0).getAsJsonObject().getAsJsonArray("newfriends");
    }

    /** Touches the A–Z bar on its row: 0 is "全", 1 "A" … 26 "Z". */
    static void touch(View bar, int action, int row) {
        // The bar is split into 28 equal bands and the touch lands at the middle of the given
        // band. For example, with a height of 560 px, row 3 gives y = 560 × 3.5 / 28 = 70. x is
        // the middle of the bar.
        float y = bar.getHeight() * (row + 0.5f) / 28;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0));
    }
}
