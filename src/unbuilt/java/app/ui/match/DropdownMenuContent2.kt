/*
 * Builds three dropdown menu items for one list entry: the first closes the menu by setting the
 * shared expanded flag to false, and the other two only send a fixed notice through onNotice.
 */
package app.ui.match

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The second item is disabled at index 0, and the third at the last index of queuePlayerNames;
 * with three names, only index 1 enables both.
 */
private val DropdownMenuContent2: @Composable ColumnScope.(
    onNotice: (String) -> Unit,
    index: Int,
    match: MatchState,
    state: MutableState<Boolean>
) -> Unit = { onNotice, index, match, expanded ->
    DropdownMenuItem(text = BracketFooter, onClick = { expanded.value = false })
    DropdownMenuItem(
        text = BracketRoundLabel,
        onClick = { onNotice("Per-round stretch is not active yet.") },
        enabled = index > 0
    )
    DropdownMenuItem(
        text = BracketConnector,
        onClick = { onNotice("Bracket lines are drawn from the round order.") },
        enabled = index < match.queuePlayerNames.lastIndex
    )
}
