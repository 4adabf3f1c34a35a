/*
 * Draws one button that calls the given callback and keeps the D-pad focus on itself. The
 * emphasized flag switches the button's container color, content color, border width and border
 * color, and also sets the focused semantics property.
 */
package app.ui.match

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import text.template.AppText

@Composable
private fun ConfirmGoHomeButton(
    onClick: () -> Unit,
    emphasized: Boolean
) {
    // When emphasized, the button uses the light surface container, a fixed ARGB content color and
    // a 1dp gray border; otherwise it uses a yellow container, green content and a thicker 2dp
    // yellow border.
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = Modifier
            .testTag("popup-close")
            .semantics { focused = emphasized }
            .focusProperties {
                // All four directions point back to popupClose, so arrow keys cannot move focus
                // off this button while it is shown.
                up = ScoreboardFocusRequesters.popupClose
                down = ScoreboardFocusRequesters.popupClose
                left = ScoreboardFocusRequesters.popupClose
                right = ScoreboardFocusRequesters.popupClose
            }
            .clip(RoundedCornerShape(8.dp)),
        shape = RoundedCornerShape(8.dp),
        colors = androidx.compose.material3.ButtonDefaults.buttonColors(
            containerColor = if (emphasized) ScoreboardTheme.surfaceLight else ScoreboardTheme.accentYellow,
            contentColor = if (emphasized) Color(0xFFAA4200) else ScoreboardTheme.accentGreen
        ),
        border = BorderStroke(if (emphasized) 1.dp else 2.dp, if (emphasized) ScoreboardTheme.borderGray else ScoreboardTheme.accentYellow)
    ) {
        // The label gets an explicit textPrimary color and a fixed 12sp bold size.
        AppText(
            text = goHomeString(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            color = ScoreboardTheme.textPrimary
        )
    }
}
