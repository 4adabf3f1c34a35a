package app.sync

import org.json.JSONObject

/** Hands the JSON payload and the flag to the tournament editor. */
class JsonSubmitContinuation(
    private val owner: LanSyncServer,
    private val payload: JSONObject,
    private val force: Boolean,
) {
    /**
     * Forwards payload and force unchanged. This class adds no logic of its own.
     */
    suspend fun run() = owner.handleBusinessDayPost.editWithFlag(payload, force)
}
