package jp.obtenor.app.megtro;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

// A LruCache for bitmaps.
public final class BitmapCache implements ImageLoader.ImageCache {
	// Get max available VM memory, exceeding this amount will throw an
	// OutOfMemory exception. Stored in kilobytes as LruCache takes an
	// int in its constructor.
	private int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
	/**
	 * Sizes are in kilobytes, matching BitmapSizeLruCache.sizeOf. With a 256 MB heap: 262144 KB / 8 =
	 * 32768 KB.
	 */
	private int cacheSize = maxMemoryKb / 8;
	private android.support.v4.util.LruCache<String, Bitmap> cache = new BitmapSizeLruCache(this, cacheSize);

	@Override
	public final Bitmap getBitmap(String key) {
		return cache.get(key);
	}

	@Override
	public final void putBitmap(String key, Bitmap value) {
		cache.put(key, value);
	}
}
