/*
 * Draws the app's standard Material3 button and restyles it from its own live interaction state.
 * It collects focus, hover and press from one interaction source, then picks the container color,
 * content color, border and elevation from those flags. The text is always rendered at a fixed
 * size and weight.
 */
package app.tvimage

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import text.template.Text

/**
 * Standard action button - rounded 14dp, min 180x52dp, focus ring and highlight.
 */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color = AppColors.primary,
    contentColor: Color = AppColors.onPrimary,
    interactionSource: MutableInteractionSource? = null,
) {
    // When the caller passes no source, a remembered one keeps interaction state across
    // recompositions. When the caller does pass one, the caller can observe or drive the same
    // focus and press events.
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val isFocused by source.collectIsFocusedAsState()
    val isHovered by source.collectIsHoveredAsState()
    val isPressed by source.collectIsPressedAsState()
    // Focus and hover count alike, so remote-control focus and pointer hover give the same
    // highlight.
    val emphasized = isFocused || isHovered
    val shape = RoundedCornerShape(14.dp)
    Button(
        onClick = onClick,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = when {
                // Press is checked first, so a focused button that is being pressed shows the
                // pressed color, not the selected color.
                isPressed -> SnookerTheme.pressed
                emphasized -> SnookerTheme.selected
                else -> containerColor
            },
            contentColor = if (emphasized || isPressed) SnookerTheme.background else contentColor,
            disabledContainerColor = containerColor.copy(alpha = 0.35f),
            disabledContentColor = contentColor.copy(alpha = 0.5f),
        ),
        shape = shape,
        contentPadding = PaddingValues(horizontal = 28.dp, vertical = 14.dp),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 4.dp,
            pressedElevation = 1.dp,
            focusedElevation = 8.dp,
        ),
        border = when {
            // The accent border appears only with focus or hover. A press alone gives no border.
            emphasized -> BorderStroke(3.dp, SnookerTheme.accent)
            else -> null
        },
        modifier = modifier.defaultMinSize(minWidth = 180.dp, minHeight = 52.dp),
        interactionSource = source,
    ) {
        // The label's size and weight are fixed, so callers control only its text and color.
        Text(
            text = text,
            fontWeight = FontWeight.SemiBold,
            fontSize = 18.sp,
            lineHeight = 24.sp,
        )
    }
}
