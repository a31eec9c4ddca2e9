/*
 * Final class in the bubble view package that declares no members.
 */
package com.obdeto.bubbleview;

public final class BubbleUtils {

}
