/*
 * Renders one queue entry as a row with a numbered name and an options button that opens a
 * dropdown menu. Whether the menu is open lives in the MutableState passed in, so the button
 * action, the dismiss handler and the menu content all share that one flag. The index supplies
 * both the displayed number and the button's test tag, so each row's tag differs only if its index
 * does.
 */
package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import text.template.AppText

private class ScoreboardRow(
    private val index: Int,
    private val name: String,
    private val menuController: AdaptiveScoreboardActions,
    private val expanded: MutableState<Boolean>,
    private val onSelect: ScoreboardUiState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The number is one-based, so index 0 shows as "1. name". The weight lets the name
            // fill the space beside the 48 dp button.
            AppText(
                text = "${index + 1}. $name",
                modifier = Modifier.weight(1f),
                color = AppColors.primary,
                fontFamily = AppComponents.fontFamily,
            )
            Box {
                IconButton(
                    onClick = remember(menuController) { ResetFlagAction(menuController, expanded) },
                    modifier = Modifier.size(48.dp).testTag("adaptive-queue-options-$index"),
                ) {
                    QueueOptionsLambda(name)
                }
                // The menu is shown while the shared flag is true, and dismissing it only sets the
                // flag back to false.
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = remember { { expanded.value = false } },
                ) {
                    DropdownMenuContent2(menuController, index, onSelect, expanded)
                }
            }
        }
    }
}
