package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of bitmaps by key that holds at most maxSize bytes (MixedCallbackAdapter kind 14
 * sizes it to a seventh of the app's memory class); the least recently used bitmaps go first.
 */
public class SizeLimitedCache extends LruCache<String, Bitmap> {
    public final Object owner;

    public SizeLimitedCache(Object owner, int maxSize) {
        super(Math.max(1, maxSize));
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
