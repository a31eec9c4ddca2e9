/*
 * Shows one friend's profile and lets the user edit the name, age, mobile, remark, group, status
 * path and tags, then packs the edits into a JSON save request. onCreate reads the Friend from the
 * intent and initViews binds it to the views. Text fields are edited in an InputPopupWindow.
 * Group, status and tags are picked in SelectGroupActivity or TagsEditActivity and come back
 * through onActivityResult. The views, not the Friend, hold the edited values: buildSaveJson and
 * hasChanges read them back and compare them with the Friend's values, and the back key offers to
 * save only when hasChanges finds a difference.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Friend;
import net.ixvodex.wkddandroid.bean.Tag;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.fragment.NewFriendFragment;
import net.ixvodex.wkddandroid.tag.TagGroupEnableClick;
import net.ixvodex.wkddandroid.util.ImageLoader2;
import net.ixvodex.wkddandroid.view.InputPopupWindow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友详情页
 */
public class FriendInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on the result
     * code, so the child screens must also return these same values through setResult for the
     * result to be applied.
     */
    public final static int SET_GROUP = 10;
    public final static int SET_STATUS = 11;
    public final static int SET_TAG = 12;

    /**
     * Built with this activity so it can reach its members; the FriendInfo listener classes are
     * likewise given the activity instead of being inner classes.
     */
    public Handler mHandler = new FriendInfoHandler(this);

    /**
     * 消息窗口
     */
    InputPopupWindow dialog = null;

    /**
     * Set once in onCreate from the "friendInfo" extra and read as the baseline for change
     * detection. initViews rewrites only its tagval, into the canonical id order.
     */
    private Friend friend;
    TextView nameView;
    TextView mobileView;
    TextView remarkView;
    TextView ageView;
    private TextView groupView;
    private TextView statusView;
    private TagGroupEnableClick tagGroup;

    /**
     * 好友信息改动前
     */
    JSONObject originalJson = null;
    /**
     * Package-visible like originalJson. When originalJson is non-null, hasChanges compares
     * against it instead of the Friend.
     */
    JSONObject savedJson = null;

    /**
     * Static, so it tracks whichever instance was resumed or paused last. Set true in onResume and
     * false in onPause.
     */
    public static boolean isForeground = false;
    public static final int UPDATE_INFO_SUCCESS = 0;
    public static final int UPDATE_INFO_FAIL = 1;

    /**
     * Keeps only the copies whose tid appears in tagVal. The order follows the application-wide
     * tag list, not tagVal: for "5|2" with a global order 2, 5, 7, the result is [2, 5]. Ids that
     * are not in the global list are dropped.
     */
    private ArrayList<Tag> getSelectedTags(String tagVal) {
        ArrayList<Tag> tags = buildTagList(tagVal);
        ArrayList<Tag> selectedTags = new ArrayList<Tag>();
        for (Tag tag : tags) {
            if (tag.isSelected()) {
                selectedTags.add(tag);
            }
        }
        return selectedTags;
    }

    /**
     * Returns a fresh Tag for every entry in WKDDApplication's tag list, so setting the selection
     * flags never touches the shared objects. tagVal is a "|"-separated id list, and a null or
     * empty tagVal leaves every tag unselected.
     */
    private ArrayList<Tag> buildTagList(String tagVal) {
        ArrayList<Tag> tagList = new ArrayList<Tag>();
        String[] tids = null;
        if (!TextUtils.isEmpty(tagVal)) {
            tids = tagVal.split("\\|");
        }
        for (Tag tag : WKDDApplication.getInstance().tagArrayList) {
            Tag newtag = new Tag();
            // A colour is kept only if it is non-empty, at least 7 characters long and contains
            // '#'. Any other value falls back to "#333333".
            if (!TextUtils.isEmpty(tag.getColor()) && tag.getColor().length() >= 7 && tag.getColor().contains("#")) {
                newtag.setColor(tag.getColor());
            } else {
                newtag.setColor("#333333");
            }
            newtag.setTgid(tag.getTgid());
            newtag.setTick(tag.getTick());
            newtag.setTid(tag.getTid());
            newtag.setTname(tag.getTname());
            boolean isSelected = false;
            if (tids != null) {
                // Linear scan of the id list for every tag, so duplicate ids in tagVal simply
                // select the same tag again.
                for (String id : tids) {
                    if (id.equals(tag.getTid())) {
                        isSelected = true;
                        break;
                    }
                }
            }
            if (isSelected) {
                newtag.setSelected(true);
            } else {
                newtag.setSelected(false);
            }
            tagList.add(newtag);
        }
        return tagList;
    }

    /**
     * Must run after friend is set, since every view is filled from it. It also rewrites friend's
     * tagval, which later comparisons rely on.
     */
    private void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.friend_info_back);
        backLayout.setOnClickListener(new FriendInfoBackClickListener(this));
        TextView applyBtn = (TextView) findViewById(R.id.friendinfo_apply);
        applyBtn.setOnClickListener(new FriendInfoApplyClickListener(this));

        ImageView avatar = (ImageView) findViewById(R.id.friend_info_avatar);
        TextView nicknameView = (TextView) findViewById(R.id.friendinfo_name);
        nicknameView.setText(friend.getNickname());
        // Parameters for the avatar download. wechatkey is added only when one of the
        // customer-service WeChat accounts has the friend's uin; otherwise the request goes
        // without it.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", WKDDApplication.loginInfo.getUserInfo().getMobile());
        params.put("userid", WKDDApplication.loginInfo.getUserInfo().getUserid());
        params.put("token", WKDDApplication.loginInfo.getUserInfo().getToken());
        params.put("companyid", WKDDApplication.loginInfo.getCompanyInfo().getCid());
        for (WeChat weChat : WKDDApplication.customerServiceInfo.getWeChats()) {
            if (weChat.getUin().equals(friend.getUin())) {
                params.put("wechatkey", weChat.getWechatkey());
                break;
            }
        }
        params.put("headurl", friend.getHeadimgurl());
        params.put("uin", friend.getUin());
        // The cache key is pid and headimgkey joined directly, e.g. pid "p1" and key "k9" give
        // "p1k9".
        params.put("imagecache", friend.getPid() + friend.getHeadimgkey());
        params.put("imgkey", friend.getHeadimgkey());
        params.put("pid", friend.getPid());
        params.put("username", friend.getUsername());
        params.put("myheadurl", friend.getHeadimgurl());
        params.put("nickname", friend.getNickname());
        ImageLoader2.getInstance(this).displayWithParams(avatar, WKDDApplication.loginStepTwo_part + "Service/DownLoadAPI.ashx?action=downloadfriendhead", params);

        LinearLayout nameLayout = (LinearLayout) findViewById(R.id.friend_info_name_layout);
        nameLayout.setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.friend_info_name);
        nameView.setText(friend.getName());
        LinearLayout ageLayout = (LinearLayout) findViewById(R.id.friend_info_age_layout);
        ageLayout.setOnClickListener(this);
        ageView = (TextView) findViewById(R.id.friend_info_age);
        ageView.setText(friend.getAge());
        LinearLayout mobileLayout = (LinearLayout) findViewById(R.id.friend_info_mobile_layout);
        mobileLayout.setOnClickListener(this);
        mobileView = (TextView) findViewById(R.id.friend_info_mobile);
        mobileView.setText(friend.getMobile());
        LinearLayout remarkLayout = (LinearLayout) findViewById(R.id.friend_info_remark_layout);
        remarkLayout.setOnClickListener(this);
        remarkView = (TextView) findViewById(R.id.friend_info_remark);
        remarkView.setText(friend.getRemark());
        LinearLayout groupLayout = (LinearLayout) findViewById(R.id.friend_info_group_layout);
        groupLayout.setOnClickListener(this);
        groupView = (TextView) findViewById(R.id.friend_info_group);
        groupView.setText(friend.getGroupname());
        LinearLayout statusLayout = (LinearLayout) findViewById(R.id.friend_info_status_layout);
        statusLayout.setOnClickListener(this);
        statusView = (TextView) findViewById(R.id.friend_info_status);
        // Status is stored with '|' separators but shown with ">>", e.g. "A|B" appears as "A>>B".
        // An empty value shows nothing.
        statusView.setText(!TextUtils.isEmpty(friend.getBisval()) ? friend.getBisval().replaceAll("\\|", ">>") : null);
        LinearLayout tagsLayout = (LinearLayout) findViewById(R.id.friend_info_tags_layout);
        tagsLayout.setOnClickListener(this);
        tagGroup = (TagGroupEnableClick) findViewById(R.id.friend_info_tags);
        // Normalises the friend's tagval to the ids of known tags in global-list order. Otherwise
        // hasChanges, which compares tagval with getTagIds built from the tag group, would report
        // a change on an unedited screen. Example: tags 2 and 5 give "|2|5", and the leading '|'
        // is then stripped to "2|5".
        if (!TextUtils.isEmpty(friend.getTagval())) {
            ArrayList<Tag> tags = getSelectedTags(friend.getTagval());
            tagGroup.setTagBeens(tags);
            String ids = "";
            for (Tag tag : tags) {
                ids += "|" + tag.getTid();
            }
            ids = ids.length() > 0 && ids.charAt(0) == '|' ? ids.substring(1) : ids;
            friend.setTagval(ids);
        }
        tagGroup.setOnClickListener(new FriendInfoTagsClickListener(this));
        tagGroup.setOnTagClickListener(new FriendInfoTagClickListener(this));
    }

    /**
     * Joins the tids currently shown in the tag group with '|' and removes the trailing separator.
     * Tags 2 and 5 give "2|", which becomes "2|"; an empty group gives "".
     */
    final String getTagIds() {
        String tagIds = "";
        for (Tag tag : tagGroup.getTagBeans()) {
            tagIds += tag.getTid() + "|";
        }
        if (tagIds.length() > 0) {
            tagIds = tagIds.substring(0, tagIds.length() - 1);
        }
        return tagIds;
    }

    /**
     * A field counts as changed when at least one side is non-empty and either one side is empty
     * or the two differ. So null against "" is unchanged, while "30" against "" is changed. Fields
     * are checked in a fixed order and the first difference returns true. Any exception, including
     * the NullPointerException that follows when buildSaveJson returns null, makes the method
     * report no changes.
     */
    final boolean hasChanges() {
        try {
            // Without a stored original JSON, the current screen values are compared with the
            // Friend's fields. "fmobile" on the screen side matches getMobile.
            if (this.originalJson == null) {
                JSONObject json = buildSaveJson();
                if ((!TextUtils.isEmpty(json.getString("age")) || !TextUtils.isEmpty(friend.getAge())) && (TextUtils.isEmpty(json.getString("age")) || TextUtils.isEmpty(friend.getAge()) || !friend.getAge().equals(json.getString("age")))) {
                    return true;
                }
                if ((!TextUtils.isEmpty(json.getString("name")) || !TextUtils.isEmpty(friend.getName())) && (TextUtils.isEmpty(json.getString("name")) || TextUtils.isEmpty(friend.getName()) || !friend.getName().equals(json.getString("name")))) {
                    return true;
                }
                if ((!TextUtils.isEmpty(json.getString("fmobile")) || !TextUtils.isEmpty(friend.getMobile())) && (TextUtils.isEmpty(json.getString("fmobile")) || TextUtils.isEmpty(friend.getMobile()) || !friend.getMobile().equals(json.getString("fmobile")))) {
                    return true;
                }
                if ((!TextUtils.isEmpty(json.getString("remark")) || !TextUtils.isEmpty(friend.getRemark())) && (TextUtils.isEmpty(json.getString("remark")) || TextUtils.isEmpty(friend.getRemark()) || !friend.getRemark().equals(json.getString("remark")))) {
                    return true;
                }
                if ((!TextUtils.isEmpty(json.getString("groupname")) || !TextUtils.isEmpty(friend.getGroupname())) && (TextUtils.isEmpty(json.getString("groupname")) || TextUtils.isEmpty(friend.getGroupname()) || !friend.getGroupname().equals(json.getString("groupname")))) {
                    return true;
                }
                if ((!TextUtils.isEmpty(json.getString("bisval")) || !TextUtils.isEmpty(friend.getBisval())) && (TextUtils.isEmpty(json.getString("bisval")) || TextUtils.isEmpty(friend.getBisval()) || !friend.getBisval().equals(json.getString("bisval")))) {
                    return true;
                }
                if ((!TextUtils.isEmpty(json.getString("tagval")) || !TextUtils.isEmpty(friend.getTagval())) && (TextUtils.isEmpty(json.getString("tagval")) || TextUtils.isEmpty(friend.getTagval()) || !friend.getTagval().equals(json.getString("tagval")))) {
                    return true;
                }
            } else {
                // Same field-by-field rule, but the baseline is originalJson under the same keys
                // as the save request.
                JSONObject json = buildSaveJson();
                if ((!TextUtils.isEmpty(json.getString("age")) || !TextUtils.isEmpty(originalJson.getString("age"))) && (TextUtils.isEmpty(json.getString("age")) || TextUtils.isEmpty(originalJson.getString("age")) || !originalJson.getString("age").equals(json.getString("age")))) {
                    return true;
                }
                if ((!TextUtils.isEmpty(json.getString("name")) || !TextUtils.isEmpty(originalJson.getString("name"))) && (TextUtils.isEmpty(json.getString("name")) || TextUtils.isEmpty(originalJson.getString("name")) || !originalJson.getString("name").equals(json.getString("name")))) {
                    return true;
                }
                if ((!TextUtils.isEmpty(json.getString("fmobile")) || !TextUtils.isEmpty(originalJson.getString("fmobile"))) && (TextUtils.isEmpty(json.getString("fmobile")) || TextUtils.isEmpty(originalJson.getString("fmobile")) || !originalJson.getString("fmobile").equals(json.getString("fmobile")))) {
                    return true;
                }
                if ((!TextUtils.isEmpty(json.getString("remark")) || !TextUtils.isEmpty(originalJson.getString("remark"))) && (TextUtils.isEmpty(json.getString("remark")) || TextUtils.isEmpty(originalJson.getString("remark")) || !originalJson.getString("remark").equals(json.getString("remark")))) {
                    return true;
                }
                if ((!TextUtils.isEmpty(json.getString("groupname")) || !TextUtils.isEmpty(originalJson.getString("groupname"))) && (TextUtils.isEmpty(json.getString("groupname")) || TextUtils.isEmpty(originalJson.getString("groupname")) || !originalJson.getString("groupname").equals(json.getString("groupname")))) {
                    return true;
                }
                if ((!TextUtils.isEmpty(json.getString("bisval")) || !TextUtils.isEmpty(originalJson.getString("bisval"))) && (TextUtils.isEmpty(json.getString("bisval")) || TextUtils.isEmpty(originalJson.getString("bisval")) || !originalJson.getString("bisval").equals(json.getString("bisval")))) {
                    return true;
                }
                if ((!TextUtils.isEmpty(json.getString("tagval")) || !TextUtils.isEmpty(originalJson.getString("tagval"))) && (TextUtils.isEmpty(json.getString("tagval")) || TextUtils.isEmpty(originalJson.getString("tagval")) || !originalJson.getString("tagval").equals(json.getString("tagval")))) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Builds the save request from the current view texts. Each "old" key holds the Friend's
     * value, or the current screen value when the Friend's is empty, so a field that was blank
     * starts out equal on both sides. The add and remove lists for tags and statuses come from
     * diffing the Friend against the screen. A JSONException makes the method return null, so
     * callers must handle null.
     */
    final JSONObject buildSaveJson() {
        JSONObject saveJson = new JSONObject();
        try {
            // The wechatkey is looked up the same way as in initViews. If no account matches the
            // friend's uin, the key is simply left out of the request.
            for (WeChat weChat : WKDDApplication.customerServiceInfo.getWeChats()) {
                if (weChat.getUin().equals(friend.getUin())) {
                    saveJson.put("wechatkey", weChat.getWechatkey());
                    break;
                }
            }
            saveJson.put("pid", friend.getPid());
            saveJson.put("age", ageView.getText());
            saveJson.put("name", nameView.getText());
            saveJson.put("fmobile", mobileView.getText());
            saveJson.put("wxcode", friend.getWxcode());
            saveJson.put("remark", remarkView.getText());
            saveJson.put("tagval", getTagIds());
            // Converts the displayed ">>" path back to the stored '|' form so it can be compared
            // with bisval.
            saveJson.put("bisval", statusView.getText().toString().replaceAll(">>", "\\|"));
            saveJson.put("groupname", groupView.getText());
            saveJson.put("uin", friend.getUin());
            saveJson.put("oldage", TextUtils.isEmpty(friend.getAge()) ? ageView.getText() : friend.getAge());
            saveJson.put("oldname", TextUtils.isEmpty(friend.getName()) ? nameView.getText() : friend.getName());
            saveJson.put("oldfmobile", TextUtils.isEmpty(friend.getMobile()) ? mobileView.getText() : friend.getMobile());
            saveJson.put("oldwxcode", TextUtils.isEmpty(friend.getWxcode()) ? friend.getWxcode() : friend.getWxcode());
            saveJson.put("oldremark", TextUtils.isEmpty(friend.getRemark()) ? remarkView.getText() : friend.getRemark());
            saveJson.put("oldtagval", TextUtils.isEmpty(friend.getTagval()) ? getTagIds() : friend.getTagval());
            saveJson.put("oldbisval", TextUtils.isEmpty(friend.getBisval()) ? statusView.getText().toString().replaceAll(">>", "\\|") : friend.getBisval());
            saveJson.put("oldgroupname", TextUtils.isEmpty(friend.getGroupname()) ? groupView.getText() : friend.getGroupname());
            saveJson.put("newtags", getNewTags());
            saveJson.put("deletetags", getDeletedTags());
            saveJson.put("newbiss", getNewStatuses());
            saveJson.put("deletebigss", getDeletedStatuses());
        } catch (JSONException e) {
            e.printStackTrace();
            saveJson = null;
        }
        return saveJson;
    }

    /**
     * Tags shown on screen whose tid is missing from the Friend's tagval. With tagval "1|2" and
     * tags 2 and 3 on screen, this gives [3].
     */
    private JSONArray getNewTags() {
        JSONArray json_newTags = new JSONArray();
        String[] tagval = null;
        if (!TextUtils.isEmpty(friend.getTagval())) {
            tagval = friend.getTagval().split("\\|");
        }
        for (Tag tag : tagGroup.getTagBeans()) {
            boolean notFound = true;
            if (tagval != null) {
                for (String t : tagval) {
                    if (t.equals(tag.getTid())) {
                        notFound = false;
                        break;
                    }
                }
            }
            if (notFound) {
                json_newTags.put(tag.getTid());
            }
        }
        return json_newTags;
    }

    /**
     * The reverse diff: tagval ids no longer shown on screen. With tagval "1|2" and tags 2 and 3
     * on screen, this gives [1]. An empty tagval gives an empty array.
     */
    private JSONArray getDeletedTags() {
        JSONArray json_deleteTags = new JSONArray();
        String[] tagval = null;
        if (!TextUtils.isEmpty(friend.getTagval())) {
            tagval = friend.getTagval().split("\\|");
        }
        if (tagval != null) {
            for (String t : tagval) {
                boolean notFound = true;
                for (Tag tag : tagGroup.getTagBeans()) {
                    if (t.equals(tag.getTid())) {
                        notFound = false;
                        break;
                    }
                }
                if (notFound) {
                    json_deleteTags.put(t);
                }
            }
        }
        return json_deleteTags;
    }

    /**
     * Status segments on screen, split on ">>", that do not appear in the Friend's '|'-split
     * bisval. Screen "A>>C" against bisval "A|B" gives [C]. An empty screen gives an empty array.
     */
    private JSONArray getNewStatuses() {
        JSONArray json_newStatuses = new JSONArray();
        if (!TextUtils.isEmpty(statusView.getText().toString().trim())) {
            String[] status = statusView.getText().toString().trim().split(">>");
            String[] fstatus = null;
            if (!TextUtils.isEmpty(friend.getBisval())) {
                fstatus = friend.getBisval().trim().split("\\|");
            }
            for (String s : status) {
                boolean notFound = true;
                if (fstatus != null) {
                    for (String f : fstatus) {
                        if (f.equals(s)) {
                            notFound = false;
                            break;
                        }
                    }
                }
                if (notFound) {
                    json_newStatuses.put(s);
                }
            }
        }
        return json_newStatuses;
    }

    /**
     * Segments of the Friend's bisval that are missing from the screen. Bisval "A|B" against
     * screen "A>>C" gives [B]. If the screen is empty, every old segment is listed.
     */
    private JSONArray getDeletedStatuses() {
        JSONArray json_deleteStatuses = new JSONArray();
        if (!TextUtils.isEmpty(friend.getBisval())) {
            String[] fstatus = friend.getBisval().trim().split("\\|");
            String[] status = null;
            if (!TextUtils.isEmpty(statusView.getText().toString().trim())) {
                status = statusView.getText().toString().trim().split(">>");
            }
            for (String f : fstatus) {
                boolean notFound = true;
                if (status != null) {
                    for (String s : status) {
                        if (f.equals(s)) {
                            notFound = false;
                            break;
                        }
                    }
                }
                if (notFound) {
                    json_deleteStatuses.put(f);
                }
            }
        }
        return json_deleteStatuses;
    }

    /**
     * Only applies a result when the child returned SET_GROUP, SET_STATUS or SET_TAG as its result
     * code. Other codes, such as a cancel, leave the views as they were. Group and status arrive
     * under "val", and tags arrive as a '|' id list under "valt" and are rebuilt against the
     * global tag list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case SET_GROUP:
                String groupval = data.getExtras().getString("val");
                groupView.setText(groupval);
                break;
            case SET_STATUS:
                String statusval = data.getExtras().getString("val");
                statusView.setText(statusval);
                break;
            case SET_TAG:
                String selectTags = data.getExtras().getString("valt");
                tagGroup.setTagBeens(getSelectedTags(selectTags));
                break;
        }
    }

    /**
     * Name, age, mobile and remark each open a popup pre-filled with the current text, and its
     * confirm listener receives this activity. All popups are anchored on nameView. Group and
     * status open SelectGroupActivity with a "selectType" of "group" or "status" and the current
     * text, and tags open TagsEditActivity with the current id list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend_info_name_layout:
                dialog = new InputPopupWindow(FriendInfoActivity.this, 2);
                dialog.setButtonAction(new FriendInfoNameConfirmListener(this), "姓名设置", nameView.getText().toString());
                dialog.showAtLocation(nameView, Gravity.CENTER_VERTICAL, 0, 0);
                break;
            case R.id.friend_info_age_layout:
                dialog = new InputPopupWindow(FriendInfoActivity.this, 2);
                dialog.setButtonAction(new FriendInfoAgeConfirmListener(this), "年龄设置", ageView.getText().toString());
                dialog.showAtLocation(nameView, Gravity.CENTER_VERTICAL, 0, 0);
                break;
            case R.id.friend_info_mobile_layout:
                dialog = new InputPopupWindow(FriendInfoActivity.this, 2);
                dialog.setButtonAction(new FriendInfoMobileConfirmListener(this), "电话设置", mobileView.getText().toString());
                dialog.showAtLocation(nameView, Gravity.CENTER_VERTICAL, 0, 0);
                break;
            case R.id.friend_info_remark_layout:
                dialog = new InputPopupWindow(FriendInfoActivity.this, 2);
                dialog.setButtonAction(new FriendInfoRemarkConfirmListener(this), "备注设置", remarkView.getText().toString());
                dialog.showAtLocation(nameView, Gravity.CENTER_VERTICAL, 0, 0);
                break;
            case R.id.friend_info_group_layout:
                Intent toSelectGroups = new Intent(FriendInfoActivity.this, SelectGroupActivity.class);
                toSelectGroups.putExtra("selectType", "group");
                toSelectGroups.putExtra("data", groupView.getText());
                startActivityForResult(toSelectGroups, SET_GROUP);
                break;
            case R.id.friend_info_status_layout:
                Intent toSelectStatus = new Intent(FriendInfoActivity.this, SelectGroupActivity.class);
                toSelectStatus.putExtra("selectType", "status");
                toSelectStatus.putExtra("data", statusView.getText());
                startActivityForResult(toSelectStatus, SET_STATUS);
                break;
            case R.id.friend_info_tags_layout:
                Intent toEditTags = new Intent(FriendInfoActivity.this, TagsEditActivity.class);
                toEditTags.putExtra("tagIds", getTagIds());
                startActivityForResult(toEditTags, SET_TAG);
                break;
            default:
                break;
        }
    }

    /**
     * If the "friendInfo" extra is missing, a toast is shown and the activity finishes. The return
     * stops initViews from running, since it would dereference the null friend.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info);

        friend = (Friend) getIntent().getSerializableExtra("friendInfo");
        if (friend == null) {
            Toast.makeText(FriendInfoActivity.this, "获取好友信息失败", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        initViews();
    }

    /**
     * The back key is always consumed. With unsaved differences it shows a confirm popup whose
     * listener gets this activity, otherwise it finishes at once. Other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (hasChanges()) {
                dialog = new InputPopupWindow(FriendInfoActivity.this, 1);
                dialog.setButtonAction(new FriendInfoSaveClickListener(this), "好友详情内容所有改动，是否保存？");
                dialog.showAtLocation(nameView, Gravity.CENTER_VERTICAL, 0, 0);
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    private static NewFriendFragment newFriendFragment = null;

}
