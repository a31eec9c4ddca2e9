/*
 * Abstract index bar item that inherits its tag storage from BaseIndexItem and adds nothing.
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class IndexBarItem extends BaseIndexItem {

}
