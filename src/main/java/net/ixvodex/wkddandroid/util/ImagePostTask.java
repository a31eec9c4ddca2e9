/*
 * Background job for ImageLoader2.displayWithParams. It POSTs the params as a JSON object to the
 * URL and decodes the response body as an image. It caches the image on disk and in memory under
 * params "imagecache", then posts an ImageUpdateTask to show it.
 */
package net.ixvodex.wkddandroid.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

class ImagePostTask implements Runnable {

	ImageView imageView;
	private String url;
	private String accumulated;
	HashMap<String, String> params;
	final ImageLoader2 owner;

	public ImagePostTask(ImageLoader2 owner, ImageView imageView, String url, HashMap<String, String> params) {
		this.owner = owner;
		accumulated = "";
		this.url = url;
		this.imageView = imageView;
		// The caller's map is copied entry by entry, so later changes the caller makes do not
		// affect this request.
		this.params = new HashMap<String, String>();

		Iterator<String> i = params.keySet().iterator();
		while (i.hasNext()) {
			String key = i.next();
			this.params.put(key, params.get(key));
		}
	}

	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);

			OutputStream outputStream = connection.getOutputStream();

			// Every entry becomes a string field of the JSON body.
			JSONObject json = new JSONObject();
			Iterator<String> i = params.keySet().iterator();
			while (i.hasNext()) {
				String key = i.next();
				json.put(key, params.get(key));
				accumulated += params.get(key);
			}

			// The body is encoded with the platform default charset.
			outputStream.write(json.toString().getBytes());

			// Only HTTP 200 responses are decoded; other status codes leave both caches and the
			// view untouched.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

				Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());

				// update both disk & memory
				owner.saveToDisk(params.get("imagecache"), bitmap);
				ImageLoader2.memoryCache.put(params.get("imagecache"), bitmap);

				ImageLoader2.mainHandler.post(new ImageUpdateTask(this));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
