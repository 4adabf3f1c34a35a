package app.sync

import org.json.JSONObject

/**
 * Re-seats the players of a round's matches in the order given by the
 * request's slots.
 */
suspend fun TournamentEditor.arrangeRound(request: JSONObject): JSONObject {
    val tournamentId = request.getLong("tournament_id")
    val fresh = repo.getTournament(tournamentId) ?: error("Tournament not found.")
    val matches = repo.getMatches(tournamentId)
    TournamentEditor.checkRevision(this, request, fresh, matches)

    // Sorting by bracket position pairs slots with matches: slots 0 and 1 seat the first match, 2 and
    // 3 the second.
    val round = matches.filter { it.roundNumber == request.getInt("round") }.sortedBy { it.bracketPosition }
    if (round.isEmpty() || round.any { it.player1Id == null || it.player2Id == null }) {
        throw IllegalArgumentException("Wait for this round's qualifiers before arranging it.")
    }

    // The order the organiser arranged the players into, seat by seat.
    val ordered = request.getJSONArray("slots").let { list -> List(list.length()) { list.getLong(it) } }
    val playing = round.flatMap { listOf(it.player1Id!!, it.player2Id!!) }
    // Same count, same players, no repeats. For example, two matches need four distinct ids
    // matching the seated ones.
    if (ordered.size != playing.size || ordered.toSet() != playing.toSet()
        || ordered.toSet().size != ordered.size
    ) {
        throw IllegalArgumentException("Keep each qualified player exactly once in this round.")
    }
    // Only matches that have not started may change players.
    round.forEachIndexed { index, match ->
        val seats = ordered[index * 2] to ordered[index * 2 + 1]
        // Matches that keep their players skip this check. Every check runs before any write, so a
        // rejected request changes nothing.
        if (match.player1Id != seats.first || match.player2Id != seats.second) {
            if (!isPristine(match)) {
                throw IllegalArgumentException("Started and completed matches keep their players and scores.")
            }
        }
    }

    // The time is strictly after every stored update: with a clock of 1000 and a latest update of
    // 1500, 1501 is used.
    val time = maxOf(System.currentTimeMillis(), TournamentEditor.latestUpdatedAt(fresh, matches) + 1)
    round.forEachIndexed { index, match ->
        val player1 = ordered[index * 2]
        val player2 = ordered[index * 2 + 1]
        // Unchanged matches keep their old update time.
        if (match.player1Id == player1 && match.player2Id == player2) return@forEachIndexed
        repo.updateMatch(match.copy(player1Id = player1, player2Id = player2, updatedAt = time))
    }
    // The tournament's update time moves along with its matches.
    repo.updateTournament(fresh.copy(updatedAt = time))
    return JSONObject().put("ok", true)
}
