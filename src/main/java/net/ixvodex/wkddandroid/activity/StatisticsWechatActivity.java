/*
 * Screen that lists users and their WeChat accounts for statistics. onCreate shows a loading
 * dialog and starts WechatApi.fetchWechatMark with this activity's handler, so results come back
 * as the MESSAGE_ codes below. buildUserList flattens the logged-in user and the visible
 * departments into one list of User rows. The first row of each department carries the department
 * name, and deptNames collects the names in the same order. Which departments are visible depends
 * on the user's authval and grantval.
 */
package net.ixvodex.wkddandroid.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Dept;
import net.ixvodex.wkddandroid.bean.DeptInfo;
import net.ixvodex.wkddandroid.bean.User;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.view.ProgressHudHelper;
import net.ixvodex.wkddandroid.wechat.WechatApi;

public class StatisticsWechatActivity extends BaseActivity {
    /**
     * Created with the activity, so it already exists when WechatApi receives it in onCreate.
     */
    private Handler handler = new StatisticsWechatHandler(this);
    ProgressHudHelper loadingDialog;
    RecyclerView recyclerView;

    /**
     * Stays null until it is set from buildUserList. That method returns null when showAllUsers is
     * false.
     */
    ArrayList<User> userList = null;
    /**
     * Rebuilt on every buildUserList call while showAllUsers is true. Its first entry is always
     * "本人", followed by one name per department the user can see.
     */
    private ArrayList<String> deptNames = null;

    /**
     * Message codes posted to the handler: 0 to 3 report the fetch-all request, 4 to 7 report the
     * bind request, and 8 and 9 handle offline WeChat accounts.
     */
    public static final int MESSAGE_GET_ALL_SUCCESS = 0;
    public static final int MESSAGE_GET_ALL_PARAMS_ERROR = 1;
    public static final int MESSAGE_GET_ALL_CONNECTION_ERROR = 2;
    public static final int MESSAGE_GET_ALL_RETURN_ERROR = 3;
    public static final int MESSAGE_BIND_SUCCESS = 4;
    public static final int MESSAGE_BIND_PARAMS_ERROR = 5;
    public static final int MESSAGE_BIND_CONNECTION_ERROR = 6;
    public static final int MESSAGE_BIND_RETURN_ERROR = 7;
    public static final int SHOW_OFF_LINE_WECHAT = 8;
    public static final int OFF_AND_START_LINE_WECHAT = 9;

    /**
     * Display width in pixels, filled by readScreenWidth during onCreate.
     */
    int screenWidth;

    /**
     * Guards buildUserList. While false, no list is built and null is returned.
     */
    boolean showAllUsers = false;

    int sharedScrollOffset = 0;

    private void readScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    /**
     * Sets up a vertical list on a grey background with a 1-pixel anti-aliased grey divider
     * between rows, inset by the left_margin and right_margin dimensions.
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setBackgroundResource(R.color.bg_grey);
        StatisticsWechatAdapter adapter = new StatisticsWechatAdapter(StatisticsWechatActivity.this);
        recyclerView.setAdapter(adapter);
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(R.color.divider_gray));
        paint.setAntiAlias(true);
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration(StatisticsWechatActivity.this)
                .paint(paint).marginResId(R.dimen.left_margin, R.dimen.right_margin).build();
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Builds the flat list in three stages. First comes a "本人" row for the logged-in user holding
     * the WeChat accounts whose cususerid matches that user. Then, for each visible department,
     * come that department's users with their WeChat accounts attached. A department with no users
     * gets a single placeholder row. Users from the global user list are changed in place by
     * setWeChats and setDeptname. For example, with departments A (users u1, u2) and B (no users),
     * the list is [本人, u1 labelled A, u2, placeholder labelled B].
     */
    final ArrayList<User> buildUserList() {
        ArrayList<User> tempUserList = null;
        if (showAllUsers) {
            deptNames = new ArrayList<>();
            tempUserList = new ArrayList<>();
            DeptInfo ownDeptInfo = new DeptInfo();
            ownDeptInfo.setDeptId(WKDDApplication.getInstance().loginInfo.getUserInfo().getDeptid());
            ownDeptInfo.setDeptName("本人");
            ArrayList<User> userArrayList1 = new ArrayList<>();
            User user = new User();
            user.setName(WKDDApplication.getInstance().loginInfo.getUserInfo().getName());
            user.setUserid(WKDDApplication.getInstance().loginInfo.getUserInfo().getUserid());
            ArrayList<WeChat> weChatList = new ArrayList<>();

            for (WeChat wechat : WKDDApplication.getInstance().weChatArrayList.getList()) {
                // The own user's id is the receiver here. If the login info has a null userid,
                // this comparison throws.
                if (user.getUserid().equals(wechat.getCususerid())) {
                    weChatList.add(wechat);
                }
            }
            user.setWeChats(weChatList);
            userArrayList1.add(user);
            ownDeptInfo.setUserList(userArrayList1);

            user.setDeptname("本人");
            tempUserList.add(user);

            deptNames.add(ownDeptInfo.getDeptName());
            // An authval of "-1" sees every department in WKDDApplication.deptArrayList. Any other
            // value sees only the departments listed in grantval.
            if ("-1".equals(WKDDApplication.getInstance().loginInfo.getUserInfo().getAuthval())) {
                for (Dept dept : WKDDApplication.deptArrayList) {
                    DeptInfo deptInfo = new DeptInfo();
                    deptInfo.setDeptId(dept.getDgid());
                    deptInfo.setDeptName(dept.getDgname());
                    ArrayList<User> userArrayList = new ArrayList<>();
                    for (User user1 : WKDDApplication.getInstance().userArrayList) {
                        if (dept.getDgid().equals(user1.getDeptid())) {
                            ArrayList<WeChat> weChatList1 = new ArrayList<>();
                            for (WeChat wechat : WKDDApplication.getInstance().weChatArrayList.getList()) {
                                if (wechat.getCususerid().equals(user1.getUserid())) {
                                    weChatList1.add(wechat);
                                }

                            }
                            // Replaces the user's WeChat list on the shared User object, so every
                            // rebuild overwrites what earlier builds attached.
                            user1.setWeChats(weChatList1);
                            userArrayList.add(user1);
                            // The same list is set again for each matching user. The result equals
                            // setting it once, and the list stays null if no user matches.
                            deptInfo.setUserList(userArrayList);
                        }
                    }
                    if (deptInfo.getUserList() != null && deptInfo.getUserList().size() > 0) {
                        // Only the first user of a department carries the department name, which
                        // marks where a new department starts in the flat list.
                        deptInfo.getUserList().get(0).setDeptname(deptInfo.getDeptName());
                        tempUserList.addAll(deptInfo.getUserList());
                    } else {
                        User emptyUser = new User();
                        emptyUser.setDeptname(deptInfo.getDeptName());
                        // A placeholder row with deptid "0" keeps an empty department visible
                        // under its name even though it has no real user.
                        emptyUser.setDeptid("0");
                        tempUserList.add(emptyUser);
                    }
                    deptNames.add(deptInfo.getDeptName());
                }

            } else {
                JsonParser jsonParser = new JsonParser();
                // grantval must be a JSON array string. Parsing fails with an exception if it is
                // malformed or is not an array.
                JsonArray array = jsonParser.parse(WKDDApplication.getInstance().loginInfo.getUserInfo().getGrantval()).getAsJsonArray();
                for (Dept dept : WKDDApplication.deptArrayList) {
                    boolean canAdd = false;
                    Iterator<JsonElement> iterator = array.iterator();
                    while (iterator.hasNext()) {
                        // toString on a JSON string element keeps its quotes, so these are
                        // stripped before comparing. For example, the element "12" becomes 12 and
                        // matches a dgid of 12. Numeric elements compare as they are.
                        if (iterator.next().toString().replaceAll("\"", "").equals(dept.getDgid())) {
                            canAdd = true;
                            break;
                        }
                    }
                    if (canAdd) {
                        DeptInfo deptInfo = new DeptInfo();
                        deptInfo.setDeptId(dept.getDgid());
                        deptInfo.setDeptName(dept.getDgname());
                        ArrayList<User> userArrayList = new ArrayList<>();
                        for (User user1 : WKDDApplication.getInstance().userArrayList) {
                            if (dept.getDgid().equals(user1.getDeptid())) {
                                ArrayList<WeChat> weChatList1 = new ArrayList<>();
                                for (WeChat wechat : WKDDApplication.getInstance().weChatArrayList.getList()) {
                                    if (wechat.getCususerid().equals(user1.getUserid())) {
                                        weChatList1.add(wechat);
                                    }

                                }
                                user1.setWeChats(weChatList1);
                                userArrayList.add(user1);
                                deptInfo.setUserList(userArrayList);
                            }
                        }
                        if (deptInfo.getUserList() != null && deptInfo.getUserList().size() > 0) {
                            deptInfo.getUserList().get(0).setDeptname(deptInfo.getDeptName());
                            tempUserList.addAll(deptInfo.getUserList());
                        } else {
                            User emptyUser = new User();
                            emptyUser.setDeptname(deptInfo.getDeptName());
                            emptyUser.setDeptid("0");
                            tempUserList.add(emptyUser);
                        }

                        deptNames.add(deptInfo.getDeptName());
                    }
                }

            }

        }
        return tempUserList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_statistics);
        loadingDialog = ProgressHudHelper.create(this);
        // The dialog is shown before the request starts, so it covers the whole fetch. Closing it
        // is left to the handler's result messages.
        loadingDialog.show(null);
        WechatApi api = new WechatApi(this, handler);
        api.fetchWechatMark();
        LinearLayout closeWindow = (LinearLayout) findViewById(R.id.linear_close_wechat_statistics);
        closeWindow.setOnClickListener(new StatisticsWechatCloseClickListener(this));
        readScreenWidth();
        initRecyclerView();
    }
}
