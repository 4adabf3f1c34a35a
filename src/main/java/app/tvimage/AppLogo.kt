/*
 * Draws the bundled logo drawable through tvImagePainter, with ContentScale.Fit so the image keeps
 * its proportions inside a height of size, 48 dp unless the caller passes another.
 */
package app.tvimage

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.snookerpilotscoreboard.R

/**
 * Displays the Snooker Pilot logo.
 */
@Composable
fun AppLogo(modifier: Modifier = Modifier, size: Dp = 48.dp) {
    // height fixes the height at size and heightIn caps it at the same value, so the logo stays
    // exactly size tall.
    Image(
        painter = tvImagePainter(R.drawable.snookerpilot_logo),
        contentDescription = "Snooker Pilot Logo",
        modifier = modifier
            .height(size)
            .heightIn(max = size),
        contentScale = ContentScale.Fit
    )
}
