package ui.tournament

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivivex.snooker.data.model.TournamentMatch
import app.tvimage.AppColors as Palette
import components.Widgets
import app.ui.match.ScoreboardAction
import text.Texts

/**
 * Row content for an indexed lazy list. The index must be valid for matches, or the lookup throws.
 */
class MatchListItem(
    private val matches: List<TournamentMatch>,
    private val players: PlayerLookup,
    private val matchActionsEnabled: Boolean,
    private val searchQuery: MutableState<String>,
    private val onStartMatch: (TournamentMatch) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val match = matches[index]
        // A null id or an id missing from playersById falls back to the localized placeholder, so
        // an unfilled bracket slot still renders.
        val player1 = players.playersById[match.player1Id]?.name ?: Texts.localized(composer, 6, "To be decided")
        val player2 = players.playersById[match.player2Id]?.name ?: Texts.localized(composer, 6, "To be decided")
        val matchup = "$player1  vs  $player2"
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // bracketPosition is zero-based and shown one-based: position 0 reads "Match 1".
            Texts.AppText(
                "Round ${match.roundNumber} \u00b7 Match ${match.bracketPosition + 1}", null, Palette.textMuted, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.typography.bodySmall,
                false, false, composer, 384, 0, 458746,
            )
            // Only a ready match with both players known can be started from here.
            if (matchActionsEnabled && match.state == "ready" && match.player1Id != null && match.player2Id != null) {
                // Keyed on all three captured values, so the same action instance survives
                // recompositions until the query, callback or match changes.
                val onClick = remember(searchQuery, onStartMatch, match) {
                    ScoreboardAction(onStartMatch, match, searchQuery, 6)
                }
                Widgets.PillButton(
                    matchup,
                    onClick,
                    Modifier.fillMaxWidth(),
                    false,
                    false,
                    false,
                    null,
                    false,
                    null,
                    false,
                    composer,
                    805306752,
                    504,
                )
            } else {
                // Shown as plain text when actions are disabled or the match cannot start.
                Texts.AppText(
                    matchup, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    MaterialTheme.typography.titleMedium, false, false, composer, 0, 12582912, 327678,
                )
            }
            // Drawn after every match, including the last one in the list.
            Divider(color = Palette.divider)
        }
    }
}
