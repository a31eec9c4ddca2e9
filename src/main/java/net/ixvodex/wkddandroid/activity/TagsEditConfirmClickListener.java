/*
 * Returns the chosen tags to the caller as one string of tag ids joined by "|", under result code
 * SET_TAG, and then closes the tag editor.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.Intent;
import android.view.View;

import net.ixvodex.wkddandroid.bean.Tag;

class TagsEditConfirmClickListener implements View.OnClickListener {
    final TagsEditActivity activity;

    TagsEditConfirmClickListener(TagsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String valt = "";
        for (Tag bean : activity.groupTagView.getTagBeans()) {
            valt += bean.getTid() + "|";
        }
        // This drops the trailing separator. For example, ids 3 and 7 build "3|7|", which becomes
        // "3|7". With no tags chosen, the string stays empty.
        if (valt.length() > 0) {
            valt = valt.substring(0, valt.length() - 1);
        }
        Intent intent = new Intent().putExtra("valt", valt);
        activity.setResult(FriendInfoActivity.SET_TAG, intent);
        activity.finish();
    }
}
