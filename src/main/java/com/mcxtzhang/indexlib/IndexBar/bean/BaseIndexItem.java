package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.SuspensionItem;

/**
 * Abstract base that implements SuspensionItem; getTag returns the stored tag field.
 */
public abstract class BaseIndexItem implements SuspensionItem {

    private String tag;

    public String getTag() {
        return tag;
    }
}
