package app.sync

import org.json.JSONObject

/**
 * A missing or non-numeric after_id falls back to 0.
 */
suspend fun LanSyncServer.syncRequest(request: ServerRequest, body: JSONObject): Any =
    service.catalogClient.request(
        path = request.uri,
        body = body,
        afterId = queryParam(request, "after_id")?.toLongOrNull() ?: 0L
    )
