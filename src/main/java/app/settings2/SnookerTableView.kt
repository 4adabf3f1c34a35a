/*
 * Renders one ScoringModeButton per ScoringMode entry in a FlowRow that wraps onto new lines, with
 * 10dp gaps both ways. Clicking a button calls onSelect first, then writes the mode into
 * selectedTab. That shared MutableState drives both the highlight here and the mapping rows
 * SettingsLazyListBuilder builds.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.ScoringMode

/**
 * Wrapping row of scoring-mode tabs. The popups tab is only offered in keyboard input mode.
 */
class SnookerTableView(
    private val inputMode: MutableState<InputMode2>,
    private val onSelect: () -> Unit,
    private val selectedTab: MutableState<ScoringMode>
) {
    @Composable
    @OptIn(ExperimentalLayoutApi::class)
    fun invoke(
        scope: LazyItemScope,
    ) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            modifier = Modifier
        ) {
            ScoringMode.entries.forEach { mode ->
                val inputMode = inputMode.value
                // The local inputMode shadows the property and is re-read for each entry. Example:
                // in REMOTE mode, POPUPS gives false || false and is skipped, while every other
                // entry passes on mode != POPUPS.
                val isVisible = inputMode == InputMode2.KEYBOARD || mode != ScoringMode.POPUPS
                
                if (isVisible) {
                    ScoringModeButton(
                        label = mode.label,
                        selected = selectedTab.value == mode,
                        onClick = { onSelect(); selectedTab.value = mode }
                    )
                }
            }
        }
    }
}
