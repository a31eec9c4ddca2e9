/*
 * Shows a searchable friend list built from the accounts in the application's customer service
 * info, narrowed by an index letter, search text and a friend group. filterFriends builds the
 * matching, sorted list. selectGroup, applyGroupFilter and refreshList all end in searchFriends,
 * which queues a LoadFriendsRunnable on a single-thread executor that exists only between
 * onCreateView and onDestroyView. A static instance lets other code reach the fragment. The
 * selected group and the search text are kept in fields between loads.
 */
package net.ixvodex.wkddandroid.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.activity.NewFriendActivity;
import net.ixvodex.wkddandroid.adapter.FriendAdapter;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Friend;
import net.ixvodex.wkddandroid.bean.Newfriend;
import net.ixvodex.wkddandroid.bean.ParaInfo;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.util.DensityUtil;
import net.ixvodex.wkddandroid.util.EmojiConverter;
import net.ixvodex.wkddandroid.view.EmptyView;
import net.ixvodex.wkddandroid.view.ProgressHudHelper;
import net.ixvodex.wkddandroid.wechat.callback.ResultCallback;

public class MainFragmentC extends Fragment {
    /**
     * Index letter bar; onCreateView hands it indexTipText as its pressed-text view and a
     * MainCIndexBarListener.
     */
    private IndexBar indexBar;

    /**
     * The first instance constructed becomes the one getInstance returns. A later one replaces it
     * once it is created, as the framework's re-creation is.
     */
    public MainFragmentC() {
        // The first instance created becomes the shared instance
        if (instance == null) {
            instance = this;
        }
    }

    /**
     * Shared instance, assigned by the first constructor call and by getInstance, and overwritten
     * in every onCreate, so it follows the most recently created fragment.
     */
    private static MainFragmentC instance;

    /**
     * Returns the shared instance, constructing one if none exists. A fragment made this way has
     * no view until it is attached, so until then its view fields are null and searchFriends does
     * nothing.
     */
    public static MainFragmentC getInstance() {
        if (instance == null) {
            instance = new MainFragmentC();
        }
        return instance;
    }

    private LinearLayout groupLayout;
    private TextView groupNameText;
    private ImageView menuIcon;
    /**
     * Anchor for the group popup and the group label. It is null until onCreateView, so
     * setFilterText must not run before that.
     */
    private TextView filterText;

    RecyclerView recyclerView;
    FriendAdapter friendAdapter;

    /**
     * indexTipText is both the index bar's pressed-letter view and the place filterFriends reads
     * the selected letter from.
     */
    TextView indexTipText;
    TextView headerText;
    EmptyView emptyView;

    /**
     * Single-thread executor for friend loads; it is null outside the span from onCreateView to
     * onDestroyView.
     */
    private ExecutorService executor;
    /**
     * Search text passed on by applyGroupFilter and refreshList; it starts empty, which
     * filterFriends treats as no search.
     */
    String searchText = "";
    /**
     * Names shown in the group popup, cleared and rebuilt on each showGroupMenu call with 全部
     * always first.
     */
    ArrayList<String> groupNames = new ArrayList<>();

    ArrayList<Friend> friends = null;
    ArrayList<Newfriend> newFriends = null;
    /**
     * Built during field initialisation, so it is bound to the looper of the thread that
     * constructs the fragment and hands its messages to FriendsLoadCallback.
     */
    Handler handler = new Handler(new FriendsLoadCallback(this));

    ResultCallback groupSelectCallback;
    /**
     * Group filter reused by selectGroup and refreshList; null means no group filter, and
     * applyGroupFilter stores null for 全部 or an empty name.
     */
    private String selectedGroup = null;
    /**
     * Created in onCreateView; selectGroup and applyGroupFilter show it before queuing a load, but
     * refreshList does not.
     */
    ProgressHudHelper progressDialog;


    /**
     * Builds the displayed list. With a single current account (getWeChat non-null), only its
     * friends are used; otherwise the friends of all accounts are merged. Three optional filters
     * apply: the letter in indexTipText ("全" or empty means none), a case-sensitive substring
     * of quanpin, remark name or nickname, and an exact group name. It reads indexTipText, so
     * it must run after onCreateView.
     */
    final ArrayList<Friend> filterFriends(String searchText, String groupName) {
        ArrayList<Friend> finalFriends = new ArrayList<>();
        // getWeChat picks the mode: non-null means one current account, otherwise getWeChats is
        // merged. When both are null, the result is an empty list.
        if (WKDDApplication.getInstance().customerServiceInfo.getWeChat() != null) {
            if (WKDDApplication.getInstance().customerServiceInfo.getWeChat().getFriends() != null) {
                // startsWith makes the letter match case-sensitive; for example, letter B keeps
                // quanpin Beijing but not beijing or abc.
                String selectedLetter = indexTipText.getText().toString();
                if (TextUtils.isEmpty(selectedLetter) || "全".equals(selectedLetter)) {
                    if (TextUtils.isEmpty(searchText)) {
                        if (TextUtils.isEmpty(groupName)) {
                            finalFriends.addAll(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getFriends());
                        } else {
                            // Group only: contains("") is true for any non-empty string, so a
                            // group member is kept when at least one of quanpin, remark name or
                            // nickname is non-empty.
                            for (Friend friend : WKDDApplication.getInstance().customerServiceInfo.getWeChat().getFriends()) {
                                if (!TextUtils.isEmpty(groupName) && !groupName.equals(friend.getGroupname())) {
                                    continue;
                                }
                                // && binds tighter than ||, so each name is checked for emptiness
                                // before its own contains call; search zh keeps quanpin zhangsan
                                // even when remark and nickname are empty.
                                if (!TextUtils.isEmpty(friend.getQuanpin()) && friend.getQuanpin().contains(searchText)
                                        || !TextUtils.isEmpty(friend.getRemarkname()) && friend.getRemarkname().contains(searchText)
                                        || !TextUtils.isEmpty(friend.getNickname()) && friend.getNickname().contains(searchText)) {
                                    finalFriends.add(friend);
                                }
                            }
                        }
                    } else {
                        // Search text, with or without a group: the group check runs first, then
                        // the substring test on the three names.
                        for (Friend friend : WKDDApplication.getInstance().customerServiceInfo.getWeChat().getFriends()) {
                            if (!TextUtils.isEmpty(groupName) && !groupName.equals(friend.getGroupname())) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(friend.getQuanpin()) && friend.getQuanpin().contains(searchText)
                                    || !TextUtils.isEmpty(friend.getRemarkname()) && friend.getRemarkname().contains(searchText)
                                    || !TextUtils.isEmpty(friend.getNickname()) && friend.getNickname().contains(searchText)) {
                                finalFriends.add(friend);
                            }
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(searchText)) {
                        if (TextUtils.isEmpty(groupName)) {
                            for (Friend friend : WKDDApplication.getInstance().customerServiceInfo.getWeChat().getFriends()) {
                                // groupName is empty in this branch, so this guard never
                                // skips and the letter is the only filter.
                                if (!TextUtils.isEmpty(groupName) && !groupName.equals(friend.getGroupname())) {
                                    continue;
                                }
                                // Letter only: a friend with an empty quanpin never matches a
                                // letter.
                                if (!TextUtils.isEmpty(friend.getQuanpin()) && friend.getQuanpin().startsWith(selectedLetter)) {
                                    finalFriends.add(friend);
                                }
                            }
                        } else {
                            // Letter and group, no search: the startsWith check already requires a
                            // non-empty quanpin, so the later contains("") always passes, and only
                            // letter and group decide.
                            for (Friend friend : WKDDApplication.getInstance().customerServiceInfo.getWeChat().getFriends()) {
                                if (!TextUtils.isEmpty(groupName) && !groupName.equals(friend.getGroupname())) {
                                    continue;
                                }
                                if (TextUtils.isEmpty(friend.getQuanpin()) || !friend.getQuanpin().startsWith(selectedLetter)) {
                                    continue;
                                }
                                if (!TextUtils.isEmpty(friend.getQuanpin()) && friend.getQuanpin().contains(searchText)
                                        || !TextUtils.isEmpty(friend.getRemarkname()) && friend.getRemarkname().contains(searchText)
                                        || !TextUtils.isEmpty(friend.getNickname()) && friend.getNickname().contains(searchText)) {
                                    finalFriends.add(friend);
                                }
                            }
                        }
                    } else {
                        // All three filters in turn: group, then the letter prefix on quanpin,
                        // then the substring on any name; letter Z with search san keeps quanpin
                        // Zhangsan.
                        for (Friend friend : WKDDApplication.getInstance().customerServiceInfo.getWeChat().getFriends()) {
                            if (!TextUtils.isEmpty(groupName) && !groupName.equals(friend.getGroupname())) {
                                continue;
                            }
                            if (TextUtils.isEmpty(friend.getQuanpin()) || !friend.getQuanpin().startsWith(selectedLetter)) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(friend.getQuanpin()) && friend.getQuanpin().contains(searchText)
                                    || !TextUtils.isEmpty(friend.getRemarkname()) && friend.getRemarkname().contains(searchText)
                                    || !TextUtils.isEmpty(friend.getNickname()) && friend.getNickname().contains(searchText)) {
                                finalFriends.add(friend);
                            }
                        }
                    }
                }
                // Sorting happens only when the current account's friend list is non-null; a null
                // list returns the empty list.
                Collections.sort(finalFriends, new FriendSortComparator(this));
            }
        } else if (WKDDApplication.getInstance().customerServiceInfo.getWeChats() != null ){
            // The letter is read once and applied to every account. Each account runs through the
            // same four branches as above, and accounts with a null friend list are skipped.
            String selectedLetter = indexTipText.getText().toString();
            for (WeChat weChat: WKDDApplication.getInstance().customerServiceInfo.getWeChats()) {
                if (weChat.getFriends() != null) {
                    if (TextUtils.isEmpty(selectedLetter) || "全".equals(selectedLetter)) {
                        if (TextUtils.isEmpty(searchText)) {
                            if (TextUtils.isEmpty(groupName)) {
                                // Friends are appended account by account with no de-duplication,
                                // so a friend listed under two accounts appears twice.
                                finalFriends.addAll(weChat.getFriends());
                            } else {
                                for (Friend friend : weChat.getFriends()) {
                                    if (!TextUtils.isEmpty(groupName) && !groupName.equals(friend.getGroupname())) {
                                        continue;
                                    }
                                    if (!TextUtils.isEmpty(friend.getQuanpin()) && friend.getQuanpin().contains(searchText)
                                            || !TextUtils.isEmpty(friend.getRemarkname()) && friend.getRemarkname().contains(searchText)
                                            || !TextUtils.isEmpty(friend.getNickname()) && friend.getNickname().contains(searchText)) {
                                        finalFriends.add(friend);
                                    }
                                }
                            }
                        } else {
                            for (Friend friend : weChat.getFriends()) {
                                if (!TextUtils.isEmpty(groupName) && !groupName.equals(friend.getGroupname())) {
                                    continue;
                                }
                                if (!TextUtils.isEmpty(friend.getQuanpin()) && friend.getQuanpin().contains(searchText)
                                        || !TextUtils.isEmpty(friend.getRemarkname()) && friend.getRemarkname().contains(searchText)
                                        || !TextUtils.isEmpty(friend.getNickname()) && friend.getNickname().contains(searchText)) {
                                    finalFriends.add(friend);
                                }
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(searchText)) {
                            if (TextUtils.isEmpty(groupName)) {
                                for (Friend friend : weChat.getFriends()) {
                                    if (!TextUtils.isEmpty(groupName) && !groupName.equals(friend.getGroupname())) {
                                        continue;
                                    }
                                    if (!TextUtils.isEmpty(friend.getQuanpin()) && friend.getQuanpin().startsWith(selectedLetter)) {
                                        finalFriends.add(friend);
                                    }
                                }
                            } else {
                                for (Friend friend : weChat.getFriends()) {
                                    if (!TextUtils.isEmpty(groupName) && !groupName.equals(friend.getGroupname())) {
                                        continue;
                                    }
                                    if (TextUtils.isEmpty(friend.getQuanpin()) || !friend.getQuanpin().startsWith(selectedLetter)) {
                                        continue;
                                    }
                                    if (!TextUtils.isEmpty(friend.getQuanpin()) && friend.getQuanpin().contains(searchText)
                                            || !TextUtils.isEmpty(friend.getRemarkname()) && friend.getRemarkname().contains(searchText)
                                            || !TextUtils.isEmpty(friend.getNickname()) && friend.getNickname().contains(searchText)) {
                                        finalFriends.add(friend);
                                    }
                                }
                            }
                        } else {
                            for (Friend friend : weChat.getFriends()) {
                                if (!TextUtils.isEmpty(groupName) && !groupName.equals(friend.getGroupname())) {
                                    continue;
                                }
                                if (TextUtils.isEmpty(friend.getQuanpin()) || !friend.getQuanpin().startsWith(selectedLetter)) {
                                    continue;
                                }
                                if (!TextUtils.isEmpty(friend.getQuanpin()) && friend.getQuanpin().contains(searchText)
                                        || !TextUtils.isEmpty(friend.getRemarkname()) && friend.getRemarkname().contains(searchText)
                                        || !TextUtils.isEmpty(friend.getNickname()) && friend.getNickname().contains(searchText)) {
                                    finalFriends.add(friend);
                                }
                            }
                        }
                    }
                }
            }
            // The merged list is sorted by the same rule as single-account mode.
            Collections.sort(finalFriends, new FriendSortComparator(this));
        }
        // A new list is built on each call; the account lists themselves are only read, never
        // sorted or changed.
        return finalFriends;
    }
    /*
     * 搜索组
     */
    final void selectGroup(final String searchText){
        if (WKDDApplication.getInstance().customerServiceInfo.getWeChat() != null) {
            this.groupNameText.setText(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNickname());
        } else {
            this.groupNameText.setText("全部");
        }
        progressDialog.show(null);
        searchFriends(searchText, selectedGroup);
    }

    /**
     * Collects new-friend entries by the same single-account or all-accounts rule as
     * filterFriends; null lists are skipped, and the result is never null.
     */
    final ArrayList<Newfriend> getNewFriends() {
        ArrayList<Newfriend> finalNewFriends = new ArrayList<>();
        if (WKDDApplication.getInstance().customerServiceInfo.getWeChat() != null) {
            if (WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNewfriends() != null) {
                finalNewFriends.addAll(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNewfriends());
            }
        } else if (WKDDApplication.getInstance().customerServiceInfo.getWeChats() != null) {
            for (WeChat weChat: WKDDApplication.getInstance().customerServiceInfo.getWeChats()) {
                if (weChat.getNewfriends() != null) {
                    finalNewFriends.addAll(weChat.getNewfriends());
                }
            }
        }
        return finalNewFriends;
    }

    public void setFilterText(String text) {
        this.filterText.setText(text);
    }

    /**
     * Queued on the single-thread executor, so loads run one at a time in call order. executor
     * stays null until onCreateView, and until then nothing is loaded.
     */
    public void searchFriends(String searchText, String groupName) {
        // After onDestroyView the executor is shut down and nulled; this check keeps execute from
        // reaching a shut-down executor, which would throw RejectedExecutionException.
        if (executor == null) return;
        // The arguments are captured now, so later changes to searchText or selectedGroup do not
        // affect a load already queued.
        LoadFriendsRunnable loadFriendsRunnable = new LoadFriendsRunnable(this, searchText, groupName);
        executor.execute(loadFriendsRunnable);
    }

    public void showGroupMenu() {
        ListPopupWindow listPopupWindow = new ListPopupWindow(getActivity());
        listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_menu_bg));
        // Width, height, offsets and padding here are raw pixels, not dp.
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(900);
        groupNames.clear();
        groupNames.add("全部");
        // Every ParaInfo whose key is friendgroup adds names, so several such entries are
        // concatenated.
        for (ParaInfo paraInfo : WKDDApplication.getInstance().paraInfoArrayList) {
            if ("friendgroup".equals(paraInfo.getKey())) {
                // Square brackets are stripped and the text is split only on CRLF; for example,
                // ["Family",CRLF"Work"] gives the pieces "Family", and "Work".
                String[] tempArray = paraInfo.getVal().replaceAll("\\[", "").replaceAll("]", "").split("\r\n");
                for (String s : tempArray) {
                    // Each piece loses every quote-comma pair and every quote, so "Family",
                    // becomes Family; blank pieces are dropped.
                    s = s.trim().replaceAll("\",", "").replaceAll("\"", "").trim();
                    if (!TextUtils.isEmpty(s)) {
                        groupNames.add(s);
                    }
                }
            }
        }
        listPopupWindow.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_filter_text, groupNames));
        listPopupWindow.setModal(true);
        listPopupWindow.setHorizontalOffset(-20);
        listPopupWindow.setVerticalOffset(-20);
        listPopupWindow.setOnItemClickListener(new MainCPopupItemClickListener(this, listPopupWindow));
        listPopupWindow.setAnchorView(this.filterText);
        // getListView returns null until show has run, so the list styling below has to follow
        // show.
        listPopupWindow.show();
        listPopupWindow.getListView().setSelector(R.color.bg_group_item);
        listPopupWindow.getListView().setPadding(20, 3, 10, 3);
        listPopupWindow.getListView().setDivider(new ColorDrawable(0xffe8e8e8));
        // The divider height is 0.3 dp converted to pixels.
        listPopupWindow.getListView().setDividerHeight(DensityUtil.dpToPx(getActivity(), 0.3f));
    }

    /**
     * Sends message 0 to NewFriendActivity only while it is in the foreground, then stores the
     * group and queues a load with the current search text.
     */
    public void applyGroupFilter(String selectedGroup) {
        if (NewFriendActivity.isForeground) {
            NewFriendActivity.getHandler().obtainMessage(0).sendToTarget();
        }

        if (WKDDApplication.getInstance().customerServiceInfo.getWeChat() != null) {
            this.groupNameText.setText(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNickname());
        } else {
            this.groupNameText.setText("全部");
        }
        // 全部 is the popup's entry for all groups; mapping it, or an empty name, to null lets
        // filterFriends skip the group test. The parameter is nulled too, because it is what
        // searchFriends receives.
        if (TextUtils.isEmpty(selectedGroup) || "全部".equals(selectedGroup)) {
            this.selectedGroup = null;
            selectedGroup = null;
        } else {
            this.selectedGroup = selectedGroup;
        }
        progressDialog.show(null);
        searchFriends(searchText, selectedGroup);
    }

    /**
     * Can run before onCreateView, hence the null checks on groupNameText; searchFriends then does
     * nothing because executor is still null. No progress HUD is shown here.
     */
    public void refreshList() {
        if (NewFriendActivity.isForeground) {
            NewFriendActivity.getHandler().obtainMessage(0).sendToTarget();
        }
        if (WKDDApplication.getInstance().customerServiceInfo.getWeChat() != null) {
            if (this.groupNameText != null) {
                this.groupNameText.setText(EmojiConverter.replaceEmojis(WKDDApplication.getInstance().customerServiceInfo.getWeChat().getNickname(), true, ""));
            }
        } else {
            if (this.groupNameText != null) {
                this.groupNameText.setText("全部");
            }
        }
        searchFriends(searchText, selectedGroup);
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
        // Nulled so that searchFriends returns early; tasks already queued are still run, since
        // shutdown only refuses new ones.
        executor = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maincfragment, container, false);
        // The HUD is bound to the current activity and is recreated with each view.
        progressDialog = ProgressHudHelper.create(getActivity());

        groupNameText = (TextView) view.findViewById(R.id.groupNameText);
        groupLayout = (LinearLayout) view.findViewById(R.id.groupLayout);
        menuIcon = (ImageView) view.findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(new MainCMenuClickListener(this));
        filterText = (TextView) view.findViewById(R.id.filterText);
        filterText.setOnClickListener(new MainCGroupMenuClickListener(this));
        this.setFilterText("全部▼");
        groupSelectCallback = new MainCGroupSelectCallback(this);
        LinearLayout newfriendLayout = (LinearLayout) view.findViewById(R.id.newfriend_item);
        newfriendLayout.setOnClickListener(new NewFriendClickListener(this));


        // The view with id selectedGroupText serves as indexTipText, the letter source for
        // filterFriends.
        indexTipText = (TextView) view.findViewById(R.id.selectedGroupText);
        headerText = (TextView) view.findViewById(R.id.headerText);
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        emptyView.setIcon(R.drawable.ic_empty_friend);
        emptyView.setTip(getString(R.string.empty_friend));

        indexBar = (IndexBar) view.findViewById(R.id.indexBar);
        indexBar.setmPressedShowTextView(indexTipText);
        indexBar.setmOnIndexPressedListener(new MainCIndexBarListener(this));

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A new adapter is created with each view, so data set on an earlier adapter is not
        // carried over.
        friendAdapter = new FriendAdapter(getActivity());
        recyclerView.setAdapter(friendAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Divider paint: a 1-pixel anti-aliased stroke in the frame colour, inset by the left and
        // right margin dimensions.
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(R.color.bg_frame));
        paint.setAntiAlias(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration(getActivity()).paint(paint)
                .marginResId(R.dimen.left_margin, R.dimen.right_margin)
                .build());

        searchView = (SearchView)view.findViewById(R.id.searchView);
        // Clear the background of the search view's input plate
        try {
            // Reads the private mSearchPlate field of the support SearchView; if the field is
            // missing or inaccessible, the exception is printed and the plate keeps its default
            // background.
            Field field = searchView.getClass().getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            View searchPlate = (View)field.get(searchView);
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // searchView and searchHintText are assigned here, although they are declared at the end
        // of the class.
        searchHintText = (TextView) view.findViewById(R.id.searchHint);
        searchView.setOnClickListener(new SearchViewOpenClickListener(this));
        searchView.setOnQueryTextListener(new MainCSearchQueryListener(this));
        searchView.setOnSearchClickListener(new MainCNoOpClickListener(this));
        searchView.setOnQueryTextFocusChangeListener(new MainCFocusVisibilityListener(this));
        // Created last. searchFriends, and refreshList through it, need this executor, so neither
        // loads anything before onCreateView.
        executor = Executors.newSingleThreadExecutor();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    SearchView searchView;
    TextView searchHintText;
}
