/*
 * Renders a wrapping row with one button for each PlayerFilter option. Tapping a button writes
 * that option into the shared MutableState, so both the caller and the row's selected styling
 * follow it.
 */
package ui.players

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.tvimage.AppComponents

class SortChipsRow(
    private val selected: MutableState<PlayerFilter>,
    private val focusRequester: FocusRequester,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun renderItem(scope: LazyItemScope) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            PlayerFilter.options.forEach { option ->
                AppComponents.button(
                    text = option.label,
                    onClick = { selected.value = option },
                    modifier = Modifier
                        .then(
                            if (option == PlayerFilter.WINS) {
                                // Only the WINS button carries the focus requester, so a focus
                                // request lands on it. The requester has to be attached here
                                // before the caller asks for focus.
                                Modifier.focusRequester(focusRequester)
                            } else {
                                Modifier
                            },
                        )
                        .testTag("player-sort-${option.name}"),
                    selected = selected.value == option,
                )
            }
        }
    }
}
