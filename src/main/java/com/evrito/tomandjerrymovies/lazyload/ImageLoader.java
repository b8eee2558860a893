/*
 * Sets a remote image on an ImageView without blocking the UI thread: a bitmap already in the
 * memory map is set at once, otherwise a pool thread takes it from the file cache, downloading it
 * there first if needed, keeps it in memory and posts it to the main thread. The pool and the map
 * are static, so all instances share them; each instance brings only its own cache folder.
 */
package com.evrito.tomandjerrymovies.lazyload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;

/**
 * Loads images off the UI thread and keeps them, in memory and as files in the cache folder, so
 * that an image shown again is not downloaded again.
 */
public class ImageLoader {
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private final File cacheDir;
	/**
	 * Pool threads may not touch views, so results are posted through this main-thread handler.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = context.getCacheDir();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = getBitmap(url);
				// On failure the view keeps what it showed and nothing is cached, so a later call
				// tries again.
				if (loaded == null)
					return;
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					public void run() {
						imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	/**
	 * Returns the image from the file cache, downloading it there first if needed; null when it
	 * can't be had.
	 */
	private Bitmap getBitmap(String url) {
		// The same URL always maps to one file name, e.g. a hashCode of -5 gives img-5.
		File file = new File(cacheDir, "img" + url.hashCode());
		if (!file.exists()) {
			File part = null;
			try {
				// Written under another name first, so a partly downloaded file is never read.
				part = File.createTempFile("part", null, cacheDir);
				InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(part);
				try {
					IOUtils.copy(in, out);
				} finally {
					out.close();
					in.close();
				}
				part.renameTo(file);
			} catch (Exception e) {
				if (part != null)
					part.delete();
				return null;
			}
		}
		return BitmapFactory.decodeFile(file.getPath());
	}
}
