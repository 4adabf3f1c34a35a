/*
 * An LRU cache of bitmaps keyed by string whose size counts each bitmap's allocated bytes, so the
 * capacity passed to the constructor is a byte budget.
 */
package app.tvimage;

import android.graphics.Bitmap;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapMemoryCache extends LruCache {
    public BitmapMemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        String keyText = (String) key;
        Bitmap bitmap = (Bitmap) value;
        Intrinsics.checkNotNullParameter(keyText, "key");
        Intrinsics.checkNotNullParameter(bitmap, "value");
        return bitmap.getAllocationByteCount();
    }
}
