/*
 * Pairs this device with a venue table. It checks the ids and secret, then, under a lock on the
 * pairing object, either reuses the cursor saved for an identical request or saves the new
 * connection with the highest stored match id as its cursor. It then clears local players and
 * stores the table name. It returns the cursor and the venue catalog's players.
 */
package app.sync

import java.util.UUID
import org.json.JSONObject

internal suspend fun VenueController.pairTable(
    venueId: String,
    tableId: String,
    secret: String,
    body: JSONObject,
): JSONObject {
    val connection = pairing
    val rememberedVenueId = venueId
    val rememberedTableId = tableId
    val rememberedSecret = secret
    val pairRequest = body.getString("request")
    // Highest match id stored so far ("SELECT COALESCE(MAX(id),0) FROM matches").
    val cursor = matches.matchDao.lastRemoteId()
    // A retry with the same request, venue, table and secret returns the cursor saved first. For
    // example, if the first call stored 12 and matches have since reached 15, the retry still
    // returns 12.
    val minimumCursor =
        synchronized(connection) {
            val previous = connection.prefs
            val validIds =
                runCatching {
                    UUID.fromString(rememberedVenueId)
                    UUID.fromString(rememberedTableId)
                    UUID.fromString(pairRequest)
                }
            // A non-UUID id, a secret outside 32 to 200 characters or a negative cursor throws
            // before any preference changes.
            require(
                validIds.isSuccess &&
                    rememberedSecret.length in 32..200 &&
                    cursor >= 0L,
            ) { "Invalid table connection." }
            val sameRequest =
                previous.getString("pair_request", null) == pairRequest &&
                    connection.venueId == rememberedVenueId &&
                    connection.tableId == rememberedTableId &&
                    connection.venueSecret == rememberedSecret
            if (sameRequest) {
                // Repeated pairing request: keep the cursor stored the first time.
                previous.getLong("pair_cursor", cursor)
            } else {
                // If commit returns false, this throws, and the secret-change callback does not
                // run.
                check(
                    previous
                        .edit()
                        .putString("venue_id", rememberedVenueId)
                        .putString("table_id", rememberedTableId)
                        .putString("venue_secret", rememberedSecret)
                        .putString("pair_request", pairRequest)
                        .putLong("pair_cursor", cursor)
                        .remove("session_generation")
                        .commit(),
                ) { "Could not save TV connection." }
                connection.onSecretChanged?.invoke()
                cursor
            }
        }
    players.clearPlayers()
    // The table name is cut to 40 characters.
    connection.prefs.edit().putString("table_name", body.optString("table_name").take(40)).commit()
    return JSONObject()
        .put("ok", true)
        .put("cursor", minimumCursor)
        .put("players", handleVenueRequest("/venue/catalog", JSONObject(), 0L).getJSONArray("players"))
}
