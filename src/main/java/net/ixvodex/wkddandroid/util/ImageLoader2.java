/*
 * Loads images into ImageViews through three levels: an in-memory LRU cache, then files in the app
 * cache directory named by the MD5 of the key, then the network. Network work runs on one
 * background thread through ImageFetchTask (GET) or ImagePostTask (JSON POST). Both tasks fill
 * both caches and post an update back to the main thread. The view's tag holds the key it last
 * asked for, so late results for a reused view are discarded. The cache, handler and executor are
 * static and shared.
 */
package net.ixvodex.wkddandroid.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2 {

	private Context appContext;
	private static ExecutorService executor;
	public static ImageLoader2 instance;
	static Handler mainHandler;
	static LruCache<String, Bitmap> memoryCache;



	private ImageLoader2(Context context) {
		appContext = context;
		if (memoryCache == null) {
			// The budget is a quarter of the heap that is free at creation; with 64 MB free it is
			// 16 MB.
			int maxSize = (int) (Runtime.getRuntime().freeMemory() / 4);
			if (maxSize <= 0) {
				maxSize = 1024 * 1024 * 1024;
			}

			memoryCache = new ImageMemoryCache(this, maxSize);
		}
		if (mainHandler == null) {
			// The handler is bound to the thread of the first getInstance call, so that call must
			// happen on the main thread for view updates to run there.
			mainHandler = new Handler();
		}
		if (executor == null) {
			// A single worker means downloads queue and run in the order they were submitted.
			executor = Executors.newFixedThreadPool(1);
		}
	}

	private Bitmap loadFromDisk(String url) {
		try {
			String md5 = Md5Util.md5(url);
			File f = new File(getCacheDirectory(), md5);
			if (f.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
				// A disk hit is copied into memory so the next display skips the file read.
				memoryCache.put(url, bitmap);
				return bitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lazy singleton with no locking. It keeps the context of the first call for the cache
	 * directory.
	 */
	public static ImageLoader2 getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader2(context);
		}
		return instance;
	}

	void saveToDisk(String url, Bitmap bitmap) {
		FileOutputStream fos = null;
		try {
			String md5 = Md5Util.md5(url);
			File f = new File(getCacheDirectory(), md5);
			fos = new FileOutputStream(f);
			// Always saved as JPEG at quality 100, whatever the source format, so transparency is
			// lost.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void fetchImage(ImageView imageView, String url) {
		executor.submit(new ImageFetchTask(this, imageView, url));
	}

	private void postImage(ImageView imageView, String url, HashMap<String, String> params) {
		executor.submit(new ImagePostTask(this, imageView, url, params));
	}

	private String getCacheDirectory() {
		Environment.getExternalStorageState();
		// Entries live in an "icon" folder inside the internal app cache, which is created on
		// first use.
		File f = new File(appContext.getCacheDir(), "/icon");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	public void display(ImageView imageView, String url) {
		// The tag is set before the lookup, so a fetch still pending for this view's previous URL
		// sees a mismatch and leaves the view alone.
		imageView.setTag(url);
		if (url != null) {

			// 1. try memory
			Bitmap bitmap = memoryCache.get(url);
			if (bitmap != null) {

				imageView.setImageBitmap(bitmap);
				return;
			} else {
				Bitmap bitmap2 = loadFromDisk(url);
				if (bitmap2 != null) {

					imageView.setImageBitmap(bitmap2);
					return;
				} else {

					fetchImage(imageView, url);
				}
			}
		}
	}

	public void displayWithParams(ImageView imageView, String url, HashMap<String, String> params) {
		// Here the cache key and tag are params "imagecache" instead of the URL, so different
		// posts to one URL can cache different images.
		imageView.setTag(params.get("imagecache"));
		Bitmap bitmap = memoryCache.get(params.get("imagecache"));
		if (bitmap != null) {

			imageView.setImageBitmap(bitmap);
			return;
		} else {
			Bitmap bitmap2 = loadFromDisk(params.get("imagecache"));
			if (bitmap2 != null) {

				imageView.setImageBitmap(bitmap2);
				return;
			} else {

				postImage(imageView, url, params);
			}
		}
	}

}
