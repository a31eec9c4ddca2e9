/*
 * Uses the same memory, disk and network lookup as ImageLoader2, but decodes each image down
 * toward a requested width and height. Memory entries are keyed by url + scaleW + scaleH, so one
 * URL can be cached at several sizes. The disk file is keyed only by the URL's MD5 and is shared
 * by all sizes, and it sits in the same "icon" folder ImageLoader2 uses, so both loaders find each
 * other's files. Fetches run on an eight-thread pool through ScaledImageLoadTask, and loadFromDisk
 * and saveToDisk stay package-visible.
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScaledImageLoader {

	private Context appContext;
	private static ExecutorService executor;
	public static ScaledImageLoader instance;
	static Handler mainHandler;
	static LruCache<String, Bitmap> memoryCache;



	private ScaledImageLoader(Context context) {
		appContext = context;
		if (memoryCache == null) {
			int maxSize = (int) (Runtime.getRuntime().freeMemory() / 4);
			System.err.println("lru _ maxSize:" + maxSize);
			if (maxSize <= 0) {
				maxSize = 1024 * 1024 * 1024;
			}

			memoryCache = new ScaledImageMemoryCache(this, maxSize);
		}
		if (mainHandler == null) {
			mainHandler = new Handler();
		}
		if (executor == null) {
			// Eight workers let several downloads run at once, so they may finish in any order.
			executor = Executors.newFixedThreadPool(8);
		}
	}

	final Bitmap loadFromDisk(String url, int scaleW, int scaleH) {
		try {
			String md5 = Md5Util.md5(url);
			File f = new File(getCacheDirectory(), md5);
			if (f.exists()) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				// The first pass reads only the image bounds, which calculateInSampleSize uses to
				// choose the reduction.
				op.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(f.getAbsolutePath(), op);
				op.inSampleSize = BitmapSampler.calculateInSampleSize(op, scaleW, scaleH);
				// The second pass decodes the pixels at the chosen sample size.
				op.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), op);

				// The sized key joins the numbers with no separator; url "u" at 100x80 is stored
				// as "u10080".
				memoryCache.put(url + scaleW + scaleH, bitmap);
				return bitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static ScaledImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ScaledImageLoader(context);
		}
		return instance;
	}

	final void saveToDisk(String url, Bitmap bitmap) {
		FileOutputStream fos = null;
		try {
			String md5 = Md5Util.md5(url);
			File f = new File(getCacheDirectory(), md5);
			fos = new FileOutputStream(f);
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

	private void fetchImage(ImageView imageView, String url, int scaleW, int scaleH) {
		executor.submit(new ScaledImageLoadTask(this, imageView, url, scaleW, scaleH));
	}

	private String getCacheDirectory() {
		Environment.getExternalStorageState();
		File f = new File(appContext.getCacheDir(), "/icon");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	public void display(ImageView imageView, String url, int scaleW, int scaleH) {
		// The tag uses the same sized key as the memory cache.
		imageView.setTag(url + scaleW + scaleH);
		if (url == null) {
			// A null URL is only logged, and the view keeps whatever it showed before.
			System.err.println("msg pic =9= url == null ");
		} else {

			// 1. try memory
			Bitmap bitmap = memoryCache.get(url + scaleW + scaleH);
			if (bitmap != null) {

				imageView.setImageBitmap(bitmap);
				return;
			} else {
				Bitmap bitmap2 = loadFromDisk(url, scaleW, scaleH);
				if (bitmap2 != null) {

					imageView.setImageBitmap(bitmap2);
					return;
				} else {

					fetchImage(imageView, url, scaleW, scaleH);
				}
			}
		}
	}

}
