/*
 * Shows one user row: the department, the name, and either a horizontal strip of the user's WeChat
 * accounts or an empty notice. Rows share their horizontal position through the activity. The
 * scroll listener sums each scroll step into scrollOffset, and on the first scroll after a reset
 * it jumps by the activity's shared offset. saveScrollOffset runs when the row is detached and
 * resets both fields.
 */
package net.ixvodex.wkddandroid.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.bean.User;
import net.ixvodex.wkddandroid.view.BaseHolder;

class StatisticsWechatUserHolder extends BaseHolder<User> {
    final StatisticsWechatActivity activity;
    private TextView nameView = (TextView) itemView.findViewById(R.id.name_view);
    private TextView emptyView = (TextView) itemView.findViewById(R.id.emptyView);
    private TextView deptView = (TextView) itemView.findViewById(R.id.dept_view);
    RecyclerView chatList = (RecyclerView) itemView.findViewById(R.id.wechat_list);
    /**
     * Set by bind and read by the account adapter each time it counts or binds accounts.
     */
    User user;
    /**
     * Stays false until the first scroll after a reset, at which point the listener applies the
     * shared offset once.
     */
    boolean scrollScheduled = false;
    /**
     * The sum of horizontal scroll deltas since the last reset, in pixels.
     */
    int scrollOffset;

    public StatisticsWechatUserHolder(StatisticsWechatActivity activity, int type, ViewGroup parent, int typeId) {
        super(type, parent, typeId);
        this.activity = activity;
        chatList.addOnScrollListener(new StatisticsWechatUserScrollListener(this, activity));
    }

    // Hands the horizontal offset to the activity so the next bound row can restore it
    public void saveScrollOffset() {
        activity.sharedScrollOffset = scrollOffset;
        // Resetting both fields lets a recycled holder apply the shared offset again and count
        // from zero for its next user.
        scrollScheduled = false;
        scrollOffset = 0;
    }

    @Override
    public void bind(User data, int position) {
        user = data;
        // A null or empty department name hides the department line.
        if (!TextUtils.isEmpty(data.getDeptname())) {
            deptView.setVisibility(View.VISIBLE);
            deptView.setText(data.getDeptname());
        } else {
            deptView.setVisibility(View.GONE);
        }
        nameView.setText(data.getName());
        if (data.getWeChats() == null || data.getWeChats().size() == 0) {
            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            // The empty notice is 120 percent of a fifth of the screen width. For example, 1080 /
            // 5 = 216, and 216 * 120 / 100 = 259 pixels with integer division.
            params.height = (activity.screenWidth / 5) * 120 / 100;
            params.width = activity.screenWidth;
            emptyView.setLayoutParams(params);
            emptyView.setVisibility(View.VISIBLE);
            chatList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            chatList.setVisibility(View.VISIBLE);
        }
        // A new layout manager and adapter are set on every bind so the strip shows this user's
        // accounts. The adapter reads user, which is why that field is assigned first.
        chatList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        chatList.setBackgroundResource(R.color.statistics_list_bg);
        chatList.setAdapter(new StatisticsWechatChatAdapter(this));
    }
}
