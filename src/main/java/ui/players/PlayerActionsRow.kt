/*
 * Shows Edit and Archive buttons for one player, unless hideActions is set. Each button's handler
 * is a ClearAndInvokeAction, which sets the shared Player? state to null before calling the given
 * callback with this row's player. Either press therefore clears the pending player first.
 */
package ui.players

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.tvimage.AppComponents
import com.mivivex.snooker.data.model.Player

class PlayerActionsRow(
    private val hideActions: Boolean,
    private val onEdit: (Player) -> Unit,
    private val player: Player,
    private val onArchive: (Player) -> Unit,
    private val state: MutableState<Player?>,
) : @Composable () -> Unit {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke() {
        // When hideActions is true, nothing is emitted, not even an empty FlowRow.
        if (!hideActions) {
            // FlowRow moves Archive onto the next line when the width can't fit both buttons,
            // keeping a 10dp gap both ways.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Keying on the callback and the player rebuilds the handler when either changes,
                // so the button never acts on a stale player.
                AppComponents.ActionButton(onClick = remember(onEdit, player) { ClearAndInvokeAction(0, onEdit, player, state) }, label = "Edit", icon = Icons.Outlined.Edit)
                AppComponents.ActionButton(onClick = remember(onArchive, player) { ClearAndInvokeAction(1, onArchive, player, state) }, label = "Archive", icon = Icons.Outlined.Archive, isDestructive = true)
            }
        }
    }
}
