package net.ixvodex.wkddandroid.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import net.ixvodex.wkddandroid.bean.CustomerServiceInfo;
import net.ixvodex.wkddandroid.bean.Dept;
import net.ixvodex.wkddandroid.bean.GetWechatReturnBean;
import net.ixvodex.wkddandroid.bean.LoginInfo;
import net.ixvodex.wkddandroid.bean.ParaInfo;
import net.ixvodex.wkddandroid.bean.Quick;
import net.ixvodex.wkddandroid.bean.QuickGroup;
import net.ixvodex.wkddandroid.bean.Tag;
import net.ixvodex.wkddandroid.bean.TagGroup;
import net.ixvodex.wkddandroid.bean.User;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application: holds the signed-in session (company, user, accounts), the lists the heartbeat
 * keeps up to date, the unread counters and the notification settings.
 */
public class WKDDApplication extends Application {

    private static WKDDApplication instance;

    public static CustomerServiceInfo customerServiceInfo = CustomerServiceInfo.getInstanse();
    public static LoginInfo loginInfo = LoginInfo.getInstanse();
    /** The company server's base address (wxaddress), ending in "/". */
    public static String loginStepTwo_part = "";
    public static String companyId = "";
    public static GetWechatReturnBean weChatArrayList;
    public static ArrayList<Dept> deptArrayList = new ArrayList<>();
    public static ArrayList<User> userArrayList = new ArrayList<>();

    public Handler UIRefreshHandler;
    public ArrayList<QuickGroup> quickGroupArrayList = new ArrayList<>();
    public HashMap<String, ArrayList<Quick>> quickMap = new HashMap<>();
    public ArrayList<ParaInfo> paraInfoArrayList = new ArrayList<>();
    public ArrayList<Tag> tagArrayList = new ArrayList<>();
    public ArrayList<TagGroup> tagGroupArrayList = new ArrayList<>();
    /** The pid of the open chat and the username of the open group chat, or "". */
    public String pidNow = "";
    public String usernameNow = "";
    public boolean gerenSound = true;
    public boolean qunSound = true;
    public boolean gerenVib = true;
    public boolean qunVib = true;

    /** Unread counts by "uin,pid" (chats) and by "uin,username" (group chats). */
    private final HashMap<String, Integer> pidUnread = new HashMap<>();
    private final HashMap<String, Integer> batchUnread = new HashMap<>();

    public static WKDDApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        gerenSound = sp.getBoolean("gerensound", true);
        qunSound = sp.getBoolean("qunsound", true);
        gerenVib = sp.getBoolean("gerenvib", true);
        qunVib = sp.getBoolean("qunvib", true);
    }

    public synchronized void addPidUnread(String uin, String pid) {
        add(pidUnread, uin + "," + pid);
    }

    public synchronized int getPidUnread(String uin, String pid) {
        Integer n = pidUnread.get(uin + "," + pid);
        return n == null ? 0 : n;
    }

    public synchronized void addBatchUnread(String uin, String batchUsername) {
        add(batchUnread, uin + "," + batchUsername);
    }

    public synchronized int getBatchUnread(String uin, String username) {
        Integer n = batchUnread.get(uin + "," + username);
        return n == null ? 0 : n;
    }

    /**
     * Clears unread counts. Type 0: keys {uin, pid} of a chat; type 2: keys {uin, username} of a group
     * chat; type 1: keys {uin}, every count of that account.
     */
    public synchronized void clearUnread(String[] keys, int type) {
        if (type == 0) {
            pidUnread.remove(keys[0] + "," + keys[1]);
        } else if (type == 2) {
            batchUnread.remove(keys[0] + "," + keys[1]);
        } else {
            pidUnread.keySet().removeIf(k -> k.startsWith(keys[0] + ","));
            batchUnread.keySet().removeIf(k -> k.startsWith(keys[0] + ","));
        }
    }

    public synchronized int getUinAllUnreadNum(String uin) {
        int sum = 0;
        for (HashMap<String, Integer> map : java.util.Arrays.asList(pidUnread, batchUnread)) {
            for (java.util.Map.Entry<String, Integer> e : map.entrySet()) {
                if (e.getKey().startsWith(uin + ",")) sum += e.getValue();
            }
        }
        return sum;
    }

    private static void add(HashMap<String, Integer> map, String key) {
        Integer n = map.get(key);
        map.put(key, n == null ? 1 : n + 1);
    }
}
