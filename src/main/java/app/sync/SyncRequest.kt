/*
 * Passes the request URI and body to the venue controller, and a missing or non-numeric after_id
 * query parameter starts the cursor at 0.
 */
package app.sync

import fi.iki.elonen.NanoHTTPD.IHTTPSession
import org.json.JSONObject

suspend fun LanSyncServer.syncRequest(request: IHTTPSession, body: JSONObject): JSONObject =
    venueController.handleVenueRequest(
        type = request.uri,
        request = body,
        cursor = queryParam(request, "after_id")?.toLongOrNull() ?: 0L
    )
