/*
 * Runs on ImageLoader's thread pool to fetch one image over HTTP, write it to the file cache,
 * re-read it downsampled to the requested size and cache that in memory. It never touches views
 * itself. Each outcome posts one runnable to ImageLoader.mainHandler, and that runnable reads this
 * task's fields: ShowImageRunnable on success, ImageDoneRunnable when decoding yields nothing,
 * ImageNotFoundRunnable for a non-200 status and PlaceholderRunnable for any exception.
 */
package net.ixvodex.wkddandroid.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import uk.co.senab.photoview.PhotoViewAttacher;

class ImageLoadTask implements Runnable {

	ImageView imageView;
	String url;
    int width;
    int height;
    ProgressBar progressBar;
	final ImageLoader imageLoader;
    PhotoViewAttacher attacher;

	public ImageLoadTask(ImageLoader imageLoader,ImageView imageView, String url, int width, int height, PhotoViewAttacher attacher, ProgressBar progressBar) {
		super();
		this.imageLoader = imageLoader;
		this.url = url;
		this.imageView = imageView;
        this.width = width;
        this.height = height;
        this.progressBar = progressBar;
        this.attacher = attacher;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.connect();
			int respCode = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == respCode) {
				InputStream is = conn.getInputStream();
				// The full-size bitmap is only written to disk; the bitmap that gets shown comes
				// from the sampled re-decode below.
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				imageLoader.saveBitmap(this.url, bitmap);
                bitmap = imageLoader.decodeCachedBitmap(this.url, width, height);
				if(bitmap != null){
                    ImageLoader.memoryCache.put(this.url+width+height, bitmap);
                    System.err.println("msg pic =!2= null: " + this.url+width+height);
                    ImageLoader.mainHandler.post(new ShowImageRunnable(this));
                }else {
                    System.err.println("msg pic =1= null: " + this.url);
                    ImageLoader.mainHandler.post(new ImageDoneRunnable(this));
                }
			} else {
                ImageLoader.mainHandler.post(new ImageNotFoundRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
            // Bad URLs, timeouts and I/O errors all end here.
            ImageLoader.mainHandler.post(new PlaceholderRunnable(this));
		}
	}

}
