package net.ixvodex.wkddandroid.activity;

import java.util.Comparator;

import net.ixvodex.wkddandroid.bean.Tag;

/**
 * Orders Tag objects by tname. It is unchecked, so every element must be a Tag or the cast throws.
 */
class TagNameComparator implements Comparator {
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
    public int compare(Object object1, Object object2) {
        return compareTagNames((Tag) object1, (Tag) object2);
    }
}
