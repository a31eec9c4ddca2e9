package net.ixvodex.wkddandroid.activity;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.Tag;

/**
 * Orders Tag objects by tname.
 */
class TagNameComparator implements Comparator<Tag> {
    final TagsEditActivity tEditActive;

    TagNameComparator(TagsEditActivity tagsEditActivity)
    {
        this.tEditActive = tagsEditActivity;
    }

    // Tags without a name sort before named tags
    public int compareTagNames(Tag tag1, Tag tag2) {
        // A null name and an empty name both count as having no name.
        return (tag1.getTname() != null ? tag1.getTname() : "").compareTo(tag2.getTname() != null ? tag2.getTname() : "");
    }

    @Override
    public int compare(Tag tag1, Tag tag2) {
        return compareTagNames(tag1, tag2);
    }
}
