/*
 * Exercises the statistics features under Robolectric: the info tab's counters,
 * StatisticsActivity's chart, table, ranges and pickers, department grants, request failures and
 * the per-account online list. Server state is edited under the server's lock, mostly before
 * signing in. openSelect signs in, declines the update, starts the heartbeat and waits for the
 * users; openStatistics builds on it and waits for the first 7-day load. The static
 * StatisticsActivity.mAxisXValues and WKDDApplication.userArrayList serve as signals that loading
 * has finished.
 */
package net.ixvodex.wkddandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.itheima.wheelpicker.WheelPicker;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import net.ixvodex.wkddandroid.activity.MainActivity;
import net.ixvodex.wkddandroid.activity.StatisticsActivity;
import net.ixvodex.wkddandroid.activity.StatisticsWechatActivity;
import net.ixvodex.wkddandroid.application.WKDDApplication;

public class StatisticsTest extends AppTest {

    @Test
    public void infoTabCountsTheAccountsAndFriends() {
        // A loginstate of 0 on the second account leaves one of the two accounts online, as the
        // counts below expect: 1 online, 1 offline, 2 in all.
        accountBOffline();
        MainActivity main = signIn();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        View info = main.findViewById(R.id.onlineCountText).getRootView();
        assertTrue(until(() -> texts(info).contains("在线微信\n1\n离线微信\n1\n微信总数\n2\n好友总数\n5\n")));
    }

    @Test
    public void statisticsShowTheChosenAccountsTalksAsChartAndTable() {
        StatisticsActivity stats = openStatistics();
        LineChartView chart = (LineChartView) stats.findViewById(R.id.statistics_view_chart);
        View table = stats.findViewById(R.id.statistics_view_table);
        assertEquals("本人-张三-小助手A", text(stats, R.id.statistics_info_text));
        // The first of the four lines holds the totals, one point per day of the 7-day range; its
        // sixth point counts 1.
        List<PointValue> total = chart.getLineChartData().getLines().get(0).getValues();
        assertEquals(4, chart.getLineChartData().getLines().size());
        assertEquals(7, total.size());
        assertEquals(1f, total.get(5).getY(), 0);
        stats.findViewById(R.id.statistics_tab_table).performClick();
        assertTrue(chart.getVisibility() == View.GONE && table.getVisibility() == View.VISIBLE);
        // A table row gives the date and then seven counts, here for yesterday.
        assertTrue(texts(table).contains(day(1) + "\n1\n1\n0\n1\n0\n1\n0\n"));
        stats.findViewById(R.id.statistics_tab_range_4).performClick();
        // Fewer than 7 axis values and a hidden HUD mean the fourth range has loaded; its rows are
        // dated by year and month only.
        assertTrue(until(() -> StatisticsActivity.mAxisXValues.size() < 7 && !hud().isShowing()));
        assertTrue(texts(table).contains(LocalDate.now().toString().substring(0, 7) + "\n"));
        int[] rows = {7, 30, 12};
        int[] ranges = {R.id.statistics_tab_range_1, R.id.statistics_tab_range_2, R.id.statistics_tab_range_3};
        String[] labels = {"近7天", "近30天", "近12月"};
        // The ranges are checked from 12 months down to 7 days. Each waits until the table has one
        // child more than its rows, e.g. 13 for 12 months, and the HUD is hidden.
        for (int i = 2; i >= 0; i--) {
            assertEquals(labels[i], text(stats, ranges[i]));
            stats.findViewById(ranges[i]).performClick();
            int expected = rows[i];
            assertTrue(until(() -> ((ViewGroup) table).getChildCount() == expected + 1 && !hud().isShowing()));
        }

        stats.findViewById(R.id.statistics_info_text).performClick();
        // Advances the main looper's clock by 100 ms so that delayed work for the picker panel
        // runs before the wheels are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Each tap lands one row below the middle, which moves that wheel to the next item.
        tap(stats, R.id.statistics_picker_dept, 1);
        tap(stats, R.id.statistics_picker_wechat, 1);
        stats.findViewById(R.id.statistics_picker_btn_select).performClick();
        assertEquals(View.GONE, stats.findViewById(R.id.statistics_picker_panel).getVisibility());
        assertEquals("客服一部-张三-小助手B", text(stats, R.id.statistics_info_text));
        assertTrue(until(() -> texts(table).contains(day(3) + "\n2\n0\n0\n0\n1\n0\n1\n")));
        stats.findViewById(R.id.statistics_tab_chart).performClick();
        assertTrue(chart.getVisibility() == View.VISIBLE && table.getVisibility() == View.GONE);
    }

    @Test
    public void pickersOfferOnlyTheGrantedDepartmentsAndAUserWithoutAccountsLoadsNothing() {
        synchronized (server) {
            JsonObject zhang = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
            // authval 0 with grantval ["2"] limits the first user to the department listed in the
            // grant.
            zhang.addProperty("authval", "0");
            zhang.addProperty("grantval", "[\"2\"]");
        }
        StatisticsActivity stats = openStatistics();
        stats.findViewById(R.id.statistics_info_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(stats, R.id.statistics_picker_dept, 1);
        stats.findViewById(R.id.statistics_picker_btn_select).performClick();
        // The picked entry has no account part and no HUD appears, so no statistics were loaded
        // for it.
        assertEquals("客服二部-李四", text(stats, R.id.statistics_info_text));
        assertFalse(hud().isShowing());
    }

    @Test
    public void failedRequestClosesTheHudAndShowsTheError() {
        StatisticsActivity stats = openStatistics();
        synchronized (server) {
            // The token is revoked only after the screen has loaded, so just the next request
            // fails.
            server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("token", "revoked");
        }
        stats.findViewById(R.id.statistics_tab_range_3).performClick();
        // The HUD shows as soon as the range is clicked; the failure must then close it and show
        // the error toast.
        assertTrue(hud().isShowing());
        assertTrue(until(() -> !hud().isShowing()));
        assertEquals("加载数据出现错误...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatStatisticsMarkEachUsersAccountsOnlineOrOffline() {
        accountBOffline();
        Activity select = openSelect();
        select.findViewById(R.id.statistics_select_wechat).performClick();
        StatisticsWechatActivity wechats = next(select);
        View list = wechats.findViewById(R.id.RecyclerView);
        // Each user is listed with their department and one status per account; a user without
        // accounts gets a single placeholder line.
        assertTrue(until(() -> texts(list).equals("张三\n本人\n在线\n离线\n张三\n客服一部\n在线\n离线\n李四\n客服二部\n暂无微信号\n")));
        assertFalse(hud().isShowing());
    }

    private void accountBOffline() {
        synchronized (server) {
            server.state().getAsJsonArray("wechats").get(1).getAsJsonObject().addProperty("loginstate", "0");
        }
    }

    /** Signs in, declines the update, lets the heartbeat bring the departments and users, and opens the statistics choice. */
    private static Activity openSelect() {
        MainActivity main = signIn();
        // The newer server version raises the upgrade dialog, and its negative button declines it
        // before the heartbeat starts.
        assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        startHeart();
        // userArrayList is static and is filled from the heartbeat; a size of 2 means both users
        // have arrived.
        assertTrue(until(() -> WKDDApplication.userArrayList.size() == 2));
        main.findViewById(R.id.statistics_entry).performClick();
        return next(main);
    }

    private static StatisticsActivity openStatistics() {
        // mAxisXValues is static and outlives a test, so it is emptied first; otherwise a previous
        // test's 7 values would end the wait below at once.
        StatisticsActivity.mAxisXValues.clear();
        Activity select = openSelect();
        select.findViewById(R.id.statistics_select_statistics).performClick();
        StatisticsActivity stats = next(select);
        assertTrue(until(() -> !hud().isShowing() && StatisticsActivity.mAxisXValues.size() == 7));
        return stats;
    }

    /**
     * KProgressHUD shows a plain Dialog, so the latest dialog shown is taken to be the HUD.
     */
    private static Dialog hud() {
        return ShadowDialog.getLatestDialog();
    }

    private static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the wheel's row that lies the given number of rows below its middle one. */
    private static void tap(Activity activity, int id, int below) {
        WheelPicker picker = (WheelPicker) activity.findViewById(id);
        // Rows are a fifth of the height and the middle row has index 2. For a 500-pixel wheel and
        // below 1, y is 100 × 3.5 = 350, inside row 3, which WheelPicker turns into current + 1 on
        // release.
        float y = picker.getHeight() / 5f * (2 + below + 0.5f);
        // Down and up at the same point make no drag, so the picker treats the pair as a tap.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
