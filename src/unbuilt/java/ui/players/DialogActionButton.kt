package ui.players

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.material3.a_2
import app.settings2.InputMode2
import app.tvimage.AppComponents
import text.template.AppText

/**
 * Dialog content bound to an [InputMode2] state: the action buttons and the
 * reset confirmation text, chosen by [variant].
 */
private class DialogActionButton(
    private val variant: Int,
    private val state: MutableState<InputMode2>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The composer is read here, outside the remember blocks, and handed to each handler.
        val composer = currentComposer
        when (variant) {
            // Unkeyed remember builds the handler once for this call site. Variants 4 and 5 key on
            // state instead and rebuild it when a different state instance arrives.
            0 -> AppComponents.ActionButton(label = "Close", onClick = remember { a_2.l(state, 15, composer) }, isPrimary = true)
            1 -> AppComponents.ActionButton(label = "Cancel", onClick = remember { a_2.l(state, 16, composer) })
            2 -> {
                // Any mode other than REMOTE is described as keyboard.
                val source = if (state.value == InputMode2.REMOTE) "remote" else "keyboard"
                AppText.Text("This replaces your custom $source assignments with the default controls.")
            }
            3 -> AppComponents.ActionButton(label = "Cancel", onClick = remember { a_2.l(state, 18, composer) })
            4 -> AppComponents.ActionButton(label = "View matches", onClick = remember(state) { a_2.l(state, 22, composer) })
            5 -> AppComponents.ActionButton(label = "Close", onClick = remember(state) { a_2.l(state, 24, composer) }, isPrimary = true)
            else -> AppComponents.ActionButton(label = "Cancel", onClick = remember { a_2.l(state, 26, composer) })
        }
    }
}
