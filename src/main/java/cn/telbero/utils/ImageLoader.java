/*
 * Loads images by URL for views, through a memory cache, a disk cache under the app's cache
 * directory, and the network. load is the common path. It records the URL against the view and
 * answers at once from memory when it can. Otherwise, on a pool thread, it reads the disk file or
 * downloads and saves the image, decodes it, caches it and posts the result to the main thread.
 * displayImage shows the bitmap through show; the other entry points pass the caller's callback,
 * skip every cache, or only fill the caches.
 */
package cn.telbero.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.a;
import com.b.a.a.c_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：内存缓存、磁盘缓存，后台下载后在主线程显示。
 * An ImageView gets the bitmap as its image, any other view as its background. A view that has
 * been handed another URL in the meantime is left alone.
 */
public final class ImageLoader {

	/**
	 * Sized in bytes: a 192 MB heap gives a 24 MB limit, and any heap above 256 MB is capped at 32
	 * MB.
	 */
	private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32 * 1024 * 1024)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * At most three loads run at once; the rest wait in the pool's queue.
	 */
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	private static final Handler main = new Handler(Looper.getMainLooper());
	/** The URL each view was last given. */
	private static final Map<View, String> pending = Collections.synchronizedMap(new WeakHashMap<View, String>());

	public static void displayImage(String url, View view) {
		displayImage(url, view, 0);
	}

	/**
	 * The placeholder (0 for none) shows until the image is loaded, and stays when it fails.
	 */
	public static void displayImage(final String url, final View view, int placeholder) {
		if (view == null) {
			return;
		}
		// With a placeholder of 0, the view keeps whatever it showed before until the image
		// arrives.
		if (placeholder != 0) {
			show(view, null, placeholder);
		}
		load(url, view, new a<View>() {
			@Override
			public void a(View v, Bitmap bitmap, c_2 from) {
				show(v, bitmap, 0);
			}

			@Override
			public void a(View v, android.graphics.drawable.Drawable failed) {
			}
		}, true);
	}

	public static void displayWithCallback(View view, String url, a<View> callback) {
		load(url, view, callback, true);
	}

	/**
	 * Loads past every cache (e.g. a verification code image), shows it, then runs done on the
	 * main thread whether or not it loaded.
	 */
	public static void loadWithCallback(final String url, final View view, final Runnable done) {
		pool.execute(new Runnable() {
			public void run() {
				// Goes straight to the network and stores nothing in either cache, so each call
				// downloads again.
				final Bitmap bitmap = decode(fetch(url));
				main.post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							show(view, bitmap, 0);
						}
						if (done != null) {
							done.run();
						}
					}
				});
			}
		});
	}

	/** Fetches the image into the caches without showing it. */
	public static void preload(final String url) {
		// With no view and no callback, the result only fills the caches, and the posted step
		// returns at once.
		load(url, null, null, false);
	}

	public static void clearMemoryCache() {
		memory.evictAll();
	}

	public static void clearCache() {
		clearMemoryCache();
		File dir = cacheDir();
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	public static void clearCache(String url) {
		if (url == null) {
			return;
		}
		memory.remove(url);
		File f = cacheFile(url);
		if (f != null) {
			f.delete();
		}
	}

	private static void load(final String url, final View view, final a<View> callback, boolean useCache) {
		// A blank URL runs the callback's failure branch at once, on the caller's thread, with no
		// background work.
		if (url == null || url.trim().length() == 0) {
			if (callback != null) {
				callback.a(view, (android.graphics.drawable.Drawable) null);
			}
			return;
		}
		if (view != null) {
			// Recorded before any early return, so a slower earlier request for this view finds a
			// different URL and is dropped.
			pending.put(view, url);
		}
		Bitmap cached = memory.get(url);
		if (cached != null) {
			if (callback != null) {
				// A memory hit answers synchronously on the calling thread.
				callback.a(view, cached, c_2.MEMORY_CACHE);
			}
			return;
		}
		pool.execute(new Runnable() {
			public void run() {
				c_2 from = c_2.DISK_CACHE;
				File file = cacheFile(url);
				byte[] data = file != null && file.isFile() ? read(file) : null;
				if (data == null) {
					from = c_2.URI;
					data = fetch(url);
					// Only network data is written to disk. With no context there is no cache
					// file, and the download is used once.
					if (data != null && file != null) {
						write(file, data);
					}
				}
				final Bitmap bitmap = decode(data);
				if (bitmap != null) {
					memory.put(url, bitmap);
				}
				final c_2 source = from;
				main.post(new Runnable() {
					public void run() {
						// The view was given another URL in the meantime, so the result is dropped
						// even though it stays in the caches.
						if (callback == null || (view != null && !url.equals(pending.get(view)))) {
							return;
						}
						if (bitmap != null) {
							callback.a(view, bitmap, source);
						} else {
							callback.a(view, (android.graphics.drawable.Drawable) null);
						}
					}
				});
			}
		});
	}

	private static void show(View view, Bitmap bitmap, int res) {
		if (view instanceof ImageView) {
			if (bitmap != null) {
				((ImageView) view).setImageBitmap(bitmap);
			} else {
				((ImageView) view).setImageResource(res);
			}
		} else if (bitmap != null) {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		} else {
			view.setBackgroundResource(res);
		}
	}

	private static File cacheDir() {
		Context ctx = AppNavigator.getContext();
		if (ctx == null) {
			return null;
		}
		File dir = new File(ctx.getCacheDir(), "images");
		// Created on each call, so the directory comes back after it has been deleted.
		dir.mkdirs();
		return dir;
	}

	private static File cacheFile(String url) {
		File dir = cacheDir();
		// The file name comes from DigestUtils.digest of the URL.
		return dir == null ? null : new File(dir, DigestUtils.digest(url, null));
	}

	private static Bitmap decode(byte[] data) {
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	private static byte[] fetch(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			try {
				// Any status outside 200 to 299 gives null; for 304, 304 / 100 is 3.
				if (conn.getResponseCode() / 100 != 2) {
					return null;
				}
				return readAll(conn.getInputStream());
			} finally {
				// Runs after the body is fully read, so the connection is released on success and
				// on failure alike.
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static byte[] read(File file) {
		try {
			return readAll(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Stops at the end of the stream; the finally block closes the stream even when a read
			// throws.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static void write(File file, byte[] data) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A partly written file is removed so a later disk read cannot return cut-off data.
			file.delete();
		}
	}
}
