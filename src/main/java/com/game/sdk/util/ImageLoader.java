/*
 * Loads bitmaps by URL with one in-memory cache shared by all callers. A cached bitmap is returned
 * at once. Otherwise load returns null, downloads on a TaskExecutor thread, caches the result and
 * passes it to the callback on the main thread.
 */
package com.game.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络图片加载：有缓存直接返回，否则后台下载后在主线程回调
 */
public class ImageLoader {
	/**
	 * A concurrent map, because background downloads write while callers read; entries are never
	 * removed.
	 */
	private static final Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();

	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap);
	}

	public static Bitmap load(final String url, Context context,
			final ImageCallback callback) {
		Bitmap cached = cache.get(url);
		if (cached != null) {
			return cached;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// A stream that does not decode to an image is neither cached nor reported, so
					// the callback is not called.
					if (bitmap == null) {
						return;
					}
					cache.put(url, bitmap);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoaded(bitmap);
						}
					});
				} catch (Exception e) {
					// Download errors are only printed; the callback is not invoked.
					e.printStackTrace();
				}
			}
		});
		return null;
	}
}
