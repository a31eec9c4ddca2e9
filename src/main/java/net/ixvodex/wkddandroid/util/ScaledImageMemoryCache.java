/*
 * Adds nothing to ImageMemoryCache except typing the owner as ScaledImageLoader; sizes stay in
 * bytes.
 */
package net.ixvodex.wkddandroid.util;

/**
 * The memory cache of ScaledImageLoader, the same as ImageLoader2's.
 */
class ScaledImageMemoryCache extends ImageMemoryCache {

	ScaledImageMemoryCache(ScaledImageLoader owner, int maxSize) {
		super(owner, maxSize);
	}
}
