/*
 * Screen for choosing tags. onCreate reads a pipe-separated tagIds extra and builds allTags as
 * copies of every global tag, each marked selected or not. The selected tags go into groupTagView.
 * showTagGroups then fills tagGroupContainer with one titled TagGroupEnableClick per tag group.
 * Groups are built by groupTagsByGroup and sorted by TagsEditEntryComparator. A group whose tgtype
 * is "1" and that holds a selected tag is marked mutex through a "$_$$_$" suffix in its map key.
 * Mutex groups get a reset link and a mutex-mode tag view. A broadcast receiver for
 * ACTION_REFRESH_TAGS is registered in onCreate and unregistered in onDestroy.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.Tag;
import net.ixvodex.wkddandroid.bean.TagGroup;
import net.ixvodex.wkddandroid.tag.TagGroupEnableClick;
import net.ixvodex.wkddandroid.util.Logger;

public class TagsEditActivity extends BaseActivity {
    SearchView searchView;
    /**
     * Copies of the global tags built by buildTagList. Their selected flags are rewritten in place
     * by tagDifferenceSet.
     */
    ArrayList<Tag> allTags;
    ArrayList<Tag> selectedTags;
    /**
     * Holds the currently selected tags. groupTagsByGroup and showTagGroups both read it to decide
     * which groups count as mutex.
     */
    TagGroupEnableClick groupTagView;
    TagGroupEnableClick selectedTagView;
    private LinearLayout confirmButton;
    private LinearLayout clearButton;
    private LinearLayout resetButton;
    private LinearLayout tagGroupContainer;
    private String tagIds;
    /**
     * A public, non-final static field, so any code can change the action string. It is read only
     * once, when the receiver is registered.
     */
    public static String ACTION_REFRESH_TAGS = "TAG_UPDATE";
    private BroadcastReceiver refreshReceiver;

    /**
     * Rebuilds allTags from sourceTagIds and returns a new list of the tags marked selected. With
     * null or empty ids, the list is empty.
     */
    private ArrayList<Tag> loadSelectedTags(String sourceTagIds) {
        allTags = buildTagList(sourceTagIds);

        selectedTags = new ArrayList<Tag>();
        for (Tag tag : allTags) {
            if (tag.isSelected()) {
                selectedTags.add(tag);
            }
        }
        return selectedTags;
    }

    /**
     * 除选中标签之外，显示所有标签
     */
    final void showTagGroups(ArrayList<Tag> tags, String name) {

        // With a non-null tags list, the selection flags of allTags are first reset to match it.
        // The difference set still returns every tag, not only the unselected ones. A null list
        // groups allTags with their current flags.
        Map<String, ArrayList<Tag>> tagGroups;
        if (tags != null) {
            tagGroups = groupTagsByGroup(tagDifferenceSet(allTags, tags), name);
        } else {
            tagGroups = groupTagsByGroup(null, name);
        }
        List<Map.Entry<String, ArrayList<Tag>>> list = new ArrayList<>(tagGroups.entrySet());
        Collections.sort(list, new TagsEditEntryComparator(TagsEditActivity.this));
        // The container is cleared first, so each call fully replaces the earlier groups, for
        // example after the search keyword changes.
        tagGroupContainer.removeAllViews();
        for (Map.Entry<String, ArrayList<Tag>> entry : list) {
            Logger.log("devtag", "显示标签组：" + entry.getKey());
            boolean isMutexGroup = false;
            if (entry.getKey().contains("$_$$_$")) {
                for (Tag tag : groupTagView.getTagBeans()) {
                    // Keys have the form "tgid,tgname" plus an optional "$_$$_$tgid" suffix. The
                    // text before the first comma is the group id, so a group name containing a
                    // comma still parses correctly here. The check is repeated against the current
                    // selection even though the key already marks the group as mutex.
                    if (tag.getTgid() != null && !"".equals(tag.getTgid()) && tag.getTgid().equals(entry.getKey().substring(0, entry.getKey().indexOf(",")))) {
                        isMutexGroup = true;
                        break;
                    }
                }

            }
            Logger.log("devtag", "isMutexGroup：" + isMutexGroup);
            TextView titleText = new TextView(TagsEditActivity.this);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleLayoutParams.setMargins(0, 40, 0, 10);
            titleText.setLayoutParams(titleLayoutParams);
            titleText.setTextSize(12);
            titleText.setTextColor(Color.GRAY);
            titleText.setGravity(Gravity.LEFT);
            titleText.setPadding(1, 0, 0, 0);
            LinearLayout titleLayout = new LinearLayout(TagsEditActivity.this);
            titleLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //如果是互斥标签组
            if (isMutexGroup) {
                // Takes the text between the first comma and the marker. For example, the key
                // "7,颜色$_$$_$7" gives the title "颜色:".
                titleText.setText(entry.getKey().substring(entry.getKey().indexOf(",") + 1, entry.getKey().indexOf("$_$$_$")) + ":");

                LinearLayout.LayoutParams clearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                clearLayoutParams.setMargins(10, 40, 0, 10);
                titleText.setLayoutParams(clearLayoutParams);
                TextView clear = new TextView(TagsEditActivity.this);
                LinearLayout.LayoutParams resetLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                resetLayoutParams.setMargins(0, 40, 30, 10);
                clear.setLayoutParams(resetLayoutParams);
                clear.setTextSize(12);
                Drawable drawable = getResources().getDrawable(R.drawable.icon_tags_reset);
                Logger.log("Width", drawable.getMinimumWidth() + "");
                // The reset icon is drawn at a fixed 36 by 38 pixels, offset 2 pixels down,
                // whatever its own size is.
                drawable.setBounds(0, 2, 36, 38);
                clear.setCompoundDrawables(drawable, null, null, null);
                clear.setTextColor(Color.GRAY);
                clear.setGravity(Gravity.LEFT);
                clear.setPadding(1, 0, 0, 0);
                clear.setText("重置");
                clear.setTextColor(Color.parseColor("#00CCCC"));
                //互斥标签组的ID
                String tempIds = entry.getKey().substring(entry.getKey().indexOf("$_$$_$") + "$_$$_$".length());
                Logger.log("devtag", entry.getKey());
                Logger.log("devtag", tempIds);
                // tempIds is the text after the marker, "7" in the example above, which lets the
                // listener reset only this group.
                clear.setOnClickListener(new TagsEditTagGroupClickListener(TagsEditActivity.this, tempIds));
                titleLayout.addView(clear);
                titleLayout.addView(titleText);
                Logger.log("devtag", "添加显示标签组：" + entry.getKey());
                tagGroupContainer.addView(titleLayout, linearLayoutParams);
            } else {
                titleText.setText(entry.getKey().substring(entry.getKey().indexOf(",") + 1) + ":");
                Logger.log("devtag", "添加显示标签组：" + entry.getKey());
                tagGroupContainer.addView(titleText);
            }
            TagGroupEnableClick groupEnableClick = new TagGroupEnableClick(TagsEditActivity.this);
            LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            groupEnableClick.setLayoutParams(groupParams);
            //如果是互斥标签组
            if (isMutexGroup) {
                // The extra true puts the view into mutex mode, and it gets its own select
                // listener, unlike the plain groups below.
                groupEnableClick.setTagBeens(entry.getValue(), true);
                groupEnableClick.setOnTagClickListener(new TagsEditTagSelectListener(TagsEditActivity.this, groupEnableClick));
            } else {
                groupEnableClick.setTagBeens(entry.getValue());
                groupEnableClick.setOnTagClickListener(new TagsEditGroupTagClickListener(TagsEditActivity.this, groupEnableClick));
            }
            Logger.log("devtag", "添加显示标签组：" + entry.getKey());
            tagGroupContainer.addView(groupEnableClick);
        }
    }


    /**
     * 根据传入的参数，获取所有标签列表，并且设置选中状态
     */
    private ArrayList<Tag> buildTagList(String sourceTagIds) {
        // Ids are split on a literal pipe, so "3|5" gives ["3","5"]. Matching is exact string
        // equality with each tag's tid.
        String[] tempIds = null;
        if (!TextUtils.isEmpty(sourceTagIds)) {
            tempIds = sourceTagIds.split("\\|");
        }
        ArrayList<Tag> displayTags = new ArrayList<>();

        Tag displayTag;
        // Each global tag is copied, so changing a selected flag here never touches
        // WKDDApplication.tagArrayList.
        for (Tag tag : WKDDApplication.getInstance().tagArrayList) {
            boolean canAdd = false;
            displayTag = new Tag();
            // The color is kept only if it contains "#" and is at least 7 characters long.
            // Otherwise it falls back to #333333.
            if (!TextUtils.isEmpty(tag.getColor()) && tag.getColor().length() >= 7 && tag.getColor().contains("#")) {
                displayTag.setColor(tag.getColor());
            } else {
                displayTag.setColor("#333333");
            }
            displayTag.setTgid(tag.getTgid());
            displayTag.setTick(tag.getTick());
            displayTag.setTid(tag.getTid());
            displayTag.setTname(tag.getTname());
            if (tempIds != null) {
                for (String tagId : tempIds) {
                    if (tagId.equals(tag.getTid())) {
                        canAdd = true;
                        break;
                    }
                }
            }
            if (canAdd) {
                displayTag.setSelected(true);
            } else {
                displayTag.setSelected(false);
            }
            displayTags.add(displayTag);
        }
        return displayTags;
    }


    /**
     * 将标签按标签组分类，set和get方法都是引用类型
     */
    private Map<String, ArrayList<Tag>> groupTagsByGroup(ArrayList<Tag> sourceTags, String keyWord) {
        // A HashMap has no order, so callers must sort the entries, as showTagGroups does. Every
        // tag group gets an entry, even when it is empty or the keyword filter removes all its
        // tags.
        Map<String, ArrayList<Tag>> tagGroups = new HashMap<>();
        ArrayList<Tag> group;
        //按标签组分类
        for (TagGroup tagGroup : WKDDApplication.getInstance().tagGroupArrayList) {
            group = new ArrayList<>();
            // A null source means all of allTags. A null or empty keyword keeps every tag, and
            // otherwise only tags whose name contains the keyword are kept.
            if (sourceTags == null) {
                for (Tag tag : allTags) {
                    if (tagGroup.getTgid().equals(tag.getTgid())) {
                        if (keyWord != null && !"".equals(keyWord)) {
                            if (tag.getTname().contains(keyWord)) {
                                group.add(tag);
                            }
                        } else {
                            group.add(tag);
                        }
                    }
                }
            } else {
                for (Tag selectedTag : sourceTags) {
                    if (tagGroup.getTgid().equals(selectedTag.getTgid())) {
                        if (keyWord != null && !"".equals(keyWord)) {
                            if (selectedTag.getTname().contains(keyWord)) {
                                group.add(selectedTag);
                            }
                        } else {
                            group.add(selectedTag);
                        }

                    }
                }
            }
            //判断该标签组是否是互斥标签组
            boolean isMutexGroup = false;
            // A group counts as mutex only if its tgtype is "1" and at least one tag currently in
            // groupTagView belongs to it. A type-1 group with nothing selected gets a plain key.
            if ("1".equals(tagGroup.getTgtype())) {
                Logger.log("devtag", "存在互斥标签：" + tagGroup.getTgname());
                for (Tag selectedTag : groupTagView.getTagBeans()) {
                    if (tagGroup.getTgid().equals(selectedTag.getTgid())) {
                        isMutexGroup = true;
                        break;
                    }
                }
            }
            //组内标签排序
            Collections.sort(group, new TagNameComparator(TagsEditActivity.this));

            //存入Map
            if (isMutexGroup) {
                // The leading "" turns the whole expression into string concatenation. The suffix
                // repeats the group id, so showTagGroups can recover it after the marker.
                tagGroups.put("" + tagGroup.getTgid() + "," + tagGroup.getTgname() + "$_$$_$" + tagGroup.getTgid(), group);
            } else {
                tagGroups.put("" + tagGroup.getTgid() + "," + tagGroup.getTgname(), group);
            }
        }
        Logger.log("devtag", "存在" + tagGroups.size() + "个标签组：");
        return tagGroups;
    }

    private void initViews() {
        tagGroupContainer = (LinearLayout) findViewById(R.id.linear_tags_container_edit);
        selectedTagView = (TagGroupEnableClick) findViewById(R.id.taggroup_editwindow_selected);
        groupTagView = (TagGroupEnableClick) findViewById(R.id.taggroups_editwindow_other);
        confirmButton = (LinearLayout) findViewById(R.id.linear_confirm_tags_edit);
        clearButton = (LinearLayout) findViewById(R.id.linear_cancel_tags_edit);
        clearButton.setOnClickListener(new TagsEditCloseClickListener(TagsEditActivity.this));

        resetButton = (LinearLayout) findViewById(R.id.linear_reset_tags_edit);
        resetButton.setVisibility(View.VISIBLE);
        resetButton.setOnClickListener(new TagsEditEmptyClickListener(TagsEditActivity.this));
        searchView = (SearchView) findViewById(R.id.SearchView);
        try {
            // Uses reflection on the support SearchView's private mSearchPlate field to make its
            // background transparent. If the field is missing, the stack trace is printed and the
            // plate keeps its background.
            Field field = searchView.getClass().getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            View view = (View) field.get(searchView);
            view.setBackgroundColor(Color.TRANSPARENT);
            try {
                // Shrinks the query text to 12sp. This runs only if the reflection above
                // succeeded, and any failure here is ignored.
                SearchView.SearchAutoComplete sac = (SearchView.SearchAutoComplete) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
                sac.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } catch (Exception e) {
                //ignore
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        searchView.setOnClickListener(new TagsEditSearchClickListener(TagsEditActivity.this));
        searchView.setOnQueryTextListener(new TagsEditQueryListener(TagsEditActivity.this));

    }


    /**
     * Not a true difference: every source tag is returned and is also changed in place. A tag is
     * flagged selected when its tid equals the tid of any tag in selected, and is cleared
     * otherwise. With n source tags and m selected tags this costs up to n·m comparisons. A null
     * tid on a source tag throws.
     */
    public ArrayList<Tag> tagDifferenceSet(ArrayList<Tag> source, ArrayList<Tag> selected) {
        ArrayList<Tag> result = new ArrayList<>();
        for (Tag sourceTag : source) {
            //默认是未选中
            sourceTag.setSelected(false);
            for (Tag selectedTag : selected) {
                if (sourceTag.getTid().equals(selectedTag.getTid())) {
                    //如果传入的已选中标签列表中找到该tid，则表示该标签已选中
                    sourceTag.setSelected(true);
                    break;
                }
            }
            //放到结果列表中
            result.add(sourceTag);
        }
        return result;
    }


    public String getSearchKeyword() {
        // Always returns null, so callers get no keyword from it.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_edit);
        initViews();
        tagIds = getIntent().getStringExtra("tagIds");

        // With ids, the selected tags fill groupTagView and drive the group display. Without ids,
        // nothing is selected and all groups appear unfiltered.
        if (!TextUtils.isEmpty(tagIds)) {
            ArrayList<Tag> tags = loadSelectedTags(tagIds);
            groupTagView.setTagBeens(tags);
            showTagGroups(groupTagView.getTagBeans(), null);

        } else {
            loadSelectedTags(null);
            showTagGroups(null, null);
        }
        groupTagView.setOnTagClickListener(new TagsEditTagRemovedListener(TagsEditActivity.this));
        selectedTagView.setOnTagClickListener(new TagsEditTagClickListener(TagsEditActivity.this));
        confirmButton.setOnClickListener(new TagsEditConfirmClickListener(TagsEditActivity.this));
        refreshReceiver = new TagsEditTagReceiver(TagsEditActivity.this);
        IntentFilter intentFiler = new IntentFilter();
        intentFiler.addAction(ACTION_REFRESH_TAGS);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(refreshReceiver, intentFiler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showToast(String msg) {
        Toast.makeText(TagsEditActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
}
