/*
 * Sizes entries in bytes, so maxSize is a byte budget: a 100×50 ARGB_8888 bitmap has 400 row bytes
 * and counts as 20,000.
 */
package net.ixvodex.wkddandroid.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory cache of ImageLoader2 (and ScaledImageLoader): bitmaps by URL, each counted by its size in bytes.
 */
class ImageMemoryCache extends LruCache<String, Bitmap> {

	ImageMemoryCache(Object owner, int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
