/*
 * Background job for ImageLoader2.display. It downloads one image URL, decodes it, writes it to
 * the disk and memory caches, and then posts an ImageApplyTask to the main thread to show it. It
 * runs on the loader's single-thread executor, so fetches happen one at a time.
 */
package net.ixvodex.wkddandroid.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;

class ImageFetchTask implements Runnable {

	String url;
	ImageView imageView;
    final ImageLoader2 owner; 
    
	public ImageFetchTask(ImageLoader2 owner,ImageView imageView,String url){
		this.owner = owner; 
		this.url = url; 
		this.imageView = imageView;
	}
	
	public void run() {
        try {
            // The literal text "null" is skipped just like an empty URL.
            if (!"null".equals(url) && !TextUtils.isEmpty(url)) {
                URL urlc = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) urlc.openConnection();
                connection.setConnectTimeout(30 * 1000);
                connection.setReadTimeout(30 * 1000);
                connection.connect();
                
                // A response other than 200 is dropped without notice, and the view stays as it
                // was.
                if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                    
                    // update  diskcache
                    owner.saveToDisk(url, bitmap);
                    // update  memorycache
                    ImageLoader2.memoryCache.put(url, bitmap);
                    // update  view
                    ImageLoader2.mainHandler.post(new ImageApplyTask(this));
                }
                
             }
        }catch (Exception e) {
        	// Every failure lands here, not only a malformed URL.
        	System.err.println("malformedurl:"+url);
            e.printStackTrace();
        }
        
		
	}

}
