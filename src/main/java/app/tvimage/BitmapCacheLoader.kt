package app.tvimage

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64InputStream
import app.source.ContentInputStream
import app.util2.HexFormatter
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.MessageDigest

suspend fun loadBitmap(key: String, context: Context): Bitmap? {
    // Lookup, decode and put run under one lock, so concurrent calls for one key never decode
    // twice.
    return BitmapLoader.dispatcher.withLock {
        val digest = MessageDigest.getInstance("SHA-256")
        // The cache key hashes each char of the key, high byte first.
        val keyBytes = ByteArray(key.length * 2)
        // Example: 'A' (0x0041) becomes bytes 00 41.
        for (index in key.indices) {
            val ch = key[index].code
            keyBytes[(index * 2)] = (ch shr 8).toByte()
            keyBytes[(index * 2) + 1] = ch.toByte()
        }
        // The 32-byte digest becomes a 64-character hex cache key.
        val hashStr = digest.digest(keyBytes).joinToString(separator = "") { byteValue ->
            HexFormatter.PRIMARY(byteValue)
        }
        val cache = BitmapLoader.smallCache
        var bitmap: Bitmap? = cache.get(hashStr) as Bitmap?
        if (bitmap == null) {
            // Only non-null results are cached, so a failed decode is retried on the next call.
            bitmap = BitmapLoader.decode(256) { openImageStream(context, key) }
            if (bitmap != null) {
                cache.put(hashStr, bitmap)
            } else {
                bitmap = null
            }
        }
        bitmap
    }
}

/**
 * Opens an image given as a data URI, a content or file URI, or a plain file path (the same
 * opener as ActionRunner kind 2).
 */
internal fun openImageStream(context: Context, source: String): InputStream? {
    var inputStream: InputStream? = null
    // Prefix checks ignore case. A data URI without a "base64," marker yields null rather
    // than an exception.
    if (source.startsWith("data:image", true)) {
        val index = source.indexOf("base64,", 0, true)
        if (index >= 0) {
            // Payload starts right after the "base64," marker.
            inputStream = Base64InputStream(ContentInputStream(source, index + 7), 0)
        }
    } else if (!source.startsWith("content://", true) && !source.startsWith("file://", true)) {
        // Any other string is treated as a plain path. Missing paths and directories yield
        // null.
        val file = File(source)
        if (file.isFile) {
            inputStream = FileInputStream(file)
        }
    } else {
        inputStream = context.contentResolver.openInputStream(Uri.parse(source))
    }
    // Null means nothing could be opened. A non-null stream is left open for the caller to
    // close.
    return inputStream
}
