package app.sync

import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds a snapshot of the venue: the players that belong to it (or to no
 * venue) and every match between two of them, fetched page by page.
 */
suspend fun venueSnapshot(service: LanSyncServer): JSONObject {
    val catalog = service.venueController.handleVenueRequest("/venue/catalog", JSONObject(), 0L)
    val allPlayers = catalog.getJSONArray("players")
    val connection = service.pairingManager

    // A missing venue_id reads as blank, so players without a venue are kept.
    val players = JSONArray(
        (0 until allPlayers.length())
            .map { allPlayers.getJSONObject(it) }
            .filter { it.optString("venue_id").let { id -> id.isBlank() || id == connection.venueId } },
    )
    // Every kept player must carry an id; getLong throws otherwise.
    val playerIds = (0 until players.length()).map { players.getJSONObject(it).getLong("id") }.toSet()

    val matches = JSONArray()
    var cursor = 0L
    while (true) {
        val page = service.venueController.handleVenueRequest("/venue/matches", JSONObject(), cursor)
        val pageMatches = page.getJSONArray("matches")
        for (index in 0 until pageMatches.length()) {
            val match = pageMatches.getJSONObject(index)
            // A match is kept only if both of its players are in this snapshot.
            if (match.getLong("player1_id") in playerIds && match.getLong("player2_id") in playerIds) {
                matches.put(match)
            }
        }
        // Keep paging only while the cursor advances, so the same page is never requested again.
        val nextCursor = page.optLong("cursor", cursor)
        if (nextCursor <= cursor) break
        cursor = nextCursor
        // A missing has_more counts as false. The cursor has already moved, so the returned cursor
        // is the last one reached.
        if (!page.optBoolean("has_more")) break
    }

    // The checkpoint becomes JSON null when none is stored for this venue.
    return JSONObject()
        .put("venue", connection.venueId)
        .put("secret", connection.venueSecret)
        .put("table", connection.tableId)
        .put("device", connection.deviceId)
        .put("name", connection.tableName)
        .put("players", players)
        .put("matches", matches)
        .put("cursor", cursor)
        .put("checkpoint", service.recoveryStore.load(connection.venueId) ?: JSONObject.NULL)
}
