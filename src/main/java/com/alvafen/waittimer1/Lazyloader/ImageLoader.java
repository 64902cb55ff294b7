/*
 * Shows a bitmap for a URL in an ImageView. DisplayImage answers from the static memory map when
 * it can. Otherwise it shows the placeholder and queues getBitmap on the shared pool, which
 * decodes the cached file or downloads it first. The bitmap goes back to the main thread through
 * handler. The imageViews map, holding the latest URL asked for each view, decides whether that
 * bitmap is still wanted, so a reused view shows only its newest image.
 */
package com.alvafen.waittimer1.Lazyloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alvafen.waittimer1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL off the main thread, keeping them in memory and in files under the app's
 * cache directory (one file per URL hash). The placeholder shows until the image arrives.
 */
public class ImageLoader {

	/**
	 * Static, so every loader shares it. Entries are only removed by clearCache.
	 */
	private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Shared by all loaders: at most four loads run at once, and the rest wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(4);
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// The URL is recorded first, so a load still running for this view's previous URL won't be
		// shown over it. A null URL is stored as "" and matches nothing.
		imageViews.put(imageView, url == null ? "" : url);
		Bitmap cached = url == null ? null : memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// The placeholder covers the wait and stays for null, empty or failed URLs.
		imageView.setImageResource(R.drawable.no_image);
		if (url == null || url.length() == 0)
			return;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// A failed load leaves the placeholder and caches nothing, so the next call tries
				// again.
				final Bitmap bitmap = getBitmap(url);
				if (bitmap == null)
					return;
				memoryCache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Checked on the main thread: if the view was given another URL meanwhile,
						// the bitmap is only cached, not shown.
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		// The file name is the URL's hashCode in decimal. A readable file already there is decoded
		// without any network access.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null)
			return bitmap;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = is.read(buffer)) != -1)
				os.write(buffer, 0, count);
			os.close();
			is.close();
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			// Any failure removes the partial file, so a later call downloads again.
			file.delete();
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	public void clearCache() {
		// Clears the shared memory map for all loaders, then this loader's files.
		memoryCache.clear();
		File[] files = cacheDir.listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
	}
}
