/*
 * Shows totals across all accounts: online, offline, accounts and friends. onCreateView creates a
 * single-thread executor and at once calls loadStatistics, which queues a MainDRefreshTask.
 * getStatistics counts from the application's account list and posts a CountTextUpdater through
 * handler with the totals. The title menu icon toggles the host activity's menu.
 */
package net.ixvodex.wkddandroid.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.activity.MainActivity;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.WeChat;

public class MainFragmentD extends Fragment implements View.OnClickListener {
    private ExecutorService executor;
    /**
     * Created during field initialisation, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    public Handler handler = new Handler();

    private static MainFragmentD instance;

    /**
     * Returns or constructs the shared instance; the constructor and onCreate also assign it.
     */
    public static MainFragmentD getInstance() {
        if (instance == null) {
            instance = new MainFragmentD();
        }
        return instance;
    }

    /**
     * The first instance constructed becomes the one getInstance returns. A later one replaces it
     * once it is created, as the framework's re-creation is.
     */
    public MainFragmentD() {
        // The first instance created becomes the shared instance
        if (instance == null) {
            instance = this;
        }
    }

    /**
     * Online means loginstate is exactly "8"; any other value, null included, counts as offline,
     * so online plus offline equals the account count. States 8, 8, 3 with friend lists of 10,
     * null and 5 give {2, 1, 3, 15}; a null account list gives all zeros.
     */
    final int[] getStatistics() {
        int onlineCount = 0;
        int offlineCount = 0;
        int accountCount = 0;
        int friendCount = 0;
        if (WKDDApplication.getInstance().customerServiceInfo.getWeChats() != null) {
            accountCount = WKDDApplication.getInstance().customerServiceInfo.getWeChats().size();
            for (WeChat weChat: WKDDApplication.getInstance().customerServiceInfo.getWeChats()) {
                if ("8".equals(weChat.getLoginstate())) {
                    onlineCount += 1;
                } else {
                    offlineCount += 1;
                }
                if (weChat.getFriends() != null) {
                    friendCount += weChat.getFriends().size();
                }
            }
        }
        final int[] counts = new int[4];
        counts[0] = onlineCount;
        counts[1] = offlineCount;
        counts[2] = accountCount;
        counts[3] = friendCount;
        // The same array is posted for display and returned.
        handler.post(new CountTextUpdater(this, counts));
        return counts;
    }

    public void loadStatistics() {
        // Does nothing while executor is null, that is, before onCreateView or after
        // onDestroyView.
        if (executor == null) return;
        MainDRefreshTask refreshTask = new MainDRefreshTask(this);
        executor.execute(refreshTask);
    }

    TextView onlineCountText;
    TextView offlineCountText;
    TextView accountCountText;
    TextView friendCountText;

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
        // Nulled so that loadStatistics returns early until the next onCreateView.
        executor = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maindfragment, container, false);
        ImageView menuIcon = (ImageView) view.findViewById(R.id.titleMenuIcon);
        menuIcon.setOnClickListener(this);
        onlineCountText = (TextView) view.findViewById(R.id.onlineCountText);
        offlineCountText = (TextView) view.findViewById(R.id.offlineCountText);
        accountCountText = (TextView) view.findViewById(R.id.accountCountText);
        friendCountText = (TextView) view.findViewById(R.id.friendCountText);
        // The executor must exist before loadStatistics runs, or that call does nothing.
        executor = Executors.newSingleThreadExecutor();
        loadStatistics();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleMenuIcon :
                // Requires the host to be MainActivity; any other activity makes this cast throw
                // ClassCastException.
                if (((MainActivity) getActivity()).isMenuShowing()) {
                    ((MainActivity) getActivity()).closeMenu();
                } else {
                    ((MainActivity) getActivity()).showMenu();
                }
                break;
        }
    }

}
