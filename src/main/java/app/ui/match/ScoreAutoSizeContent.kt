package app.ui.match

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.tvimage.AppComponents
import text.template.AppText
import app.tvimage.AppColors

/**
 * Auto-sizing score text — the font size is derived from the available width
 * divided by the character count and font scale, clamped to 12–30 sp.
 */
class ScoreAutoSizeContent(val score: Int) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val availableWidth = scope.maxWidth.value
        val digits         = score.toString().length.toFloat()
        val baseSize       = availableWidth * 1.7f                     // starting size guess
        val perCharLimit   = 12f                                       // floor
        val maxLimit       = 30f                                       // ceiling
        val density        = LocalDensity.current.fontScale
        // Dividing by fontScale cancels the system font scale that sp applies, until the clamp
        // takes effect. For example, a width of 40 with 3 digits at scale 1 gives 68 / 3 ≈ 22.7
        // sp. A minus sign counts as a digit.
        val size           = (baseSize / (digits * density)).coerceIn(perCharLimit, maxLimit)
        AppText.text(
            text = score.toString(),
            color    = AppColors.textColor,
            fontSize = size.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppComponents.fontFamily,
            lineHeight = (size * 1.2f).sp,
            maxLines   = 1
        )
    }
}
