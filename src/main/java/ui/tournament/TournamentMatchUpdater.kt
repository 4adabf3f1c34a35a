/*
 * Records a completed tournament match. It saves the match, marks the tournament match completed
 * with the winner and the saved id, and refreshes both players' last visit. It then reloads the
 * tournament's matches and hands them to advanceWinner.
 */
package ui.tournament

import com.mivivex.snooker.data.model.Match
import com.mivivex.snooker.data.model.TournamentMatch

// -------------------- Match update ----------------------
 internal suspend fun TournamentBracketViewModel.TournamentMatchUpdater(
    match: Match,
    tournamentMatch: TournamentMatch,
    currentState: PlayerLookup
) {
    val savedMatchId = matchRepository.saveMatch(match)

    val updatedMatch = tournamentMatch.copy(
        linkedMatchId = savedMatchId,
        winnerPlayerId = match.winnerPlayerId,
        state = "completed",
        updatedAt = System.currentTimeMillis()
    )

    tournamentRepository.updateMatch(updatedMatch)

    // Winner 7, with player1 7 and player2 9, gives loser 9; any other winner gives player1.
    val loserId =
        if (match.winnerPlayerId == tournamentMatch.player1Id)
            tournamentMatch.player2Id
        else
            tournamentMatch.player1Id

    // Update player last visit
    match.winnerPlayerId?.let { playerRepository.updateLastVisit(it) }


    loserId?.let {
        playerRepository.updateLastVisit(it)
    }

    // The state must hold a tournament, or !! throws.
    val tournamentId = currentState.tournament!!.id


    val matches = tournamentRepository.getMatches(tournamentId)

    advanceWinner(
        tournamentId = tournamentId,
        match = updatedMatch,
        matches = matches)
}
