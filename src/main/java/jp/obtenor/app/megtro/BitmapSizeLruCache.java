package jp.obtenor.app.megtro;

import android.graphics.Bitmap;

/**
 * Bounds the cache by total bitmap kilobytes, not by entry count.
 */
final class BitmapSizeLruCache extends android.support.v4.util.LruCache<String, Bitmap> {
	final BitmapCache owner;

	BitmapSizeLruCache(BitmapCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		// Integer division truncates: 1600 row bytes × 300 rows = 480000 bytes, which gives 468
		// KB. Under 1 KB counts as 0.
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024; // Cache size will be measured by Kb
																	// rather than number of items
	}
}
