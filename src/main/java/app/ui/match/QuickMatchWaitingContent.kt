/*
 * Lays out the quick-match waiting card as a centered, scrollable column: logo, title, status
 * line, animated dots and the pair code. One scale factor, taken from the space the parent allows,
 * multiplies every size, spacer, font size and line height, so the card grows or shrinks as a
 * whole. The dots get their motion from an infinite transition whose progress is passed to
 * DrawLoadingDots on each draw.
 */
package app.ui.match

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp
import app.tvimage.AppLogo
import text.template.AppText
import app.tvimage.AppColors
import app.tvimage.AppComponents

/**
 * Quick-match waiting card content (logo, status dots, pair code).
 *
 * All sizes are scaled to the available space, and the column scrolls when it does not fit.
 */
@Composable
internal fun QuickMatchWaitingContent(pairCode: String) {
    // Example: with 480dp of height and 1200dp of width, the smaller ratio is 0.8, so scale is
    // 0.8. With 300dp of height it would be 0.5, and the clamp raises it to 0.55. If a bound is
    // infinite, its ratio is infinite and the other one wins. If both are infinite, the clamp
    // gives 1.35.
    BoxWithConstraints {
        // Scale by the smaller of height and width against a 600dp reference, clamped.
        val scale = min(maxHeight / 600f, maxWidth / 600f).value.coerceIn(0.55f, 1.35f)
        // widthIn comes before fillMaxWidth, so the column fills the width only up to 900dp. The
        // scroll is needed on short screens, where the 0.55 floor can leave the content taller
        // than the space.
        Column(
            modifier =
                Modifier
                    .widthIn(max = 900.dp)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .testTag("quick-match-waiting-content"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AppLogo(
                modifier = Modifier.testTag("waiting-logo"),
                size = 124.dp * scale,
            )
            Spacer(Modifier.height(24.dp * scale))
            AppText(
                text = "Quick Match",
                color = AppColors.Title,
                fontSize = (48 * scale).sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppComponents.titleFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = (54 * scale).sp,
            )
            Spacer(Modifier.height(20.dp * scale))
            AppText(
                text = "Waiting for connection",
                color = AppColors.Subtitle,
                fontSize = (29 * scale).sp,
                fontFamily = AppComponents.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = (36 * scale).sp,
            )
            Spacer(Modifier.height(20.dp * scale))
            // The dots area keeps its 142 by 48 proportion at every scale, so DrawLoadingDots
            // always draws into the same shape.
            ConnectionWaitingDots(Modifier.size(142.dp * scale, 48.dp * scale))
            Spacer(Modifier.height(36.dp * scale))
            AppText(
                text = "Pair code",
                color = AppColors.Subtitle,
                fontSize = (20 * scale).sp,
                fontFamily = AppComponents.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = (26 * scale).sp,
            )
            Spacer(Modifier.height(8.dp * scale))
            // An empty or whitespace-only pairCode shows the dash placeholder, so the line keeps
            // its height before a code arrives. The letter spacing scales with everything else.
            AppText(
                text = pairCode.ifBlank { "— — — — —" },
                color = AppColors.Accent,
                fontSize = (54 * scale).sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppComponents.fontFamily,
                letterSpacing = (8 * scale).sp,
                textAlign = TextAlign.Center,
                lineHeight = (64 * scale).sp,
                modifier = Modifier.testTag("waiting-pair-code"),
            )
        }
    }
}

/** Three dots pulsing in turn while the table waits for its tablet (DrawLoadingDots). */
@Composable
fun ConnectionWaitingDots(modifier: Modifier) {
    val transition = rememberInfiniteTransition(label = "waiting-dots")
    // Progress runs linearly from 0 to 1 over 1200ms, then jumps back to 0. This is the default
    // restart mode of infiniteRepeatable.
    val progress = transition.animateFloat(0f, 1f, infiniteRepeatable(tween(1200, easing = LinearEasing)), label = "progress")
    val active = remember { mutableStateOf(true) }
    // progress.value is read inside the draw lambda, so each animation frame re-runs only the
    // drawing, not the composition.
    Canvas(modifier) { DrawLoadingDots(progress.value, active)(this) }
}
