/*
 * Styles scoreboard popups with three pieces: a Material 3 button whose colours and border follow
 * selection, focus, hover and press; a wrap-around helper that moves the focus index; and a light
 * colour scheme built from ScoreboardTheme. The button owns one interaction source and reads all
 * its visual states from it. It hands the label to ScoreboardPopupLabel.
 */
package app.ui.match

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState

@Composable
fun ScoreboardPopupButton(
    label: String,
    onClick: () -> Unit,
    selected: Boolean = false,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    compact: Boolean = true,
    translate: Boolean = true
) {
    // Remembered so that Button and the three collectors below share one source, and it survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val hovered by interactionSource.collectIsHoveredAsState()
    val pressed by interactionSource.collectIsPressedAsState()
    // Selection, focus and hover all give the same highlight, in both container colour and border.
    val active = selected || focused || hovered

    Button(
        onClick = onClick,
        enabled = enabled,
        interactionSource = interactionSource,
        modifier = modifier
            .semantics { this.selected = selected }
            .defaultMinSize(minWidth = 100.dp, minHeight = 58.dp),
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = when {
                // Press is checked first, so a pressed button shows this colour even when it is
                // selected or focused.
                pressed -> Color(0xFFE6CDB3)
                active -> ScoreboardTheme.accentGreen
                else -> ScoreboardTheme.surfaceLight
            },
            contentColor = ScoreboardTheme.accentBlue
        ),
        border = BorderStroke(
            width = if (active) 2.dp else 1.dp,
            color = if (active) ScoreboardTheme.accentGreen else ScoreboardTheme.borderGray
        )
    ) {
        // compact and translate pass through to the label unchanged.
        ScoreboardPopupLabel(label = label, compact = compact, translate = translate)
    }
}

/** Moves the focus index; slot [totalCount] sits after the regular items. */
fun nextIndex(currentIndex: Int, totalCount: Int, direction: MoveDirection): Int {
    // UP and DOWN cycle through totalCount + 1 slots, counting the extra slot. For example, with
    // totalCount 3, UP from 0 gives -1 mod 4 = 3, the extra slot. LEFT from the extra slot returns
    // to 0; otherwise it wraps over the regular items only, so LEFT from 0 gives 2. RIGHT always
    // jumps to the extra slot.
    return when (direction) {
        MoveDirection.UP -> (currentIndex - 1).mod(totalCount + 1)
        MoveDirection.DOWN -> (currentIndex + 1).mod(totalCount + 1)
        MoveDirection.LEFT ->
            if (currentIndex == totalCount) 0 else (currentIndex - 1).mod(totalCount)
        MoveDirection.RIGHT -> totalCount
    }
}

fun scoreboardColors(): ColorScheme {
    // Only the listed roles are set; all other roles keep the lightColorScheme defaults.
    return lightColorScheme(
        primary = ScoreboardTheme.accentGreen,
        onPrimary = ScoreboardTheme.accentBlue,
        secondary = ScoreboardTheme.accentBlue,
        onSecondary = ScoreboardTheme.surfaceLight,
        surface = ScoreboardTheme.surfaceLight,
        onSurface = ScoreboardTheme.accentBlue,
        surfaceVariant = Color(0xFFECE2D5),
        onSurfaceVariant = ScoreboardTheme.textSecondary,
        error = ScoreboardTheme.errorRed,
        onError = ScoreboardTheme.textOnError,
        outline = ScoreboardTheme.borderGray
    )
}
