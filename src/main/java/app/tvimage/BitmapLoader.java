/*
 * Decodes a bitmap downsampled so its longest side fits a pixel limit, and holds the two memory
 * caches that callers share, with sizes counted in bytes. Decoding reads the image twice from a
 * stream factory the caller supplies: once for bounds, then once for pixels. After an
 * out-of-memory error it retries with coarser sampling.
 */
package app.tvimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import kotlin.jvm.functions.Function0;
import kotlin.io.CloseableKt;

public abstract class BitmapLoader {
    public static final BitmapMemoryCache largeCache = new BitmapMemoryCache(4194304);
    public static final BitmapMemoryCache smallCache = new BitmapMemoryCache(2097152);
    public static final Mutex dispatcher = MutexKt.Mutex(false);

    /**
     * The provider is invoked once for bounds and once per decode attempt, so it must return a new
     * open stream each time. A null stream, an unreadable size or any Exception yields null.
     */
    public static Bitmap decode(int maxSize, Function0 streamProvider) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream inputStream = (InputStream) streamProvider.invoke();
            if (inputStream == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Throwable error) {
                CloseableKt.closeFinally(inputStream, error);
                throw error;
            }
            CloseableKt.closeFinally(inputStream, null);
            int width = options.outWidth;
            if (width <= 0) {
                return null;
            }
            int height = options.outHeight;
            if (height <= 0) {
                return null;
            }
            int largestSide = Math.max(width, height);
            int sampleSize = 1;
            // Doubles the power-of-two sample until the longest side fits: 3000 px with maxSize
            // 1024 goes 1, 2, 4, since 3000/4 = 750 fits. The 536870912 cap keeps the doubling
            // from overflowing an int.
            while (sampleSize < 536870912 && largestSide / sampleSize > maxSize) {
                sampleSize *= 2;
            }
            // On running out of memory, clear the caches and retry with a coarser sample size
            for (int attempt = 0; attempt < 3; attempt++) {
                try {
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = sampleSize;
                    // Density scaling is off, so only the sample size decides the output
                    // dimensions.
                    options2.inScaled = false;
                    options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    InputStream inputStream2 = (InputStream) streamProvider.invoke();
                    if (inputStream2 == null) {
                        return null;
                    }
                    Bitmap decodeStream;
                    try {
                        decodeStream = BitmapFactory.decodeStream(inputStream2, null, options2);
                    } catch (Throwable error) {
                        CloseableKt.closeFinally(inputStream2, error);
                        throw error;
                    }
                    CloseableKt.closeFinally(inputStream2, null);
                    return decodeStream;
                } catch (OutOfMemoryError outOfMemory) {
                    largeCache.evictAll();
                    smallCache.evictAll();
                    sampleSize *= 2;
                }
            }
            return null;
        } catch (Exception failure) {
            return null;
        }
    }
}
