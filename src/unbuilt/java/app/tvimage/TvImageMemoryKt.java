/*
 * Decides whether the device is memory-constrained and, on such devices, replaces standard
 * resource painters with downsampled, cached bitmaps. tvImagePainter asks isLowMemoryDevice first.
 * A constrained answer sends it through BitmapLoader.decode and the shared large cache; otherwise
 * it falls back to painterResource. Both functions open and close replaceable groups on the
 * composer, and every return path must close each group it opened, in reverse order, for the
 * composition to stay balanced.
 */
package app.tvimage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.LruCache;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.ColorPainter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.runtime.Intrinsics;
import app.ui.match.ProvideRawResource;

import com.snookerpilotscoreboard.R;

public abstract class TvImageMemoryKt {
    /**
     * A null value here means no override, so the device is measured; a provided Boolean is used
     * as it is.
     */
    public static final ProvidableCompositionLocal LocalTvImageMemory = CompositionLocalKt.staticCompositionLocalOf(ResolutionSupplier.kindZero);

    public static final boolean isLowMemoryDevice(Composer composer) {
        boolean lowMemory;
        Boolean constrained;
        composer.startReplaceableGroup(1854829034);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1854829034, 0, -1, "com.mivivex.snooker.ui.components.constrainedTvImages (TvImageMemory.kt:43)");
        }
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Boolean provided = (Boolean) composer.consume(LocalTvImageMemory);
        if (provided == null) {
            composer.startReplaceableGroup(376418215);
            boolean changed = composer.changed(context);
            Object rememberedValue = composer.rememberedValue();
            // The measured answer is remembered and recomputed only on first composition or when
            // the context changes.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                Intrinsics.checkNotNullParameter(context, "context");
                Object systemService = context.getSystemService("activity");
                // If the service is missing, memoryInfo keeps its defaults, so totalMem stays 0,
                // which does not count as low memory below.
                ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                if (activityManager != null) {
                    activityManager.getMemoryInfo(memoryInfo);
                }
                // Constrained: old Android, low-RAM device, small heap class or at most 1.5 GiB of total memory
                if (Build.VERSION.SDK_INT <= 23 || (activityManager != null && activityManager.isLowRamDevice())) {
                    lowMemory = true;
                } else {
                    // Memory class is the per-app heap limit in megabytes; 128 or less counts as
                    // constrained.
                    lowMemory = activityManager != null && activityManager.getMemoryClass() <= 128;
                }
                if (!lowMemory) {
                    long totalMem = memoryInfo.totalMem;
                    // Example: 1073741824 bytes (1 GiB) is constrained, while 2147483648 bytes (2
                    // GiB) is not.
                    lowMemory = totalMem > 0 && totalMem <= 1610612736L;
                }
                rememberedValue = Boolean.valueOf(lowMemory);
                composer.updateRememberedValue(rememberedValue);
            }
            constrained = (Boolean) rememberedValue;
            composer.endReplaceableGroup();
        } else {
            constrained = provided;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return constrained.booleanValue();
    }

    public static final Painter tvImagePainter(int resId, Composer composer) {
        Object created;
        composer.startReplaceableGroup(-1629863258);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1629863258, 0, -1, "com.mivivex.snooker.ui.components.tvImagePainter (TvImageMemory.kt:59)");
        }
        composer.startReplaceableGroup(-1947805635);
        // On both branches the inner group is ended before anything else, so the nesting matches
        // the start order.
        if (isLowMemoryDevice(composer)) {
            composer.endReplaceableGroup();
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Resources resources = context.getResources();
            composer.startReplaceableGroup(-1947805530);
            // The painter is rebuilt only when the resources or the resource id change; otherwise
            // the remembered painter is reused.
            boolean changed = composer.changed(resources) | composer.changed(resId);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                // A bounds-only decode reads the resource's full pixel size without allocating
                // pixels. That size becomes the painter's intrinsic size, so layout matches the
                // original even when the bitmap is downsampled.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inScaled = false;
                BitmapFactory.decodeResource(context.getResources(), resId, options);
                BitmapMemoryCache bitmapMemoryCache = BitmapLoader.largeCache;
                int logoId = R.drawable.snookerpilot_logo;
                int maxSize = 1024;
                // Size caps: 512 px for the logo, 256 px for the default avatar and 1024 px for
                // everything else.
                if (resId == logoId) {
                    maxSize = 512;
                } else if (resId == R.drawable.default_avatar_reference) {
                    maxSize = 256;
                }
                String maxSizeText = String.valueOf(maxSize);
                // The key is the resource id, a colon and the size cap, so entries are distinct
                // per resource and cap.
                StringBuilder sb = new StringBuilder();
                sb.append(resId);
                sb.append(":");
                sb.append(maxSizeText);
                String cacheKey = sb.toString();
                LruCache lruCache = BitmapLoader.largeCache;
                Bitmap bitmap = (Bitmap) lruCache.get(cacheKey);
                if (bitmap == null) {
                    // On a cache miss the resource is decoded through BitmapLoader, which calls
                    // the provider for each pass; a successful bitmap is stored under the key.
                    bitmap = BitmapLoader.decode(maxSize, new ProvideRawResource(context, resId, 2));
                    if (bitmap == null) {
                        bitmap = null;
                    } else {
                        lruCache.put(cacheKey, bitmap);
                    }
                }
                if (bitmap != null) {
                    created = new TvImagePainter(bitmap, SizeKt.Size(options.outWidth, options.outHeight));
                } else {
                    // A failed decode yields a transparent painter, which is remembered too, so
                    // decoding is not retried until the resources or the id change.
                    created = new ColorPainter(Color.Companion.getTransparent_0d7_KjU(), null);
                }
                composer.updateRememberedValue(created);
                rememberedValue = created;
            }
            Painter painter = (Painter) rememberedValue;
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            composer.endReplaceableGroup();
            return painter;
        }
        // Unconstrained devices take the standard painterResource path without the bitmap cache.
        Painter painter = PainterResources_androidKt.painterResource(resId, composer, 0);
        composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return painter;
    }
}
