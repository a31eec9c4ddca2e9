/*
 * Declares an empty package-private class with no fields or methods.
 */
package net.ixvodex.wkddandroid.util;

class EmptyHolder {

}
