/*
 * Sizes a score number to fit the width of its enclosing box. The font size is 1.7 times the box
 * width in dp divided by the digit count, kept within fixed bounds.
 */
package app.ui.match

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import app.tvimage.AppComponents

@Composable
internal fun BoxWithConstraintsScope.ScoreNumberContent(variant: Int, number: Int) {
    // For example, a 60 dp box and score 147 give 60 × 1.7 / 3 = 34 sp. Variant 0 also divides by
    // the font scale, so at scale 1.5 it gives about 22.7 sp, and its floor is 12 rather than 16.
    when (variant) {
        // This variant also scales the text down by the user's font scale.
        0 -> RuntimeStateText(
            text = number.toString(),
            color = AppColors.scoreNumber,
            fontSize = (maxWidth.value * 1.7f / (LocalDensity.current.fontScale * number.toString().length)).coerceIn(12f, 56f).sp,
            fontFamily = AppComponents.scoreFont,
            maxLines = 1,
        )
        else -> RuntimeStateText(
            text = number.toString(),
            color = AppColors.scoreNumber,
            fontSize = (maxWidth.value * 1.7f / number.toString().length).coerceIn(16f, 56f).sp,
            fontFamily = AppComponents.scoreFont,
            maxLines = 1,
        )
    }
}
