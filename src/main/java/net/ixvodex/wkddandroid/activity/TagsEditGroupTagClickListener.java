package net.ixvodex.wkddandroid.activity;

import net.ixvodex.wkddandroid.tag.TagClickListener;
import net.ixvodex.wkddandroid.tag.TagGroupEnableClick;
import net.ixvodex.wkddandroid.tag.TagGroupEnableClick.TagView;
import net.ixvodex.wkddandroid.util.Logger;

/**
 * Handles a click on a tag in the tag edit screen. The existing chosen tags are in groupTagView,
 * and tagGroupEnableClick is the group the clicked tag can be taken from.
 */
class TagsEditGroupTagClickListener implements TagClickListener{
    final TagsEditActivity tEditActive;
    final TagGroupEnableClick tagGroupEnableClick;

    TagsEditGroupTagClickListener(TagsEditActivity tagsEditActivity, TagGroupEnableClick tagGroupEnableClick) {
        this.tEditActive = tagsEditActivity;
        this.tagGroupEnableClick = tagGroupEnableClick;
    }

    @Override
    public void onTagClick(TagView tv) {
        Logger.debug("pressed","Uploaded:"+tv.getUploaded());
        // An uploaded tag is taken out of the chosen group; any other tag is moved into it
        if (tv.getUploaded()) {
            // Matches by tid rather than by view, because the clicked view may not be the one held
            // in groupTagView. It stops at the first match, so only one view per tid is removed.
            for (TagView tv0 : tEditActive.groupTagView.getTagViews()) {
                if (tv0.getTagbean().getTid().equals(tv.getTagbean().getTid())) {
                    tEditActive.groupTagView.removeTagView(tv0);
                    break;
                }
            }
        }
        else {
            // The view leaves its source group before it joins groupTagView, and is marked
            // selected there.
            tagGroupEnableClick.removeTagView(tv);
            tv.setSelected(true);
            tEditActive.groupTagView.addTagView(tv);
        }
        // Both branches redraw with the chosen tags and the current search text. A null query is
        // passed on as null.
        tEditActive.showTagGroups(tEditActive.groupTagView.getTagBeans(),tEditActive.searchView.getQuery()==null?null:tEditActive.searchView.getQuery().toString());
    }
}
