/*
 * Lists pending friend requests held in the application's customerServiceInfo, either under a
 * single WeChat account or across a list of accounts. Search input and index-bar releases call
 * refreshList or reloadFriends, which queue a LoadFriendsTask on a single-thread executor. The
 * task runs filterFriends and stores friends, and loadHandler's callback then shows the list and
 * dismisses the HUD. Tapping a request sets pendingFriend and sends a verify call through
 * resultHandler, whose success reply calls removeFriend. The executor exists only between
 * onCreateView and onDestroyView, so loads may be requested only in that window.
 */
package net.ixvodex.wkddandroid.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.adapter.NewFriendAdapter;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Newfriend;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.util.Logger;
import net.ixvodex.wkddandroid.view.EmptyView;
import net.ixvodex.wkddandroid.view.ProgressHudHelper;

public class NewFriendFragment extends Fragment
{

    // --------------------------------------------------------------------
    // Fields
    // --------------------------------------------------------------------

    ProgressHudHelper progressDialog;
    RecyclerView recyclerView;
    NewFriendAdapter friendAdapter;
    /** 筛选字符串 */
    String searchText = "";
    private boolean visible;
    SearchView searchView;
    private IndexBar indexBar;
    TextView indexTipView;
    TextView searchHintView;
    private TextView titleView;
    private LinearLayout topBar;
    private EmptyView emptyView;
    private ImageView backIcon;
    /**
     * With one thread, loads run one at a time in request order, so the latest request always
     * writes friends last.
     */
    private ExecutorService executor;
    private ArrayList<String> names = new ArrayList<>();
    /**
     * Given to WechatApi by FriendItemClickListener; AddFriendHandler acts on what 0 and 5.
     */
    Handler resultHandler = new AddFriendHandler(this);
    /**
     * A plain Handler whose whole job is FriendListUpdateCallback. The executor thread posts here
     * so that view changes run on this handler's looper.
     */
    Handler loadHandler = new Handler(new FriendListUpdateCallback(this));
    /**
     * Stays null until the first LoadFriendsTask finishes; each load replaces it with a new list.
     */
    ArrayList<Newfriend> friends = null;
    /**
     * The request whose verify call is in flight. Only one request is tracked, so tapping a second
     * item before the reply moves the success handling to the second one.
     */
    Newfriend pendingFriend;
    private TextView unreadView;


    // --------------------------------------------------------------------
    // Private Methods
    // --------------------------------------------------------------------

    /**
     * 刷新新好友列表
     */
    void refreshList(String text)
    {
        titleView.setText("好友申请");
        // text is not stored here, so callers such as SearchQueryListener set searchText
        // themselves and reloadFriends can reuse it.
        loadFriendsAsync(text);
    }

    /**
     * 移除好友
     */
    boolean removeFriend(Newfriend friend)
    {
        // Single-account mode comes first: when getWeChat() is set, the list from getWeChats() is
        // never consulted.
        if (WKDDApplication.getInstance().customerServiceInfo.getWeChat() != null)
        {
            if (WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNewfriends() != null)
            {
                Logger.log("Msg", "成功删除好友" + friend.getNickname());
                // remove(Object) relies on Newfriend's equals, and there is no ticket check in
                // this branch.
                return WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNewfriends().remove(friend);
            }
        }
        else if (WKDDApplication.getInstance().customerServiceInfo.getWeChats() != null)
        {
            for (WeChat weChat : WKDDApplication.getInstance().customerServiceInfo.getWeChats())
            {
                if (weChat.getNewfriends() != null)
                {
                    for (Newfriend f : weChat.getNewfriends())
                    {
                        // The ticket match only picks the account; the removal itself still goes
                        // through remove(friend) and its equals.
                        if (f.getTicket().equals(friend.getTicket()))
                        {
                            Logger.log("Msg", "成功删除好友" + friend.getNickname());
                            // Returning right after remove keeps a fail-fast iterator, such as
                            // ArrayList's, from advancing over the changed list and throwing
                            // ConcurrentModificationException. A ticket found under two accounts
                            // is removed only from the first one.
                            return weChat.getNewfriends().remove(friend);
                        }
                    }
                }
            }
        }
        // false when there is no account data, when the single account has no request list, or
        // when no ticket matched.
        return false;
    }

    /**
     * 异步加载好友列表
     */
    private void loadFriendsAsync(String text)
    {
        LoadFriendsTask task = new LoadFriendsTask(this, text);
        // The executor is null before onCreateView and shut down after onDestroyView, so this call
        // works only between the two.
        executor.execute(task);
    }

    /**
     * 按索引字母和搜索文字筛选新好友
     */
    final ArrayList<Newfriend> filterFriends(String text)
    {
        // Runs on the executor thread. It reads the shared account data and the text of
        // indexTipView, and writes no view.
        ArrayList<Newfriend> matches = new ArrayList<>();

        if (WKDDApplication.getInstance().customerServiceInfo.getWeChat() != null)
        {
            if (WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNewfriends() != null)
            {
                // Empty text or "全" in the tip view means no letter filter.
                String letter = indexTipView.getText().toString();

                // Example: letter "A" with empty text keeps nicknames that start with "A"; letter
                // "A" with text "bo" keeps those whose content or nickname also contains "bo".
                if (!TextUtils.isEmpty(letter) && !"全".equals(letter))
                {
                    if (TextUtils.isEmpty(text))
                    {
                        for (Newfriend newfriend : WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNewfriends())
                        {
                            if (newfriend.getNickname().startsWith(letter))
                            {
                                matches.add(newfriend);
                            }
                        }
                    }
                    else
                    {
                        for (Newfriend newfriend : WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNewfriends())
                        {
                            // The letter test is case-sensitive and looks only at the nickname,
                            // while the search text may match either content or nickname.
                            if (newfriend.getNickname().startsWith(letter) && ((!TextUtils.isEmpty(newfriend.getContent()) && newfriend.getContent().contains(text)) || (!TextUtils.isEmpty(newfriend.getNickname()) && newfriend.getNickname().contains(text))))
                            {
                                matches.add(newfriend);
                            }
                        }
                    }

                }
                else
                {
                    if (TextUtils.isEmpty(text))
                    {
                        // Even with no filter, the requests are copied into a new list, so the
                        // sort below never reorders the shared list.
                        matches.addAll(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNewfriends());
                    }
                    else
                    {
                        for (Newfriend newfriend : WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNewfriends())
                        {
                            if ((!TextUtils.isEmpty(newfriend.getContent()) && newfriend.getContent().contains(text)) || (!TextUtils.isEmpty(newfriend.getNickname()) && newfriend.getNickname().contains(text)))
                            {
                                matches.add(newfriend);
                            }
                        }
                    }
                }

                // String.compareTo orders by UTF-16 code units, not by pinyin, so the order
                // follows raw character codes.
                Collections.sort(matches, new NewFriendNicknameComparator(this));
            }
        }
        else
        {
            // Multi-account mode merges matches from every account into one list, then sorts that
            // list once.
            if (WKDDApplication.getInstance().customerServiceInfo.getWeChats() != null)
            {
                // Read once outside the loop so that every account is filtered with the same
                // letter.
                String letter = indexTipView.getText().toString();

                for (WeChat weChat : WKDDApplication.getInstance().customerServiceInfo.getWeChats())
                {
                    if (weChat.getNewfriends() != null)
                    {
                        if (!TextUtils.isEmpty(letter) && !"全".equals(letter))
                        {
                            if (TextUtils.isEmpty(text))
                            {
                                for (Newfriend newfriend : weChat.getNewfriends())
                                {
                                    if (newfriend.getNickname().startsWith(letter))
                                    {
                                        matches.add(newfriend);
                                    }
                                }
                            }
                            else
                            {
                                for (Newfriend newfriend : weChat.getNewfriends())
                                {
                                    if (newfriend.getNickname().startsWith(letter) && ((!TextUtils.isEmpty(newfriend.getContent()) && newfriend.getContent().contains(text)) || (!TextUtils.isEmpty(newfriend.getNickname()) && newfriend.getNickname().contains(text))))
                                    {
                                        matches.add(newfriend);
                                    }
                                }
                            }

                        }
                        else
                        {
                            if (TextUtils.isEmpty(text))
                            {
                                matches.addAll(weChat.getNewfriends());
                            }
                            else
                            {
                                for (Newfriend newfriend : weChat.getNewfriends())
                                {
                                    if ((!TextUtils.isEmpty(newfriend.getContent()) && newfriend.getContent().contains(text)) || (!TextUtils.isEmpty(newfriend.getNickname()) && newfriend.getNickname().contains(text)))
                                    {
                                        matches.add(newfriend);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Collections.sort(matches, new NewFriendNicknameComparator(this));
        }
        // Never null: with no account data an empty list comes back, and FriendListUpdateCallback
        // then hides the RecyclerView.
        return matches;
    }

    /**
     * Returns the key of the account whose requests contain the ticket; in single-account mode it
     * returns that account's key with no ticket check. Returns null when no account matches.
     */
    final String findWechatKey(String ticket)
    {
        String wechatkey = null;
        if (WKDDApplication.getInstance().customerServiceInfo.getWeChat() == null)
        {
            for (WeChat weChat : WKDDApplication.getInstance().customerServiceInfo.getWeChats())
            {
                if (weChat.getNewfriends() != null)
                {
                    for (Newfriend newfriend : weChat.getNewfriends())
                    {
                        if (newfriend.getTicket().equals(ticket))
                        {
                            // The first match wins if a ticket appears under more than one
                            // account.
                            return weChat.getWechatkey();
                        }
                    }
                }
            }
        }
        else
        {
            wechatkey = WKDDApplication.getInstance().customerServiceInfo.getWeChat().getWechatkey();
        }
        return wechatkey;
    }

    // --------------------------------------------------------------------
    // Public Methods
    // --------------------------------------------------------------------

    /**
     * 重新加载好友列表
     */
    public void reloadFriends()
    {
        titleView.setText("好友申请");
        // Reuses the last query saved by SearchQueryListener, so a new index letter combines with
        // the current search.
        loadFriendsAsync(searchText);//刷新新好友列表
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    // --------------------------------------------------------------------
    // Override
    // --------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        progressDialog = ProgressHudHelper.create(getActivity());
        // Dismissed only by FriendListUpdateCallback, after a load has finished.
        progressDialog.show(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_new_friend,container,false);

        titleView = view.findViewById(R.id.title);

        topBar = view.findViewById(R.id.top_bar);
        backIcon = view.findViewById(R.id.icon_back);
        backIcon.setImageResource(R.drawable.icon_22);
        backIcon.setOnClickListener(new FinishActivityClickListener(this));
        unreadView = view.findViewById(R.id.unread);
        unreadView.setVisibility(View.INVISIBLE);

        emptyView = view.findViewById(R.id.empty);
        emptyView.setIcon(R.drawable.icon_1);
        emptyView.setTip(getString(R.string.empty_friend));

        LinearLayout tip = view.findViewById(R.id.loading_tip);
        // Hidden here because progress is shown by the HUD opened in onCreate.
        tip.setVisibility(View.GONE);

        indexTipView = view.findViewById(R.id.index_tip);
        indexBar = view.findViewById(R.id.indexBar);
        // The index bar shows the pressed letter in this view, and filterFriends later reads the
        // letter back from it.
        indexBar.setmPressedShowTextView(indexTipView);

        indexBar.setmOnIndexPressedListener(new IndexBarListener(this));

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // 设置Adapter
        friendAdapter = new NewFriendAdapter(getActivity());
        // Item taps reach FriendItemClickListener, which starts the verify call.
        friendAdapter.setCallback(new FriendItemClickListener(this));
        recyclerView.setAdapter(friendAdapter);

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Dividers are drawn with a 1-pixel, anti-aliased paint in color_separate.
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(R.color.color_separate));
        paint.setAntiAlias(true);
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration(getActivity())
                .paint(paint)
                .marginResId(R.dimen.divider_height,R.dimen.divider_margin)
                .build());

        searchView = view.findViewById(R.id.search_view);
        try
        {
            // mSearchPlate is a private field of the support SearchView, reached by reflection to
            // clear its background. If the field is missing, the exception is printed and the
            // default background stays.
            Field field = searchView.getClass().getDeclaredField("mSearchPlate");//通过反射获取搜索框的背景控件
            field.setAccessible(true);
            View searchPlate = (View) field.get(searchView);
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        searchHintView = view.findViewById(R.id.search_hint);
        // A tap anywhere on the view expands it for input, not just a tap on the icon.
        searchView.setOnClickListener(new SearchViewClickListener(this));

        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnSearchClickListener(new SearchNoOpClickListener(this));
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusChangeListener(this));

        titleView.setText("好友申请");

        // 初始化线程池
        executor = Executors.newSingleThreadExecutor();

        // The executor already exists here, so the search and index listeners, which fire only
        // after the view is attached, always find it.
        return view;
    }

    @Override
    public void onResume()
    {
        // Nothing reloads on resume; the list changes only on search or index-bar input.
        super.onResume();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // onCreateView makes a new executor with the next view.
        executor.shutdown();
    }
}
