/*
 * Passes the label, click handler, modifier, enabled and selected flags unchanged to
 * ScoreboardPopupButton.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ButtonContent(
    label: String,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier,
    selected: Boolean,
) {
    ScoreboardPopupButton(
        label = label,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        selected = selected,
    )
}
