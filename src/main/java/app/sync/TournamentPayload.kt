/*
 * Builds one JSON object describing a tournament and all of its matches for an editor view. It
 * first refreshes the sessions' matches, then reads the tournament, its matches, every player and
 * the live session state. Each match is merged with its players' names and numbers and, when it is
 * the one being played, with the live score.
 */
package app.sync

import org.json.JSONArray
import org.json.JSONObject

class TournamentPayload(
    private val repository: TournamentEditor,
    private val tournamentId: Long,
) {
    suspend operator fun invoke(): JSONObject {
        // The refresh comes before every read so the reads see whatever it updates.
        repository.sessions.refreshMatches(tournamentId)
        // A missing tournament aborts the whole build.
        val tournament = repository.repo.getTournament(tournamentId)
            ?: throw IllegalStateException("Tournament not found.")
        val matches = repository.repo.getMatches(tournamentId)
        // Keyed by id for the per-match lookups; an unknown or null player id gives number 0 and
        // an empty name.
        val players = repository.players.getAllPlayers().associateBy { it.id }
        val live = repository.sessions.state.value
        // This is the earliest round that still holds an undecided, non-bye match, or null if none
        // does. Example: round 1 is fully decided and round 2 has one open match, so this is 2.
        val playableRound = matches.filter { it.winnerPlayerId == null && it.state != "bye" }
            .minOfOrNull { it.roundNumber }
        return JSONObject()
            .put("editor_version", 2)
            .put("revision", TournamentEditor.latestUpdatedAt(tournament, matches))
            .put("tournament", JSONObject()
                .put("id", tournament.id)
                .put("name", tournament.name)
                .put("status", tournament.status)
                .put("player_count", tournament.playerCount)
                .put("total_rounds", tournament.totalRounds)
                .put("sets_total", tournament.setsTotal)
                .put("sets_to_win", tournament.setsToWin)
                .put("final_sets_total", tournament.finalSetsTotal.takeIf { it > 0 } ?: tournament.setsTotal))
            .put("matches", JSONArray(matches
                .sortedWith(compareBy({ it.roundNumber }, { it.bracketPosition }))
                .map { match ->
                    // The match being played right now reports the live score instead of the stored one
                    val active = live.isReady && match.id == live.tournamentMatchId && live.tournamentId == tournamentId
                    // The match's own positive target wins; otherwise it is a majority of the set
                    // total, using the final's total in the last round. Example: setsTotal 5 gives
                    // 5/2+1 = 3; finalSetsTotal 7 in the final round gives 4.
                    val goal = match.framesToWin.takeIf { it > 0 }
                        ?: if (match.roundNumber == tournament.totalRounds) {
                            (tournament.finalSetsTotal.takeIf { it > 0 } ?: tournament.setsTotal) / 2 + 1
                        } else {
                            tournament.setsTotal / 2 + 1
                        }
                    // can_edit is false while the match is live. can_play needs both players set,
                    // no winner, and the earliest open round.
                    JSONObject()
                        .put("id", match.id)
                        .put("round_number", match.roundNumber)
                        .put("bracket_position", match.bracketPosition)
                        .put("player1_id", match.player1Id ?: JSONObject.NULL)
                        .put("player2_id", match.player2Id ?: JSONObject.NULL)
                        .put("player1_number", players[match.player1Id]?.memberNumber ?: 0L)
                        .put("player2_number", players[match.player2Id]?.memberNumber ?: 0L)
                        .put("player1_name", players[match.player1Id]?.name.orEmpty())
                        .put("player2_name", players[match.player2Id]?.name.orEmpty())
                        .put("winner_player_id", match.winnerPlayerId ?: JSONObject.NULL)
                        .put("state", if (active) "live" else match.state)
                        .put("frames1", if (active) live.tournamentPlayer1SetsWon else match.player1Frames)
                        .put("frames2", if (active) live.tournamentPlayer2SetsWon else match.player2Frames)
                        .put("frames_to_win", goal)
                        .put("legacy_result", match.completedFrameIds == "legacy")
                        .put("can_edit", repository.isPristine(match) && !active)
                        .put("can_play", playableRound != null &&
                            match.roundNumber == playableRound &&
                            match.player1Id != null &&
                            match.player2Id != null &&
                            match.winnerPlayerId == null)
                }))
    }
}
