/*
 * Shows two options for how input is entered. Each click first calls onSelect and then writes the
 * choice straight into the shared inputMode state.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Keyboard
import androidx.compose.material.icons.outlined.SettingsRemote
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.tvimage.SelectionOption
import app.settings.ScoringMode

/**
 * Both MutableState values belong to the caller, and writes made here recompose anything that
 * reads them.
 */
class RemoteInputItem(
    private val inputMode: MutableState<InputMode2>,
    private val modeState: MutableState<ScoringMode>,
    private val onSelect: () -> Unit,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun LazyItemScope.Content() {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Choosing the remote also moves the scoring mode off POPUPS, so POPUPS becomes
            // SCORING while any other mode is left as it was.
            SelectionOption(
                "TV remote",
                { onSelect() ; inputMode.value = InputMode2.REMOTE ; if (modeState.value == ScoringMode.POPUPS) modeState.value = ScoringMode.SCORING },
                selected = inputMode.value == InputMode2.REMOTE,
                icon = Icons.Outlined.SettingsRemote,
            )
            // Keyboard input changes only inputMode, and modeState keeps whatever value it already
            // had.
            SelectionOption(
                "Keyboard",
                { onSelect() ; inputMode.value = InputMode2.KEYBOARD },
                selected = inputMode.value == InputMode2.KEYBOARD,
                icon = Icons.Outlined.Keyboard,
            )
        }
    }
}
