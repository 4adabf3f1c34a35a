/*
 * Wraps a call to AppComponents.TvButton in a parameterless object, so a button whose settings are
 * all fixed at construction can be handed on as plain composable content. Every constructor value
 * is passed through unchanged under the same name, and nothing is computed or defaulted here.
 */
package app.tvimage

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

internal class TvButtonContent(
    private val label: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val checked: Boolean,
    private val icon: ImageVector?,
    private val loading: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val dense: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppComponents.TvButton(
            label = label,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            selected = selected,
            checked = checked,
            icon = icon,
            loading = loading,
            interactionSource = interactionSource,
            dense = dense,
        )
    }
}
