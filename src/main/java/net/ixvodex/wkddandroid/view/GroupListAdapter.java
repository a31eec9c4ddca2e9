/*
 * Passes only a layout id, so ArrayAdapter needs item_select_popup's root to be a TextView, which
 * shows each name; titleView is not kept.
 */
package net.ixvodex.wkddandroid.view;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.R;

/**
 * The list of FragmentTitleView's group popup: one text row per name, in the order of groupNames,
 * so a row's position indexes that list.
 */
class GroupListAdapter extends ArrayAdapter<String> {
    GroupListAdapter(FragmentTitleView titleView, Context context, ArrayList<String> groupNames) {
        super(context, R.layout.item_select_popup, groupNames);
    }
}
