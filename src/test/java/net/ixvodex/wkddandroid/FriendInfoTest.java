/*
 * Tests the friend profile screen reached through contacts, a chat and its friend button. The
 * profile shows the stored fields, edits text rows through an input popup and edits group,
 * business state and tags in picker activities. Each picker's result is handed back by hand with
 * back, and the picker must have finished first. Saving writes to the stub and is checked both in
 * the stub's state and in the body the screen kept, read by reflection. A refused save keeps the
 * edits on screen, the back key asks before discarding, and the tag editor chooses, replaces,
 * resets, searches and cancels.
 */
package net.ixvodex.wkddandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.ixvodex.wkddandroid.activity.FriendInfoActivity;
import net.ixvodex.wkddandroid.activity.MainActivity;
import net.ixvodex.wkddandroid.application.WKDDApplication;

public class FriendInfoTest extends AppTest {

    @Test
    public void profileShowsEditsAndSaves() throws Exception {
        synchronized (server) {
            // Two stored business states joined by | are expected on screen as 已报价>>售后中.
            chen().addProperty("bisval", "已报价|售后中");
        }
        FriendInfoActivity info = openProfile();
        assertTrue(until(() -> ((ImageView) info.findViewById(R.id.friend_info_avatar)).getDrawable() != null));
        assertEquals("陈一\n姓名\n陈一\n年龄\n35\n电话\n备注\n分组\n意向客户\n业务状态\n已报价>>售后中\n标签\nVIP\n数码\n",
                texts(info.findViewById(R.id.friendinfo_name).getRootView()).replaceFirst("(?s).*?保存\n", ""));

        // Each pair is a tappable row and the text view that shows its value. Each row is tapped,
        // the value is confirmed in the popup, and the value must then be shown.
        int[][] rows = {{R.id.friend_info_name_layout, R.id.friend_info_name}, {R.id.friend_info_age_layout, R.id.friend_info_age},
                {R.id.friend_info_mobile_layout, R.id.friend_info_mobile}, {R.id.friend_info_remark_layout, R.id.friend_info_remark}};
        String[] values = {"陈大", "36", "13712345678", "老顾客"};
        for (int i = 0; i < rows.length; i++) {
            info.findViewById(rows[i][0]).performClick();
            confirm(values[i]);
            assertEquals(values[i] + "\n", texts(info.findViewById(rows[i][1])));
        }

        Activity groups = pick(info, R.id.friend_info_group_layout);
        ((ListView) groups.findViewById(R.id.select_group_list)).performItemClick(null, 1, 1);
        back(info, groups);
        Activity states = pick(info, R.id.friend_info_status_layout);
        assertEquals("业务状态\n确定\n已报价\n已成交\n售后中\n", texts(states.getWindow().getDecorView()));
        ListView stateList = (ListView) states.findViewById(R.id.select_group_list);
        // Item 1 (已成交) is toggled on and item 2 (售后中), already chosen, is toggled off, leaving
        // 已报价>>已成交.
        stateList.performItemClick(null, 1, 1);
        stateList.performItemClick(null, 2, 2);
        states.findViewById(R.id.confirm_button).performClick();
        back(info, states);
        Activity tags = pick(info, R.id.friend_info_tags_layout);
        find(tags.findViewById(R.id.linear_tags_container_edit), "家居").performClick();
        tags.findViewById(R.id.linear_confirm_tags_edit).performClick();
        back(info, tags);
        assertEquals("老客户\n", texts(info.findViewById(R.id.friend_info_group)));
        assertEquals("已报价>>已成交\n", texts(info.findViewById(R.id.friend_info_status)));
        assertEquals("VIP\n数码\n家居\n", texts(info.findViewById(R.id.friend_info_tags)));

        info.findViewById(R.id.friendinfo_apply).performClick();
        assertTrue(until(info::isFinishing));
        assertEquals("信息保存成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            JsonObject chen = chen();
            // The stub stores business states and tag ids joined by |. With 家居 added, the tags
            // become t1|t3|t4.
            assertEquals("陈大|36|13712345678|老顾客|老客户|已报价|已成交|t1|t3|t4", String.join("|", chen.get("name").getAsString(),
                    chen.get("age").getAsString(), chen.get("mobile").getAsString(), chen.get("remark").getAsString(),
                    chen.get("groupname").getAsString(), chen.get("bisval").getAsString(), chen.get("tagval").getAsString()));
        }
        JSONObject sent = sent(info);
        // The kept body lists only changes: 已成交 added, 售后中 removed and tag t4 added.
        assertEquals("[\"已成交\"]|[\"售后中\"]|[\"t4\"]", sent.get("newbiss") + "|" + sent.get("deletebigss") + "|" + sent.get("newtags"));
    }

    @Test
    public void emptyEditAndRefusedSaveKeepTheChangesUntilDiscarded() {
        FriendInfoActivity info = openProfile();
        info.findViewById(R.id.friend_info_remark_layout).performClick();
        // An empty remark is refused with a toast and the popup stays open, so the second confirm
        // reuses it.
        PopupWindow input = confirm("");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        confirm("老顾客");

        synchronized (server) {
            // With the friend removed from the stub, the save is refused with 好友不存在; the screen
            // stays open and keeps the edited remark.
            server.state().getAsJsonArray("wechats").get(0).getAsJsonObject().getAsJsonArray("friends").remove(chen());
        }
        info.findViewById(R.id.friendinfo_apply).performClick();
        assertTrue(until(() -> "好友不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(info.isFinishing());
        assertEquals("老顾客\n", texts(info.findViewById(R.id.friend_info_remark)));

        // Back with unsaved changes asks whether to save; 放弃 closes the screen without saving.
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("好友详情内容所有改动，是否保存？\n放弃\n保存\n", texts(ask));
        find(ask, "放弃").performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void tagEditorChoosesReplacesResetsSearchesAndReturns() {
        FriendInfoActivity info = openProfile();
        Activity tags = pick(info, R.id.friend_info_tags_layout);
        View chosen = tags.findViewById(R.id.taggroups_editwindow_other);
        View groups = tags.findViewById(R.id.linear_tags_container_edit);
        // The chosen strip starts with the friend's two tags; the group area lists a reset button
        // and each group's tags.
        assertEquals("VIP\n数码\n", texts(chosen));
        assertEquals("重置\n客户等级:\nVIP\n普通\n兴趣:\n家居\n数码\n", texts(groups));

        // Choosing 普通 replaces VIP from the same 客户等级 group instead of adding to it.
        find(groups, "普通").performClick();
        assertEquals("数码\n普通\n", texts(chosen));
        ((SearchView) tags.findViewById(R.id.SearchView)).setQuery("家", false);
        // Searching filters the group area down to matching tags, keeps the group titles and
        // leaves the chosen strip alone.
        assertEquals("重置\n客户等级:\n兴趣:\n家居\n", texts(groups));
        assertEquals("数码\n普通\n", texts(chosen));
        ((SearchView) tags.findViewById(R.id.SearchView)).setQuery("", false);
        find(groups, "家居").performClick();
        find(groups, "数码").performClick();
        assertEquals("普通\n家居\n", texts(chosen));
        // After 重置 only 家居 stays chosen, and the reset button no longer appears in the group area.
        find(groups, "重置").performClick();
        assertEquals("家居\n", texts(chosen));
        assertEquals("客户等级:\nVIP\n普通\n兴趣:\n家居\n数码\n", texts(groups));
        ((SearchView) tags.findViewById(R.id.SearchView)).setQuery("家", false);
        assertEquals("客户等级:\n兴趣:\n家居\n", texts(groups));

        tags.findViewById(R.id.linear_confirm_tags_edit).performClick();
        // Confirming ends with result code 12 and the chosen tag ids in valt, here just t4.
        assertEquals(12, shadowOf(tags).getResultCode());
        assertEquals("t4", shadowOf(tags).getResultIntent().getStringExtra("valt"));
        Activity again = pick(info, R.id.friend_info_tags_layout);
        find(again.findViewById(R.id.linear_tags_container_edit), "家居").performClick();
        // Cancelling after a change finishes with RESULT_CANCELED and no result intent.
        again.findViewById(R.id.linear_cancel_tags_edit).performClick();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertNull(shadowOf(again).getResultIntent());
    }

    /** From the start: contacts, 陈一's chat, its friend button. */
    private FriendInfoActivity openProfile() {
        MainActivity main = signIn();
        startHeart();
        // Waits for the app's tag groups to load, so the tag editor has groups to show.
        assertTrue(until(() -> !WKDDApplication.getInstance().tagGroupArrayList.isEmpty()));
        View tab = (View) main.findViewById(R.id.newfriend_item).getParent();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerView);
        ((SearchView) tab.findViewById(R.id.searchView)).setQuery("陈", false);
        assertTrue(until(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        Activity chat = next(main);
        chat.findViewById(R.id.chat_title_friend_button).performClick();
        return next(chat);
    }

    /** Types the text into the open input popup and confirms it. */
    private static PopupWindow confirm(String text) {
        // The popup is returned so a caller can check that it stayed open after a refused value.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_input)).setText(text);
        popup.getContentView().findViewById(R.id.btn_save).performClick();
        return popup;
    }

    /** Taps the row and builds the picker it starts. */
    private static Activity pick(Activity info, int row) {
        info.findViewById(row).performClick();
        return next(info);
    }

    /** Hands the picker's result back to the profile. */
    private static void back(Activity info, Activity picker) {
        assertTrue(picker.isFinishing());
        // The picker's own intent stands in as the request intent here, unlike ChatTest's back,
        // which takes the recorded started intent.
        shadowOf(info).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private JsonObject chen() {
        return server.state().getAsJsonArray("wechats").get(0).getAsJsonObject().getAsJsonArray("friends").get(0).getAsJsonObject();
    }

    /** The setdoc body the profile sent last (kept by the screen as its new baseline). */
    private static JSONObject sent(FriendInfoActivity info) throws Exception {
        // Reads the profile's private originalJson field by reflection.
        java.lang.reflect.Field field = FriendInfoActivity.class.getDeclaredField("originalJson");
        field.setAccessible(true);
        return (JSONObject) field.get(info);
    }
}
