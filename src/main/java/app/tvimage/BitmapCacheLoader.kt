/*
 * Returns a bitmap for a string key, cached in BitmapLoader.smallCache under a SHA-256 hex digest
 * of the key. The lookup and any decode both run while holding BitmapLoader.dispatcher, so callers
 * are served one at a time.
 */
package app.tvimage

import android.content.Context
import android.graphics.Bitmap
import app.dispatch.ActionRunner
import app.util2.HexFormatter
import kotlinx.coroutines.sync.withLock
import java.security.MessageDigest

suspend fun loadBitmap(key: String, context: Context): Bitmap? {
    return BitmapLoader.dispatcher.withLock {
        val digest = MessageDigest.getInstance("SHA-256")
        // The cache key hashes each char of the key, high byte first.
        val keyBytes = ByteArray(key.length * 2)
        // For example, key "A" (code 65) yields the bytes 0x00 and 0x41.
        for (index in key.indices) {
            val ch = key[index].code
            keyBytes[(index * 2)] = (ch shr 8).toByte()
            keyBytes[(index * 2) + 1] = ch.toByte()
        }
        val hashStr = digest.digest(keyBytes).joinToString(separator = "") { byteValue ->
            HexFormatter.PRIMARY(byteValue)
        }
        val cache = BitmapLoader.smallCache
        var bitmap: Bitmap? = cache.get(hashStr) as Bitmap?
        if (bitmap == null) {
            // A null decode result is never cached, so the next call for this key decodes again.
            bitmap = BitmapLoader.decode(256, ActionRunner(2, context, key))
            if (bitmap != null) {
                cache.put(hashStr, bitmap)
            } else {
                bitmap = null
            }
        }
        bitmap
    }
}
