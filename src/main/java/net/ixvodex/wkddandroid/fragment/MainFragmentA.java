/*
 * Shows the chat list in a RecyclerView under the current WeChat nickname, with a group filter
 * popup and a long-press menu for editing a remark name or pinning a chat. onCreateView builds the
 * views, adapter and ChatListLoader, then a single-thread executor. refreshData and filterByGroup
 * queue load tasks on that executor. The handler and the group-select callback both hold this
 * fragment. onDestroyView shuts the executor down, so refreshData does nothing until the next view
 * exists.
 */
package net.ixvodex.wkddandroid.fragment;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.adapter.WeChatMsgAdapter;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.MessageBeanUsedInUI;
import net.ixvodex.wkddandroid.bean.ParaInfo;
import net.ixvodex.wkddandroid.util.DensityUtil;
import net.ixvodex.wkddandroid.util.EmojiConverter;
import net.ixvodex.wkddandroid.util.Logger;
import net.ixvodex.wkddandroid.view.EmptyView;
import net.ixvodex.wkddandroid.view.InputPopupWindow;
import net.ixvodex.wkddandroid.view.ProgressHudHelper;
import net.ixvodex.wkddandroid.wechat.ChatListLoader;
import net.ixvodex.wkddandroid.wechat.callback.ResultCallback;

public class MainFragmentA extends Fragment {
    RecyclerView recyclerView;
    WeChatMsgAdapter adapter;
    ChatListLoader dataLoader;
    private static MainFragmentA instance;
    ResultCallback listener;
    EmptyView emptyView;
    private ExecutorService executor;
    ProgressHudHelper loadingDialog;
    private TextView titleText;
    /**
     * Items of the group popup; showGroupPopup clears and refills this list on each call, with 全部
     * always first.
     */
    ArrayList<String> groupNames = new ArrayList<String>();
    /**
     * Index into the adapter that onContextItemSelected reads, so it must be set before a menu
     * item is chosen.
     */
    int selectedPosition;
    private LinearLayout rootLayout;
    /**
     * Pids of pinned chats, used as a set: every value is true and only the key is tested.
     */
    Map<String, Boolean> pinnedPids = new HashMap<String, Boolean>();
    /**
     * Exists from field initialisation, before any view, so onCreateView can hand it to
     * ChatListLoader.
     */
    public Handler handler = new MainListHandler(this);
    private ImageView arrowIcon;
    private TextView filterText;

    /**
     * filterText is assigned in onCreateView, so a call before that throws NullPointerException.
     */
    public void setFilterText(String text){
        filterText.setText(text);
    }

    /**
     * The first fragment constructed becomes the shared instance. A later one replaces it once it
     * is created, as a system re-creation is.
     */
    public MainFragmentA() {
        if (instance == null) {
            instance = this;
        }
    }

    /**
     * Returns the fragment created last, or builds the first one.
     */
    public static MainFragmentA getInstance() {
        if (instance == null) {
            instance = new MainFragmentA();
        }
        return instance;
    }

    //刷新主页
    public void refreshData(){
        // Also covers the time after onDestroyView, which nulls the executor.
        if (executor == null) return;
        Logger.log("chong","refreshShowA");
        try {
            if (WKDDApplication.getInstance().customerServiceInfo.getWeChat() != null) {
                // The nickname passes through EmojiConverter.replaceEmojis here, while
                // filterByGroup sets it unchanged.
                titleText.setText(EmojiConverter.replaceEmojis(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNickname(), true, ""));
            } else {
                titleText.setText("全部");
            }
            // Unlike filterByGroup, this path does not show the loading dialog, and the task is
            // given only the fragment.
            MessageLoadTask task = new MessageLoadTask(this);
            executor.execute(task);
        } catch (Exception e) {
            // Any exception while reading the service info, setting the title or queuing the task,
            // such as a missing customerServiceInfo, only dismisses the dialog.
            loadingDialog.dismiss();
        }
    }

    /**
     * Synchronized on the fragment, so two group switches set currentGroup and queue their tasks
     * one at a time.
     */
    public synchronized void filterByGroup(String group) {
        if (WKDDApplication.getInstance().customerServiceInfo.getWeChat() != null){
            titleText.setText(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNickname());
        }else {
            titleText.setText("全部");
        }
        // An empty name and 全部 both mean no filter: currentGroup becomes null and the task is
        // built with a null group.
        if (TextUtils.isEmpty(group) || "全部".equals(group)) {
            currentGroup = null;
            group = null;
        } else {
            currentGroup = group;
        }

        // The single worker runs tasks in the order they are queued, so the group chosen last is
        // loaded last.
        loadingDialog.show(null);
        MainALoadTask task = new MainALoadTask(this, group);
        executor.execute(task);
    }
    /**
     * Current filter group, or null for all; only filterByGroup sets it.
     */
    String currentGroup = null;

    public void showGroupPopup() {
        ListPopupWindow popupWindow = new ListPopupWindow(getActivity());
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_round_blackground));
        popupWindow.setWidth(400);
        popupWindow.setHeight(900);
        groupNames.clear();
        groupNames.add("全部");
        // Every ParaInfo keyed friendgroup appends its groups; duplicates are kept.
        for (ParaInfo info : WKDDApplication.getInstance().paraInfoArrayList) {
            if ("friendgroup".equals(info.getKey())) {
                String shared = info.getVal();
                // Parses a bracketed list with one quoted name per CRLF line: ["A",\r\n"B"]
                // becomes "A", and "B", which the loop turns into A and B. Brackets inside names
                // are removed too.
                String[] groups = shared.replaceAll("\\[", "").replaceAll("]", "").split("\r\n");
                for (String g : groups) {
                    String trim = g.trim().replaceAll("\",", "").replaceAll("\"", "").trim();
                    // Skips blank pieces, such as one left by a trailing CRLF.
                    if (!TextUtils.isEmpty(trim)) {
                        groupNames.add(trim);
                    }
                }
            }
        }

        // ArrayAdapter works on groupNames itself, so the list must not change while the popup is
        // open.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_select_popup, groupNames);
        popupWindow.setAdapter(adapter);
        popupWindow.setModal(true);
        popupWindow.setHorizontalOffset(-20);
        popupWindow.setVerticalOffset(-20);
        popupWindow.setOnItemClickListener(new PopupItemClickListener(this, popupWindow));
        popupWindow.setAnchorView(filterText);
        popupWindow.show();
        // getListView returns the list only after show() has built it, so the selector, padding
        // and divider are set after show.
        popupWindow.getListView().setSelector(R.color.select_popup_item_bg);
        //设置item无缝隙排列
        popupWindow.getListView().setPadding(20, 3, 10, 3);
        popupWindow.getListView().setDivider(new ColorDrawable(0xffE8E8E8));
        popupWindow.getListView().setDividerHeight(DensityUtil.dip2px(getActivity(), 0.3f));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        final MessageBeanUsedInUI message = adapter.getMessage(selectedPosition);
        // Id 2 opens an input popup whose save listener gets this message; id 3 toggles pinning;
        // other ids go straight to the superclass.
        if (item.getItemId() == 2) {//修改备注名称
            final InputPopupWindow popupWindow = new InputPopupWindow(getActivity(), 2);
            popupWindow.setButtonAction(new RemarkSaveClickListener(this, popupWindow, message), "修改备注名称");
            popupWindow.showAtLocation(rootLayout, Gravity.CENTER_VERTICAL, 0, 0);
        } else if (item.getItemId() == 3) {
            // Unpinning restores the sort time from the message's own messagetime.
            if (pinnedPids.containsKey(message.getPid())) {
                pinnedPids.remove(message.getPid());
                message.setTime(message.getMessagetime());
            } else {
                pinnedPids.put(message.getPid(), true);
                // A year ahead, reckoned in long so that it does not overflow
                message.setTime(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365);
            }
            // Sorts the list getMessages returns in place, then redraws all rows so the toggled
            // chat moves by its new time.
            Collections.sort(adapter.getMessages(), new MessageTimeComparator(this)); // 重新排序
            adapter.notifyDataSetChanged();
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One the framework creates again, after the activity was recreated, replaces the old one.
        instance = this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes a new executor with the next view.
        executor.shutdown();
        // A null executor turns refreshData into a no-op until the next onCreateView.
        executor = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_a, container, false);
        loadingDialog = ProgressHudHelper.create(getActivity());
        // In this file the dialog is dismissed only when refreshData fails.
        loadingDialog.show(null);
        dataLoader = new ChatListLoader(this, handler);
        titleText = (TextView) view.findViewById(R.id.mainTitleText);
        rootLayout = (LinearLayout) view.findViewById(R.id.fragmentMainA);
        arrowIcon = (ImageView) view.findViewById(R.id.mainMenuIcon);
        arrowIcon.setOnClickListener(new MenuToggleClickListener(this));
        filterText = (TextView) view.findViewById(R.id.msgAFilterText);
        filterText.setOnClickListener(new MainAGroupPopupClickListener(this));
        // Must follow the lookup of filterText above, since setFilterText writes to it.
        setFilterText("全部▼");
        listener = new MainAGroupSelectCallback(this);
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        emptyView.setIcon(R.drawable.icon_no_message_prompt);
        emptyView.setTip(getString(R.string.msgalistempty));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new WeChatMsgAdapter(getActivity());
        adapter.setListener(new MessageContextMenuListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Paint paint = new Paint();
        paint.setStrokeWidth(1f);
        paint.setColor(getResources().getColor(R.color.message_line));
        paint.setAntiAlias(true);
        //显示一个 item 格的底部分割线
        RecyclerView.ItemDecoration itemDecoration = new
                com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration(getActivity())
                .paint(paint)
                .marginResId(R.dimen.message_line_margin_left,R.dimen.message_line_margin_right)
                .build();
        //添加自定义分割线
        recyclerView.addItemDecoration(itemDecoration);

        // Single worker thread, created last. refreshData called before onCreateView returns at
        // once; filterByGroup called before it has no executor to use.
        executor = Executors.newSingleThreadExecutor();
        return view;
    }
}
