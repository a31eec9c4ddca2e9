/*
 * Shows the mass-send conversations of the selected WeChat account, or of all accounts when none
 * is selected, in a RecyclerView with an empty-state view. onCreateView builds the views and a
 * single-thread executor, then calls refresh. refresh sets the title and hands a
 * MainBRefreshRunnable to that executor. buildMessageList reads the application-wide
 * customerServiceInfo, turns batches and stored batch messages into UI beans, sorts them with
 * BatchTimeComparator and posts a MainBListUpdateRunnable with the list to the handler. The
 * executor exists only between onCreateView and onDestroyView, and refresh queues nothing outside
 * that window.
 */
package net.ixvodex.wkddandroid.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.adapter.WeChatBatchMsgAdapter;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Batch;
import net.ixvodex.wkddandroid.bean.BatchMessageBeanUsedInUI;
import net.ixvodex.wkddandroid.bean.BatchMsg;
import net.ixvodex.wkddandroid.bean.BatchMsgInfo;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.util.DateUtil;
import net.ixvodex.wkddandroid.util.EmojiConverter;
import net.ixvodex.wkddandroid.view.EmptyView;

/**
 * The first fragment constructed becomes the shared instance; a later one, such as the framework
 * recreating the fragment, replaces it once it is created.
 */
public class MainFragmentB extends Fragment {
    /**
     * Returned by getInstance. The constructor sets it only while it is empty, but every onCreate
     * overwrites it, so it points at the fragment whose onCreate ran last.
     */
    private static MainFragmentB instance;
    /**
     * These three package-private view fields are set in onCreateView; on an instance made by
     * getInstance whose view was never created they stay null.
     */
    RecyclerView recyclerView;
    EmptyView emptyView;
    WeChatBatchMsgAdapter adapter;
    // 查询线程池
    private ExecutorService executor;
    // 标题栏
    private TextView titleView;
    private LinearLayout headerLayout;
    private ImageView expandButton;
    private TextView badgeView;


    private ArrayList<String> pendingNames = new ArrayList<String>();
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * runnables posted from buildMessageList run on that thread whichever thread built the list.
     */
    public Handler handler = new Handler();

    /**
     * Only the first fragment constructed claims the shared slot here; later ones must wait for
     * onCreate to take it over.
     */
    public MainFragmentB() {
        if (instance == null) {
            instance = this;
        }
    }

    /**
     * Returns the instance created last, and creates one if none exists yet.
     */
    public static MainFragmentB getInstance() {
        // A fragment created here is not attached, so refresh on it changes nothing: titleView and
        // executor are both still null.
        if (instance == null) {
            instance = new MainFragmentB();
        }
        return instance;
    }

    /**
     * 对群发消息进行封装放到一个集合中
     */
    final ArrayList<BatchMessageBeanUsedInUI> buildMessageList() {
        ArrayList<BatchMessageBeanUsedInUI> msgList = new ArrayList<BatchMessageBeanUsedInUI>();
        // A non-null getWeChat() means one account is selected; otherwise the else branch collects
        // batches from every account in getWeChats().
        if (WKDDApplication.getInstance().customerServiceInfo.getWeChat() != null) {
            if (WKDDApplication.getInstance().customerServiceInfo.getWeChat().getBatch() != null) {
                // The first pass takes at most the first 100 batch entries (indexes 0 to 99), but
                // the second pass below has no cap, so the final list can be longer than 100.
                for (int j = 0; j < WKDDApplication.getInstance().customerServiceInfo.getWeChat().getBatch().size(); j++) {
                    if (j >= 100)
                        break;
                    Batch mb = WKDDApplication.getInstance().customerServiceInfo.getWeChat().getBatch().get(j);
                    BatchMessageBeanUsedInUI b = new BatchMessageBeanUsedInUI();
                    b.setNickName(mb.getNickname());
                    b.setUin(mb.getUin());
                    b.setBatch(mb);
                    b.setHeadimgkey(mb.getHeadimgkey());
                    b.setUsername(mb.getUsername());
                    b.setMyHeadUrl(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getHeadimgurl());
                    b.setWechatkey(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getWechatkey());
                    b.setUnReadNum(WKDDApplication.getInstance().getBatchUnread(mb.getUin(), mb.getUsername()));
                    BatchMsgInfo bmi = WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().get(mb.getUsername());
                    if (bmi != null) {
                        // A stored record only supplies a preview when its uin matches the
                        // selected account; a same-username record from another account leaves the
                        // entry with no content and time 0.
                        if (bmi.getUin().equals(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getUin())) {
                            // The raw content of the newest message is used here, without the
                            // placeholder mapping applied in the other passes.
                            b.setMsgContent(bmi.getMsgList().get(bmi.getMsgList().size() - 1).getContent());
                            b.setTime(DateUtil.parseTime(bmi.getMsgList().get(bmi.getMsgList().size() - 1).getCreatetime()));
                        } else {
                            // Time 0 marks an entry with no usable stored message;
                            // BatchTimeComparator then orders it by that value.
                            b.setTime(0);
                        }
                    } else {
                        b.setTime(0);
                    }
                    msgList.add(b);
                }
                // Second pass: adds conversations that have stored messages for the selected
                // account but no entry in its batch list, so they still appear.
                if (WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap() != null) {
                    for (String key : WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().keySet()) {
                        BatchMsgInfo aBatchMsg = WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().get(key);
                        if (aBatchMsg != null) {
                            if (aBatchMsg.getUin().equals(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getUin())) {
                                boolean exists = false;
                                for (BatchMessageBeanUsedInUI batchMessageBeanUsedInUI : msgList) {
                                    // Duplicates are found by username alone, comparing each map
                                    // entry against every bean already in the list.
                                    if (batchMessageBeanUsedInUI.getUsername().equals(aBatchMsg.getUsername())) {
                                        exists = true;
                                        break;
                                    }
                                }
                                if (!exists) {
                                    BatchMessageBeanUsedInUI b = new BatchMessageBeanUsedInUI();
                                    b.setNickName(aBatchMsg.getNickName());
                                    b.setUin(aBatchMsg.getUin());
                                    b.setBatch(aBatchMsg.getBatch());
                                    b.setHeadimgkey(aBatchMsg.getHeadimgkey());
                                    b.setUsername(aBatchMsg.getUsername());
                                    b.setMyHeadUrl(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getHeadimgurl());
                                    b.setWechatkey(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getWechatkey());
                                    b.setUnReadNum(WKDDApplication.getInstance().getBatchUnread(aBatchMsg.getUin(), aBatchMsg.getUsername()));
                                    // The last element of the message list is taken as the newest
                                    // and becomes the preview line and timestamp.
                                    BatchMsg bm = aBatchMsg.getMsgList().get(aBatchMsg.getMsgList().size() - 1);
                                    String msgType = bm.getMsgtype();
                                    String msgContent = bm.getContent();
                                    // Messages of type "49", "34" and "3" show the placeholders
                                    // for file, voice and image instead of their content; any
                                    // other type shows its content as is.
                                    if ("49".equals(msgType)) {
                                        msgContent = "[文件]";
                                    } else if ("34".equals(msgType)) {
                                        msgContent = "[语音]";
                                    } else if ("3".equals(msgType)) {
                                        msgContent = "[图片]";
                                    }
                                    b.setMsgContent(msgContent);
                                    b.setTime(DateUtil.parseTime(aBatchMsg.getMsgList().get(aBatchMsg.getMsgList().size() - 1).getCreatetime()));
                                    msgList.add(b);
                                }
                            }
                        }
                    }
                }
            }

        } else {
            // All-accounts branch: batches from every WeChat are merged into one list, each bean
            // keeping the head URL and key of its own account.
            if (WKDDApplication.getInstance().customerServiceInfo.getWeChats() != null) {
                for (int i = 0; i < WKDDApplication.getInstance().customerServiceInfo.getWeChats().size(); i++) {
                    WeChat weChat = WKDDApplication.getInstance().customerServiceInfo.getWeChats().get(i);
                    // The cap counts the whole list across accounts: with 80 batches in account A
                    // and 50 in B, all 80 from A are added, then 20 from B before the inner check
                    // stops it at 100.
                    if (msgList.size() >= 100)
                        break;
                    // Accounts without a batch list are skipped rather than ending the loop.
                    if (weChat.getBatch() == null)
                        continue;
                    for (int j = 0; j < weChat.getBatch().size(); j++) {
                        if (msgList.size() >= 100)
                            break;
                        Batch mb = weChat.getBatch().get(j);
                        BatchMessageBeanUsedInUI b = new BatchMessageBeanUsedInUI();
                        b.setNickName(mb.getNickname());
                        b.setUin(mb.getUin());
                        b.setBatch(mb);
                        b.setHeadimgkey(mb.getHeadimgkey());
                        b.setUsername(mb.getUsername());
                        b.setMyHeadUrl(weChat.getHeadimgurl());
                        b.setWechatkey(weChat.getWechatkey());
                        b.setUnReadNum(WKDDApplication.getInstance().getBatchUnread(mb.getUin(), mb.getUsername()));
                        BatchMsgInfo bmi = WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().get(mb.getUsername());
                        // Unlike the selected-account pass, an empty message list is guarded here
                        // and falls back to time 0.
                        if (bmi != null && bmi.getMsgList().size() > 0) {
                            BatchMsg bm = bmi.getMsgList().get(bmi.getMsgList().size() - 1);
                            String msgType = bm.getMsgtype();
                            String msgContent = bm.getContent();
                            if ("49".equals(msgType)) {
                                msgContent = "[文件]";
                            } else if ("34".equals(msgType)) {
                                msgContent = "[语音]";
                            } else if ("3".equals(msgType)) {
                                msgContent = "[图片]";
                            }
                            b.setMsgContent(msgContent);
                            b.setTime(DateUtil.parseTime(bmi.getMsgList().get(bmi.getMsgList().size() - 1).getCreatetime()));
                        } else {
                            b.setTime(0);
                        }

                        msgList.add(b);
                    }
                }
                // Without a selected account there is no uin filter, so stored records of any
                // account that are missing from the list are added.
                if (WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap() != null) {
                    for (String key : WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().keySet()) {
                        BatchMsgInfo aBatchMsg = WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().get(key);
                        if (aBatchMsg != null) {
                            boolean exists = false;
                            for (BatchMessageBeanUsedInUI batchMessageBeanUsedInUI : msgList) {
                                // Null usernames never count as a match, so a stored record with a
                                // null username is always added as a new entry.
                                if(batchMessageBeanUsedInUI.getUsername() == null)
                                    continue;
                                if(aBatchMsg.getUsername() == null)
                                    continue;
                                if (batchMessageBeanUsedInUI.getUsername().equals(aBatchMsg.getUsername())) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                BatchMessageBeanUsedInUI b = new BatchMessageBeanUsedInUI();
                                b.setNickName(aBatchMsg.getNickName());
                                b.setUin(aBatchMsg.getUin());
                                b.setBatch(aBatchMsg.getBatch());
                                b.setHeadimgkey(aBatchMsg.getHeadimgkey());
                                b.setUsername(aBatchMsg.getUsername());
                                // No single account applies here, so the head URL and key come
                                // from the stored record itself.
                                b.setMyHeadUrl(aBatchMsg.getMyHeadUrl());
                                b.setWechatkey(aBatchMsg.getWechatkey());
                                b.setUnReadNum(WKDDApplication.getInstance().getBatchUnread(aBatchMsg.getUin(), aBatchMsg.getUsername()));
                                BatchMsg bm = aBatchMsg.getMsgList().get(aBatchMsg.getMsgList().size() - 1);
                                String msgType = bm.getMsgtype();
                                String msgContent = bm.getContent();
                                if ("49".equals(msgType)) {
                                    msgContent = "[文件]";
                                } else if ("34".equals(msgType)) {
                                    msgContent = "[语音]";
                                } else if ("3".equals(msgType)) {
                                    msgContent = "[图片]";
                                }
                                b.setMsgContent(msgContent);
                                b.setTime(DateUtil.parseTime(aBatchMsg.getMsgList().get(aBatchMsg.getMsgList().size() - 1).getCreatetime()));
                                msgList.add(b);
                            }
                        }
                    }

                }
            }
        }
        // Sorting happens before the post, so the runnable receives the list already in final
        // order.
        Collections.sort(msgList, new BatchTimeComparator(this));
        Runnable run = new MainBListUpdateRunnable(this, msgList);
        // The list is posted rather than applied directly, so the adapter and views are updated on
        // the handler's thread.
        handler.post(run);
        // The caller gets the same list object that was handed to the runnable, so changing it
        // also changes what the runnable will show.
        return msgList;
    }



    /**
     * UI显示群发消息
     */
    public void refresh() {
        // The title shows the selected account's nickname after emoji conversion, or "全部" (all)
        // when no account is selected.
        if (WKDDApplication.getInstance().customerServiceInfo.getWeChat() != null) {
            if (titleView != null) {
                titleView.setText(EmojiConverter.replaceEmojis(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNickname(), true, ""));
            }
        } else {
            if (titleView != null) {
                titleView.setText("全部");
            }
        }
        Runnable run = new MainBRefreshRunnable(this);
        // The executor is null before onCreateView and after onDestroyView, and the work is then
        // dropped rather than queued.
        if(executor != null){
            executor.execute(run);
        }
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
        executor = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.main_fragment_layout_b, container, false);

        // 初始化标题栏
        titleView = (TextView) view.findViewById(R.id.main_title_weixin);
        headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
        expandButton = (ImageView) view.findViewById(R.id.expand_button);
        // The click handling lives in MainBMenuClickListener, which gets this fragment so it can
        // reach its state.
        expandButton.setOnClickListener(new MainBMenuClickListener(this));
        badgeView = (TextView) view.findViewById(R.id.badge_view);
        // The badge starts hidden; nothing in this class shows it again.
        badgeView.setVisibility(View.INVISIBLE);

        recyclerView = (RecyclerView) view.findViewById(R.id.wechatsendbatchmsg_recyclerview);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.setIcon(R.drawable.icon_wechat_empty);
        emptyView.setTip(getString(R.string.no_sendbatchmsg));

        // The adapter starts with no data and is filled later, once the posted list update runs.
        adapter = new WeChatBatchMsgAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设定分割线
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(R.color.wechat_divider_color));
        paint.setAntiAlias(true);
        // Dividers are one pixel wide, anti-aliased, with margins taken from the two dimension
        // resources.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration(getActivity())
                .paint(paint).marginResId(R.dimen.divider_width, R.dimen.divider_margin).build());

        // A single thread runs refresh tasks one at a time in the order they were submitted, so
        // two refreshes never build the list at the same time.
        executor = Executors.newSingleThreadExecutor();


        // refresh runs last because it needs both titleView and the executor created above; this
        // gives the first load of the list.
        refresh();
        return view;
    }


}
