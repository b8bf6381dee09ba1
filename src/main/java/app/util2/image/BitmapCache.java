/*
 * Holds one process-wide LruCache, made when the first getInstance call creates the holder's
 * instance, from which callers read bitmaps by key.
 */
package app.util2.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of app icons by package name, sized to an eighth of the heap.
 */
public class BitmapCache {
    public static LruCache<String, Bitmap> cache;

    public static BitmapCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public BitmapCache() {
        // maxMemory is in bytes: a 256 MB heap gives 262144 KB and a cap of 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cache = new LruCache<String, Bitmap>(maxKb / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are weighed in KB like the cap, so a bitmap under 1 KB weighs 0.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return cache.get(key);
    }

    public static class InstanceHolder {
        public static final BitmapCache INSTANCE = new BitmapCache();
    }
}
