package app.sync

import android.content.Context
import org.json.JSONObject
import java.io.File
import java.util.UUID

/**
 * The club tablet's recovery checkpoint, kept as plain JSON per venue in the app's private
 * storage ("tablet_recovery/<venue>.json"); the file name is derived from the venue id.
 */
class RecoveryStore(context: Context) {
    private val directory = File(context.filesDir, "tablet_recovery")

    private fun fileFor(venueId: String) = File(directory, UUID.nameUUIDFromBytes(venueId.toByteArray()).toString() + ".json")

    /** The saved checkpoint, or null when none is saved or it cannot be read. */
    @Synchronized
    fun load(venueId: String): JSONObject? =
        runCatching { JSONObject(fileFor(venueId).readText()) }.getOrNull()

    /** Replaces the venue's checkpoint; the new file is complete before it takes the old one's place. */
    @Synchronized
    fun save(venueId: String, checkpoint: JSONObject) {
        directory.mkdirs()
        val target = fileFor(venueId)
        val temporary = File(directory, target.name + ".tmp")
        temporary.writeText(checkpoint.toString())
        check(temporary.renameTo(target)) { "Could not save the recovery checkpoint." }
    }
}
