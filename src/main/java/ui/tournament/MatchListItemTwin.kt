package ui.tournament

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import com.mivivex.snooker.data.model.TournamentMatch
import text.template.AppText

/**
 * One match of the matches list: "Round r · Match n", then the pairing. A ready match with both
 * players is a button that closes the dialog and starts it; an open slot reads "To be decided".
 */
@Composable
fun MatchListItem(
    matches: List<TournamentMatch>,
    players: PlayerLookup,
    matchActionsEnabled: Boolean,
    dialogVisible: MutableState<Boolean>,
    onStartMatch: (TournamentMatch) -> Unit,
    index: Int,
) {
    val match = matches[index]
    val player1 = players.playersById[match.player1Id]?.name ?: AppText.resolve("To be decided")
    val player2 = players.playersById[match.player2Id]?.name ?: AppText.resolve("To be decided")
    val matchup = "$player1  vs  $player2"
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        AppText.Text("Round ${match.roundNumber} · Match ${match.bracketPosition + 1}", color = AppColors.textMuted, style = MaterialTheme.typography.bodySmall)
        if (matchActionsEnabled && match.state == "ready" && match.player1Id != null && match.player2Id != null) {
            AppComponents.TvButton(matchup, { dialogVisible.value = false; onStartMatch(match) }, Modifier.fillMaxWidth())
        } else {
            AppText.Text(matchup, style = MaterialTheme.typography.titleMedium, translate = false)
        }
        HorizontalDivider(color = AppColors.divider)
    }
}
