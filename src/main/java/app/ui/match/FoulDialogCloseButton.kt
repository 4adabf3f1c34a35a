/*
 * Draws the popup's close button. It shows as selected when the selection index sits one past the
 * last item, which is the slot that DpadKeyHandler moves to on the down key.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.testTag

class FoulDialogCloseButton(
    private val onClose: () -> Unit,
    private val selectedIndex: Int,
    private val items: List<*>,
) {
    @Composable
    operator fun invoke() {
        ScoreboardPopupButton(
            label = "CLOSE",
            onClick = onClose,
            selected = selectedIndex == items.size,
            modifier = Modifier
                .focusProperties { canFocus = false }
                .testTag("popup-close"),
        )
    }
}
