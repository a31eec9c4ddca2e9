/*
 * Loads remote images into ImageViews through three levels: an in-memory LruCache, JPEG files
 * under the app cache dir named by the URL's Md5Util hash, and a pool of eight threads running
 * ImageLoadTask. display checks memory, then disk, then submits a task, and tasks post their
 * results back through mainHandler. The cache, handler and pool are static and are shared through
 * the single instance from getInstance.
 */
package net.ixvodex.wkddandroid.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Environment;
import android.os.Handler;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageLoader {

    private Context context;
    /**
     * The key is url, width and height concatenated, so the same URL at two sizes is cached twice.
     */
    static LruCache<String, Bitmap> memoryCache;
    static Handler mainHandler;
    private static ExecutorService threadPool;
    public static ImageLoader instance; //imageLoader的唯一实例

    private ImageLoader(Context context) {
        this.context = context;
        if (memoryCache == null) {
            // The budget is a quarter of the runtime's current free heap, in bytes to match
            // sizeOf; with 40 MB free, the cache holds 10 MB of bitmaps.
            int maxSize = (int) (Runtime.getRuntime().freeMemory() / 4);
            System.err.println("lru _ maxSize:"+maxSize);
            // When the long-to-int cast yields zero or a negative value, the budget falls back to
            // 1 GiB.
            if(maxSize<=0) maxSize = 1 * 1024 * 1024 * 1024;
            memoryCache = new LruCache<String, Bitmap>(maxSize) {

				@Override
			    protected int sizeOf(String key, Bitmap bitmap) {
			        return bitmap.getRowBytes() * bitmap.getHeight();
			    }


			};
        }
        if (mainHandler == null) {
            // A Handler built without a Looper binds to the calling thread, so the first
            // getInstance must run on the main thread for posted runnables to reach the UI.
            mainHandler = new Handler();
        }
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(4 * 2);
        }
    }

    /**
     * Decodes twice: first only the bounds, to read the file's size, then with BitmapSampler's
     * sample size, so a 4000x3000 file asked at 500x500 loads at 1000x750. The result also goes
     * into memoryCache. If decoding yields null, LruCache.put throws on the null value and the
     * catch returns null, just as a missing file does.
     */
    final Bitmap decodeCachedBitmap(String url, int width, int height) {
        try {
            String filename = Md5Util.md5(url);
            File f = new File(getCachePath(), filename);
            if (f.exists()) {
                Options opts = new Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
                opts.inSampleSize = BitmapSampler.calculateInSampleSize(opts, width, height);
                opts.inJustDecodeBounds = false;
                Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
                memoryCache.put(url+width+height,bmp);
                return bmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The first call's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) { //单例步骤
            instance = new ImageLoader(context);
        }
        return instance;
    }


    /**
     * Overwrites the file for this URL with a quality-100 JPEG, so any alpha channel is dropped;
     * exceptions, including one from a null bitmap, are printed and swallowed.
     */
    final void saveBitmap(String url, Bitmap bmp) {
        FileOutputStream os = null;
        try {
            String filename = Md5Util.md5(url);
            File f = new File(getCachePath(), filename);
            os = new FileOutputStream(f);
            bmp.compress(CompressFormat.JPEG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void submitTask(ImageView imageView, String url, int width, int height, PhotoViewAttacher attacher, ProgressBar progressBar) {
        threadPool.submit(new ImageLoadTask(this, imageView, url, width, height, attacher, progressBar));
    }

    private String getCachePath() {
        String cachePath = null;
        Environment.getExternalStorageState();
        File file = new File(context.getCacheDir(), "/icon");
        if (!file.exists()) {
            file.mkdirs();
        }
        cachePath = file.getAbsolutePath();
        return cachePath;
    }

    /**
     *
     * @param width 解码后的宽
     * @param height 解码后的高
     */
    public void display(ImageView imageView, String url, int width, int height, PhotoViewAttacher attacher, ProgressBar progressBar) {
        // The tag is set first so that a ShowImageRunnable from an older request can see the view
        // now wants another key and leave it alone.
        imageView.setTag(url+width+height);
        if(url==null){
            System.err.println("msg pic =9= url == null ");
            return;
        }
        Bitmap bitmapInMemoryCache = memoryCache.get(url+width+height);
        if (bitmapInMemoryCache != null) {
            imageView.setImageBitmap(bitmapInMemoryCache);
            System.err.println("msg pic =kkkkkkkk= url == null "+url);
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            // attacher must be non-null on both cache-hit paths, while progressBar may be null.
            attacher.setScaleType(ScaleType.CENTER);
            return;
        }
        // A disk hit decodes on the calling thread and fills memoryCache for the next call.
        Bitmap bitmapInFileCache = decodeCachedBitmap(url, width, height);
        if (bitmapInFileCache != null) {
            imageView.setImageBitmap(bitmapInFileCache);
            System.err.println("msg pic =bbbbbb= url == "+url);
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            attacher.setScaleType(ScaleType.CENTER);
            return;
        }
        submitTask(imageView, url, width, height, attacher, progressBar);
    }


}
