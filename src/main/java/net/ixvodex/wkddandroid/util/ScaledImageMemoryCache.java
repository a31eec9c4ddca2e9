package net.ixvodex.wkddandroid.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory cache of ScaledImageLoader: bitmaps by URL, each counted by its size in bytes.
 */
class ScaledImageMemoryCache extends LruCache<String, Bitmap> {
	final ScaledImageLoader owner;

	ScaledImageMemoryCache(ScaledImageLoader owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
