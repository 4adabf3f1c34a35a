/*
 * Renders the body of a player-picking dialog as a column capped at 360 dp that scrolls once its
 * content is taller. When the list is empty it shows an orange notice; otherwise it shows one text
 * button per player, in list order. Each button's click handler is built from the callback and
 * that player and remembered per pair, so recomposition reuses it while neither changes.
 */
package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivivex.snooker.data.model.Player
import text.template.AppText

@Composable
internal fun AddQueuePlayerDialogContent(
    players: List<Player>,
    onPlayerSelected: (Long) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 360.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (players.isEmpty()) {
            AppText(
                text = "No available saved players. Create a queue name instead.",
                color = ScoreboardTheme.accentOrange,
                fontFamily = ScoreboardTheme.barlowSemiCondensedBold,
            )
        } else {
            players.forEach { player ->
                TextButton(
                    onClick = remember(onPlayerSelected, player) { PlayerIdSelectLambda(onPlayerSelected, player, 0) },
                ) {
                    PlayerNameButtonContent(player)
                }
            }
        }
    }
}
