/*
 * Reads a match JSON object and asks the tablet session manager to load the named tournament match
 * with replace set to false.
 */
package app.sync

import org.json.JSONObject

class ParseMatchResult(
    private val repository: LanSyncServer,
    private val matchJson: JSONObject,
) {

    suspend fun parse() {
        repository.tabletSessionManager
            .loadTournamentMatch(
                tournamentId = matchJson.getLong(
                    "tournament_id"
                ),
                tournamentMatchId = repository.optLongOrNull(
                    matchJson,
                    "tournament_match_id",
                ),
                // A blank frame is passed on as no expected frame
                expectedFrame = matchJson.optString(
                    "expected_frame"
                ).takeIf { expectedFrame ->
                    !expectedFrame.isBlank()
                },
                replace = false,
            )
    }

}
