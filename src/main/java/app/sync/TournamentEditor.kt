package app.sync

import app.repository.PlayerRepository
import app.repository.TournamentRepository
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch
import org.json.JSONObject

class TournamentEditor(
    internal val repo: TournamentRepository,
    internal val players: PlayerRepository,
    internal val sessions: TabletSessionManager,
) {
    companion object {

        internal fun checkRevision(
            editor: TournamentEditor,
            object_: JSONObject,
            tournament: Tournament,
            list: List<TournamentMatch>,
        ) {
            // Without "expected_revision" the check is skipped. E.g. tournament at 100 and matches
            // at 120 and 90 give revision 120; any other expected value throws.
            if (object_.has("expected_revision") && object_.getLong("expected_revision") != latestUpdatedAt(tournament, list)) {
                throw IllegalArgumentException("The bracket changed. Refresh before editing.")
            }
        }

        // Revision of a bracket: the newest update time of the tournament or any of its matches.
        fun latestUpdatedAt(tournament: Tournament, matches: List<TournamentMatch>): Long =
            maxOf(tournament.updatedAt, matches.maxOfOrNull { it.updatedAt } ?: 0L)

    }

    /**
     * Pristine means no progress at all: no winner, link, pause, completed frames or won frames,
     * and a state outside those four.
     */
    internal fun isPristine(match: TournamentMatch): Boolean =
        match.state !in setOf("completed", "bye", "in_progress", "paused") &&
            match.winnerPlayerId == null &&
            match.linkedMatchId == null &&
            match.completedFrameIds.isNullOrBlank() &&
            match.pausedSession == null &&
            match.player1Frames == 0 &&
            match.player2Frames == 0

    /**
     * Every edit is routed through sessions.editTournament; here the create or upsert of a
     * tournament from the tablet's JSON (createTournament).
     */
    suspend fun editFromJson(object_: JSONObject, upsert: Boolean): JSONObject {
        val request: suspend () -> JSONObject = { createTournament(object_, upsert) }
        return sessions.editTournament(request)
    }
}
