/*
 * Renders a score as single-line text, sized from the enclosing box's constraints, in orange for
 * an alternate break and in the primary text colour otherwise.
 */
package app.ui.match

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import text.template.AppText

@Composable
private fun BoxWithConstraintsScope.StarterScoreLambda(
    score: Int,
    isAlternateBreak: Boolean,
    index: Int
) {
    val heightBasedSize = maxHeight.value * 0.85f
    // The width share is divided by the character count, including any minus sign, so longer
    // scores get smaller text.
    val widthBasedSize = maxWidth.value * 1.6f / score.toString().length
    // The size is the smaller of the two estimates, capped at 132 and raised to at least 20; for a
    // 100 dp high, 60 dp wide box with score 147, it is min(85, 32, 132) = 32 sp.
    val fontSize = minOf(heightBasedSize, widthBasedSize, 132f).coerceAtLeast(20f)
    AppText(
        text = score.toString(),
        modifier = Modifier.testTag("starter-score-$index"),
        color = if (isAlternateBreak) Color(0xFFC65300) else AppColors.textPrimary,
        fontSize = fontSize.sp,
        fontWeight = FontWeight.Black,
        fontFamily = AppComponents.displayFontFamily,
        maxLines = 1
    )
}
