/*
 * Decides whether the device counts as low on memory. On such devices, drawable resources are
 * painted from bitmaps decoded at a capped size and shared through BitmapLoader's large cache
 * instead of through painterResource. A Boolean provided through LocalTvImageMemory overrides the
 * detection; otherwise detection looks at SDK level, the low-RAM flag, heap class and total
 * memory. tvImagePainter checks isLowMemoryDevice first to choose its path.
 */
package app.tvimage

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.snookerpilotscoreboard.R

/**
 * A non-null value provided here is returned by isLowMemoryDevice without checking the device.
 */
@Suppress("UNCHECKED_CAST")
val LocalTvImageMemory = staticCompositionLocalOf(nullSupplier as () -> Boolean?)

/**
 * The detected result is remembered and recomputed only when the context changes.
 */
@Composable
fun isLowMemoryDevice(): Boolean {
    val context = LocalContext.current
    val provided = LocalTvImageMemory.current
    if (provided != null) return provided
    return remember(context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager?.getMemoryInfo(memoryInfo)
        // Constrained: old Android, low-RAM device, small heap class or at most 1.5 GiB of total memory
        var lowMemory = if (Build.VERSION.SDK_INT <= 23 || (activityManager != null && activityManager.isLowRamDevice)) {
            true
        } else {
            // Reached only on API 24 and above without the low-RAM flag; a null ActivityManager
            // counts as not constrained here.
            activityManager != null && activityManager.memoryClass <= 128
        }
        if (!lowMemory) {
            // totalMem stays 0 when no ActivityManager filled memoryInfo, and the totalMem > 0
            // check then leaves the device unconstrained.
            val totalMem = memoryInfo.totalMem
            lowMemory = totalMem > 0 && totalMem <= 1610612736L
        }
        lowMemory
    }
}

@Composable
fun tvImagePainter(resId: Int): Painter {
    if (!isLowMemoryDevice()) return painterResource(resId)
    val context = LocalContext.current
    val resources = context.resources
    return remember(resources, resId) {
        val options = BitmapFactory.Options()
        // Bounds-only pass that reads the resource's pixel size without allocating pixels,
        // unscaled by density; it becomes the painter's intrinsic size.
        options.inJustDecodeBounds = true
        options.inScaled = false
        BitmapFactory.decodeResource(context.resources, resId, options)
        // The cap depends on the resource: 512 for the logo, 256 for the default avatar, 1024 for
        // any other.
        val maxSize = when (resId) {
            R.drawable.snookerpilot_logo -> 512
            R.drawable.default_avatar_reference -> 256
            else -> 1024
        }
        // Keying by id and cap (for example "<id>:256" for the avatar) lets every caller of the
        // same resource reuse one decoded bitmap.
        val cacheKey = "$resId:$maxSize"
        val lruCache = BitmapLoader.largeCache
        var bitmap = lruCache.get(cacheKey) as Bitmap?
        if (bitmap == null) {
            bitmap = BitmapLoader.decode(maxSize) { context.resources.openRawResource(resId) }
            if (bitmap != null) lruCache.put(cacheKey, bitmap)
        }
        // A failed decode gives a transparent painter and is not cached, so a later decode of the
        // same resource tries again.
        if (bitmap != null) {
            TvImagePainter(bitmap, Size(options.outWidth.toFloat(), options.outHeight.toFloat()))
        } else {
            ColorPainter(Color.Transparent)
        }
    }
}
