/*
 * Shows one primary button for each player present in the lookup, with the first player above the
 * second. Each click goes through PlayerIdSelectLambda with onPlayerClick, that player and 1.
 */
package ui.tournament

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.match.PlayerIdSelectLambda
import app.tvimage.AppButton

@Composable
fun PlayerButtonsColumn(
    uiState: PlayerLookup,
    onPlayerClick: (Long) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // listOfNotNull drops a missing player, so zero, one or two buttons appear.
        listOfNotNull(uiState.firstPlayer, uiState.secondPlayer).forEach { player ->
            AppButton(
                text = player.name,
                onClick = PlayerIdSelectLambda(onPlayerClick, player, 1),
                isPrimary = true
            )
        }
    }
}
