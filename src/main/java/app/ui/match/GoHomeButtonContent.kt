/*
 * Draws the go-home confirmation button, whose look follows the selected flag. A selected button
 * gets a fixed highlight fill, a 2 dp border in the primary text color and selected semantics;
 * otherwise it gets the light surface and a 1 dp gray border. Clicking calls onConfirm, and
 * GoHomeButtonLabel supplies the label.
 */
package app.ui.match

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
internal fun GoHomeButtonContent(
    onConfirm: () -> Unit,
    selected: Boolean,
) {
    // The test tag popup-go-home lets UI tests find this button, and canFocus lets it take focus
    // for key navigation. Clipping to the same 8 dp shape as the button keeps drawing inside the
    // rounded corners.
    Button(
        onClick = onConfirm,
        modifier = Modifier.testTag("popup-go-home")
            .semantics { this.selected = selected }
            .focusProperties { canFocus = true }
            .clip(RoundedCornerShape(8.dp)),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (selected) Color(0xFFF8E1DB) else ScoreboardTheme.surfaceLight,
            contentColor = ScoreboardTheme.textPrimary,
        ),
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) ScoreboardTheme.textPrimary else ScoreboardTheme.borderGray),
    ) {
        GoHomeButtonLabel()
    }
}
