package app.settings2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

class PasswordDialogText(
    private val text: String?
) : Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        composer: Composer?,
        intValue: Int
    ) {
        // Null text composes nothing, not an empty text node. No live region exists until a
        // message arrives.
        text?.let {
            // When the message changes, the live region has it spoken without moving focus into
            // the dialog.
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
