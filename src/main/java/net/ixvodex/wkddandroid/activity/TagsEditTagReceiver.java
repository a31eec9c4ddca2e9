/*
 * Whenever a registered broadcast arrives, redraws the tag groups filtered by the current search
 * text. If the chosen group has a tag list, that list is first passed back to setTagBeens; if it
 * has none, the groups are redrawn with null.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TagsEditTagReceiver extends BroadcastReceiver {
    final TagsEditActivity activity;

    TagsEditTagReceiver(TagsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.groupTagView.getTagBeans() != null) {
            activity.groupTagView.setTagBeens(activity.groupTagView.getTagBeans());
            // A null query is passed on as a null filter.
            activity.showTagGroups(activity.groupTagView.getTagBeans(), activity.searchView.getQuery() == null ? null : activity.searchView.getQuery().toString());
        } else {
            activity.showTagGroups(null, activity.searchView.getQuery() == null ? null : activity.searchView.getQuery().toString());
        }
    }
}
