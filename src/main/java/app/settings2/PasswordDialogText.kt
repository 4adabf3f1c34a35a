/*
 * Shows optional text in AppText marked as a polite live region, so accessibility services
 * announce changes; a null text renders nothing.
 */
package app.settings2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import text.template.AppText

class PasswordDialogText(
    private val text: String?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        text?.let {
            AppText(
                modifier = Modifier.semantics(
                    mergeDescendants = false,
                    properties = PoliteLiveRegionSemanticsAlt
                ),
                text = it
            )
        }
    }
}
