/*
 * Saves the match, then writes the returned id and the current time onto the tournament match; the
 * save comes first because the update needs that id.
 */
package ui.tournament

import com.mivivex.snooker.data.model.Match
import com.mivivex.snooker.data.model.TournamentMatch

// ---------------- Match result update ----------------------
internal suspend fun TournamentBracketViewModel.MatchResultUpdater(
    match: Match,
    tournamentMatch: TournamentMatch
) {
    val savedMatchId = matchRepository.saveMatch(match)

    tournamentRepository.updateMatch(
        tournamentMatch.copy(
            linkedMatchId = savedMatchId,
            updatedAt = System.currentTimeMillis()
        )
    )
}
