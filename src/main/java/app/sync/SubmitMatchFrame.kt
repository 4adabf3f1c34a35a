/*
 * Loads a tournament match into the tablet session with replace set, using ids read from the first
 * JSON object.
 */
package app.sync

import org.json.JSONObject

/**
 * getLong throws JSONException when either id is missing, and an absent or blank expected_frame
 * becomes null.
 */
internal suspend fun SubmitMatchFrame(repository: LanSyncServer, disabled: JSONObject, payload: JSONObject) {
    repository.tabletSessionManager.loadTournamentMatch(
        tournamentId = disabled.getLong("tournament_id"),
        tournamentMatchId = disabled.getLong("tournament_match_id"),
        expectedFrame = payload.optString("expected_frame").takeIf { it.isNotBlank() },
        replace = true
    )
}
