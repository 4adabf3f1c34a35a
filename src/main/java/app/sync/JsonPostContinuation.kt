package app.sync

import org.json.JSONObject

/** Runs the tournament round arrangement for the given JSON payload through the repository. */
class JsonPostContinuation(
    private val owner: TournamentEditor,
    private val payload: JSONObject,
) {
    /**
     * Passes the arranger to the repository's transaction runner instead of running it directly.
     */
    suspend fun run() = owner.repo.withTransaction { owner.arrangeRound(payload) }
}
