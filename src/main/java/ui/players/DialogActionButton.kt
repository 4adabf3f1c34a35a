/*
 * Renders one part of a dialog tied to an InputMode2 state, with the part chosen by an integer
 * variant. Variant 2 shows a line of text saying which assignments a reset replaces. Every other
 * variant, including any unlisted value, shows an action button. Each button's click handler is a
 * StateResetAction built around the shared state and held with remember, so recomposition reuses
 * the same handler object rather than creating a new one.
 */
package ui.players

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.match.StateResetAction
import app.settings2.InputMode2
import app.tvimage.AppComponents
import text.template.AppText

/**
 * Dialog content bound to an [InputMode2] state: the action buttons and the
 * reset confirmation text, chosen by [variant].
 */
internal class DialogActionButton(
    private val variant: Int,
    private val state: MutableState<InputMode2>,
) : @Composable () -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        when (variant) {
            0 -> AppComponents.ActionButton(label = "Close", onClick = remember { StateResetAction(state as MutableState<Boolean?>, 15) }, isPrimary = true)
            1 -> AppComponents.ActionButton(label = "Cancel", onClick = remember { StateResetAction(state as MutableState<Boolean?>, 16) })
            2 -> {
                // Only REMOTE gives "remote", and every other InputMode2 value reads as
                // "keyboard". Reading state.value here recomposes this text whenever the mode
                // changes.
                val source = if (state.value == InputMode2.REMOTE) "remote" else "keyboard"
                AppText.Text("This replaces your custom $source assignments with the default controls.")
            }
            3 -> AppComponents.ActionButton(label = "Cancel", onClick = remember { StateResetAction(state as MutableState<Boolean?>, 18) })
            // remember(state) builds a new handler if a different state object is passed in. The
            // unkeyed remember calls keep the handler from the first composition.
            4 -> AppComponents.ActionButton(label = "View matches", onClick = remember(state) { StateResetAction(state as MutableState<Boolean?>, 22) })
            5 -> AppComponents.ActionButton(label = "Close", onClick = remember(state) { StateResetAction(state as MutableState<Boolean?>, 24) }, isPrimary = true)
            else -> AppComponents.ActionButton(label = "Cancel", onClick = remember { StateResetAction(state as MutableState<Boolean?>, 26) })
        }
    }
}
