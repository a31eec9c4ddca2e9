/*
 * Click listener that forwards every click it receives to the group's onGroupClick handler.
 */
package net.ixvodex.wkddandroid.tag;

import android.view.View;

class TagGroupClickForwarder implements View.OnClickListener {

    final TagGroupEnableClick group;

    TagGroupClickForwarder(TagGroupEnableClick g) {
        group = g;
    }

    @Override
    public void onClick(View v) {
        group.onGroupClick();
    }
}
