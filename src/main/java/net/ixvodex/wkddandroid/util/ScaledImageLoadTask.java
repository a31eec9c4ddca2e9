/*
 * run() does blocking network I/O, so it must run on a worker thread. It puts the scaled bitmap
 * into ScaledImageLoader's shared memory cache, then posts one of ImageSetTask,
 * ResponseErrorSetter or ExceptionErrorSetter to mainHandler, because views may change only on the
 * main thread. Those tasks are given this object, so its fields carry the target view, URL and
 * size to them.
 */
package net.ixvodex.wkddandroid.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image off the main thread, saves it through the loader, and posts either the
 * scaled result or a fail icon to the main thread.
 */
class ScaledImageLoadTask implements Runnable {
    ImageView imageView;
    String url;
    int width,height;
    final ScaledImageLoader loader;

    public ScaledImageLoadTask(ScaledImageLoader loader, ImageView imageView, String url, int width, int height) {
        this.loader = loader;
        this.url = url;
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        try {
            URL url1 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            // Connecting and reading each wait up to 30 seconds before throwing, and a throw ends
            // in ExceptionErrorSetter.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.connect();
            // Any status other than 200 shows the fail icon without throwing.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                loader.saveToDisk(url, bitmap);//图片保存到本地
                // The full-size decode is used only for the disk copy. The displayed bitmap is
                // reloaded from disk, scaled to width and height.
                Bitmap scaled = loader.loadFromDisk(url, width, height);//按照view的宽高缩放显示
                if (scaled != null ) {
                    // The key is the url followed by width and height: "x", 120, 80 gives
                    // "x12080". ImageSetTask rebuilds this key.
                    ScaledImageLoader.memoryCache.put(url + width + height, scaled);
                    // Posted after the put, so that ImageSetTask finds the bitmap in the cache.
                    ScaledImageLoader.mainHandler.post(new ImageSetTask(this));
                } else {
                    System.err.println("msg pic =1= null: " + url);
                    ScaledImageLoader.mainHandler.post(new ResponseErrorSetter(this));
                }
            } else {
                ScaledImageLoader.mainHandler.post(new ResponseErrorSetter(this));

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Thrown errors, timeouts included, go to a setter other than the one used for a bad
            // status or a failed reload.
            ScaledImageLoader.mainHandler.post(new ExceptionErrorSetter(this));
        }
    }
}
