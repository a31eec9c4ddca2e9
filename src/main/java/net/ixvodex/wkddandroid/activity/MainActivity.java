package net.ixvodex.wkddandroid.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.adapter.WechatAdapter;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.BatchMsgInfo;
import net.ixvodex.wkddandroid.bean.MsgInfo;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.fragment.MainFragmentA;
import net.ixvodex.wkddandroid.fragment.MainFragmentB;
import net.ixvodex.wkddandroid.fragment.MainFragmentC;
import net.ixvodex.wkddandroid.fragment.MainFragmentD;
import net.ixvodex.wkddandroid.heartbeat.OnceHeartBeatThread;
import net.ixvodex.wkddandroid.util.AppUpdater;
import net.ixvodex.wkddandroid.util.LoginPrefs;

/**
 * The main screen: four tabs (messages, group chats, contacts, info) and a side menu listing the
 * WeChat accounts, with entries for statistics and settings.
 */
public class MainActivity extends BaseActivity {

    static final String[] TAB_TITLES = {"消息", "群聊", "通讯录", "信息"};

    public Handler mHandler = new MainHandler(this);

    Handler uiHandler = new Handler(new VersionUpdateHandler(this));

    DialogInterface.OnClickListener dialogClickListener = new DownloadConfirmListener(this);

    /** The APK lies next to the version file. */
    String apkUrl;

    MainFragmentA messageFragment;
    MainFragmentB groupFragment;
    MainFragmentC contactFragment;
    MainFragmentD infoFragment;

    FragmentPagerAdapter sectionsPagerAdapter;
    TabLayout tabLayout;
    int[] tabIconsNormal = {R.drawable.tab_message_normal, R.drawable.tab_group_normal, R.drawable.tab_contact_normal, R.drawable.tab_info_normal};
    int[] tabIconsSelected = {R.drawable.tab_message_selected, R.drawable.tab_group_selected, R.drawable.tab_contact_selected, R.drawable.tab_info_selected};

    private DrawerLayout drawerLayout;
    private View leftMenu;
    private TextView menuTitle;
    private WechatAdapter wechatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        WKDDApplication.getInstance().UIRefreshHandler = mHandler;
        apkUrl = LoginPrefs.getAddress(this, "update_address", "http://updates.example/version/mver.html").replace("mver.html", "wddapp.apk");

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftMenu = findViewById(R.id.left_menu);
        menuTitle = (TextView) findViewById(R.id.menu_title);
        RecyclerView wechatList = (RecyclerView) findViewById(R.id.wechat_list);
        wechatAdapter = new WechatAdapter(this);
        wechatList.setLayoutManager(new LinearLayoutManager(this));
        wechatList.setAdapter(wechatAdapter);
        findViewById(R.id.statistics_entry).setOnClickListener(new MainStatisticsClickListener(this));
        findViewById(R.id.setting_entry).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });

        messageFragment = MainFragmentA.getInstance();
        groupFragment = MainFragmentB.getInstance();
        contactFragment = MainFragmentC.getInstance();
        infoFragment = MainFragmentD.getInstance();
        final Fragment[] fragments = {messageFragment, groupFragment, contactFragment, infoFragment};
        sectionsPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            public Fragment getItem(int position) {
                return fragments[position];
            }

            public int getCount() {
                return fragments.length;
            }

            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        };
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(sectionsPagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null);
            ((TextView) tabView.findViewById(R.id.tab_title)).setText(TAB_TITLES[i]);
            ((ImageView) tabView.findViewById(R.id.item_icon)).setImageResource(tabIconsNormal[i]);
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
        MainTabSelectedListener tabSelectedListener = new MainTabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        tabSelectedListener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));

        if (savedInstanceState == null) {
            new OnceHeartBeatThread(this, messageHandler).start();
        }
        new Thread(new VersionCheckThread(this, true)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a chat: its unread counts may have been cleared.
        mHandler.post(new LeftMenuRefreshThread(this));
        mHandler.post(new TabDataRefreshThread(this));
    }

    @Override
    protected void onHistoryStarted() {
        mHandler.sendEmptyMessage(0);
    }

    /** The versionName of the app, or null. */
    static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    void showDialog(String title, String message, String positive, String negative, DialogInterface.OnClickListener listener, boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(positive, listener).setCancelable(!force).setOnKeyListener(new MainDialogKeyListener(this));
        if (!force) {
            builder.setNegativeButton(negative, listener);
        }
        builder.show();
    }

    void download(String url) {
        new AppUpdater(this, url).startDownload();
    }

    /** Refreshes the four tabs' lists. */
    public void refreshFragmentData() {
        messageFragment.refreshData();
        groupFragment.refresh();
        contactFragment.refreshList();
        infoFragment.loadStatistics();
    }

    void refreshLeftMenu() {
        wechatAdapter.setChats(WKDDApplication.customerServiceInfo.getWeChats());
        if (WKDDApplication.loginInfo.getUserInfo() != null) {
            menuTitle.setText(WKDDApplication.loginInfo.getUserInfo().getName());
        }
    }

    /** Shows the unread counts of the chats and group chats (of the chosen account, or all) on their tabs. */
    public void refreshTabData() {
        int[] unread = new int[2];
        WeChat weChat = WKDDApplication.customerServiceInfo.getWeChat();
        for (MsgInfo info : WKDDApplication.customerServiceInfo.getMsgMap().values()) {
            if (weChat == null || weChat.getUin().equals(info.getUin())) {
                unread[0] += WKDDApplication.getInstance().getPidUnread(info.getUin(), info.getPid());
            }
        }
        for (BatchMsgInfo info : WKDDApplication.customerServiceInfo.getBatchMsgInfoMap().values()) {
            if (weChat == null || weChat.getUin().equals(info.getUin())) {
                unread[1] += WKDDApplication.getInstance().getBatchUnread(info.getUin(), info.getUsername());
            }
        }
        for (int i = 0; i < unread.length; i++) {
            ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_title))
                    .setText(unread[i] > 0 ? TAB_TITLES[i] + "(" + unread[i] + ")" : TAB_TITLES[i]);
        }
    }

    void clearUnreadForUin(String uin) {
        WKDDApplication.getInstance().clearUnread(new String[]{uin}, 1);
    }

    public boolean isMenuShowing() {
        return drawerLayout.isDrawerOpen(leftMenu);
    }

    public void showMenu() {
        drawerLayout.openDrawer(leftMenu);
    }

    public void closeMenu() {
        drawerLayout.closeDrawer(leftMenu);
    }
}
