/*
 * Fills a lazy list for the portrait bracket: a header, the caller's summary, and then every match
 * sorted by round and by bracket position, each keyed by its id. A round title goes above the
 * first match of each round.
 */
package app.ui.match

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.tvimage.AppColors
import app.tvimage.AppComponents
import com.mivivex.snooker.data.model.TournamentMatch
import text.template.AppText
import ui.tournament.MatchListItem
import ui.tournament.TournamentBracketUiState

/** Portrait bracket: the header, the title and summary, then each round's matches; a ready match can be started. */
fun LazyListScope.LazyMatchListBuilder(
    bracket: ScoreboardTournamentBracket?,
    showActions: Boolean,
    onBack: () -> Unit,
    summary: @Composable () -> Unit,
    state: TournamentBracketUiState,
    onMatchClick: (TournamentMatch) -> Unit,
) {
    item { AppComponents.ScreenHeader("Tournaments", "Follow the bracket from the opening round to the final.", onBack) }
    item { summary() }
    // Sorting by round first keeps each round's matches together, so the heading check below fires
    // once per round.
    val matches = state.matches.sortedWith(compareBy({ it.roundNumber }, { it.bracketPosition }))
    items(matches.size, key = { matches[it].id }) { i ->
        if (i == 0 || matches[i - 1].roundNumber != matches[i].roundNumber) {
            // Without a bracket the round count is taken as 1, so round 1 reads Final and round 2
            // reads Round 2.
            AppText.Text(roundLabelKey(matches[i].roundNumber, bracket?.rounds ?: 1), color = AppColors.accent, style = MaterialTheme.typography.titleMedium)
        }
        // A fresh false flag is remembered for each item slot and handed to MatchListItem.
        MatchListItem(matches, state, showActions, remember { mutableStateOf(false) }, onMatchClick)(this, i)
    }
}
