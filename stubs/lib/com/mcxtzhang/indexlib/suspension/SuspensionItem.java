package com.mcxtzhang.indexlib.suspension;

/**
 * Stand-in for the SuspensionIndexBar library's ISuspensionInterface, the marker that index items
 * implement. Nothing in the app asks an item for its suspension header, so it declares no members.
 */
public interface SuspensionItem {
}
