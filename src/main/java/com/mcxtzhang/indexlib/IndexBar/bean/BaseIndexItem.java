package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.SuspensionItem;

/**
 * Abstract base that implements SuspensionItem; getTag returns the tag a subclass gives with setTag.
 */
public abstract class BaseIndexItem implements SuspensionItem {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
