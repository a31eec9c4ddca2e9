package net.ixvodex.wkddandroid.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory cache of ImageLoader2: bitmaps by URL, each counted by its size in bytes.
 */
class ImageMemoryCache extends LruCache<String, Bitmap> {
	final ImageLoader2 owner;

	ImageMemoryCache(ImageLoader2 owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
