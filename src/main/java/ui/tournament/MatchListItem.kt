/*
 * Renders one row of the tournament match list for a given index. It takes the match at that index
 * and resolves both player names through the lookup, falling back to a localized placeholder. It
 * then shows a round and position caption, either a full-width start button or plain matchup text,
 * and a divider. The button path sets the shared dialog flag to false before passing the match to
 * the start callback.
 */
package ui.tournament

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivivex.snooker.data.model.TournamentMatch
import app.tvimage.AppColors as Palette
import app.tvimage.AppComponents
import text.template.AppText

class MatchListItem(
    private val matches: List<TournamentMatch>,
    private val players: PlayerLookup,
    private val matchActionsEnabled: Boolean,
    private val dialogVisible: MutableState<Boolean>,
    private val onStartMatch: (TournamentMatch) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie inside the match list; an out-of-range index throws instead of
        // rendering an empty row.
        val match = matches[index]
        // A null player id and an id missing from the lookup both end up as the placeholder, so an
        // undecided slot shows the same text either way.
        val player1 = players.playersById[match.player1Id]?.name ?: AppText.localized("To be decided")
        val player2 = players.playersById[match.player2Id]?.name ?: AppText.localized("To be decided")
        val matchup = "$player1  vs  $player2"
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The bracket position is zero-based here: a match at position 0 in round 2 reads
            // "Round 2 · Match 1".
            AppText.Text(
                "Round ${match.roundNumber} \u00b7 Match ${match.bracketPosition + 1}", color = Palette.textMuted,
                style = MaterialTheme.typography.bodySmall,
            )
            // Only a ready match with both players known can be started from here.
            if (matchActionsEnabled && match.state == "ready" && match.player1Id != null && match.player2Id != null) {
                // Keyed on all three captured values, so the same action instance survives
                // recompositions until the flag, callback or match changes.
                val onClick = remember(dialogVisible, onStartMatch, match) {
                    { dialogVisible.value = false; onStartMatch(match) }
                }
                AppComponents.TvButton(
                    matchup,
                    onClick,
                    Modifier.fillMaxWidth(),
                    true,
                    false,
                    false,
                    null,
                    false,
                    null,
                    false,
                )
            } else {
                // The matchup goes in with translate = false, so the player names stay as given;
                // only the placeholder was localized, back when the names were resolved.
                AppText.Text(
                    matchup, style = MaterialTheme.typography.titleMedium, translate = false,
                )
            }
            Divider(color = Palette.divider)
        }
    }
}
