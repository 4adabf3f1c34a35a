/*
 * Turns the end of a scored match into a tournament bracket update, then leaves the scoreboard
 * screen. The handler is passed around as a plain (Match?) -> Unit callback. On each call it reads
 * the bracket view model's current state. It then either writes the winner directly, or opens a
 * winner-choice dialog and writes the result, and runs that work in the view model's coroutine
 * scope. Finally it resets the live match and pops the back stack.
 */
package app.ui.navigation

import androidx.lifecycle.viewModelScope
import com.mivivex.snooker.data.model.Match
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.match.LiveMatchViewModel as MatchViewModel
import ui.tournament.MatchResultUpdater
import ui.tournament.TournamentBracketViewModel
import ui.tournament.TournamentMatchUpdater
import androidx.navigation.NavHostController

class TournamentMatchResultHandler(
    val viewModel: TournamentBracketViewModel,
    val tournamentMatchId: Long,
    val matchViewModel: MatchViewModel,
    val navController: NavHostController,
) : Lambda<Unit>(1), (Match?) -> Unit {

    override fun invoke(match: Match?) {
        if (match != null) {
            // Matches that ended without any score are not written back to the bracket
            if (match.player1Score != 0 || match.player2Score != 0) {
                // current is read once, and that one snapshot serves the lookup, the dialog's
                // player names and the updater calls, so all of them see the same bracket state.
                val bracketState = viewModel.bracketState
                val current = bracketState.value
                // The lookup uses the id this handler was built with. If no bracket entry matches,
                // nothing is written, but the screen still closes.
                val tournamentMatch = current.matches.firstOrNull { it.id == tournamentMatchId }
                if (tournamentMatch != null) {
                    // A result is written directly only for a non-draw with a known winner id. A
                    // draw or a missing winner id takes the dialog branch.
                    if (!match.isDraw && match.winnerPlayerId != null) {
                        viewModel.viewModelScope.launch(
                            block = { viewModel.TournamentMatchUpdater(match, tournamentMatch, current) }
                        )
                    } else {
                        // No clear winner: ask for one before the bracket can advance
                        bracketState.update {
                            // The dialog fields are set synchronously before MatchResultUpdater is
                            // launched, so pendingMatchId already names this bracket entry when
                            // that coroutine starts.
                            it.copy(
                                showWinnerDialog = true,
                                pendingMatchId = tournamentMatchId,
                                pendingPlayer1 = current.playersById[tournamentMatch.player1Id],
                                pendingPlayer2 = current.playersById[tournamentMatch.player2Id],
                            )
                        }
                        viewModel.viewModelScope.launch(
                            block = { viewModel.MatchResultUpdater(match, tournamentMatch) }
                        )
                    }
                }
            }
        }
        // This runs for every call, including a null match, a 0–0 score or an unknown bracket id,
        // so the live match is always reset before the screen is left.
        matchViewModel.resetMatch()
        navController.popBackStack()
    }
}
