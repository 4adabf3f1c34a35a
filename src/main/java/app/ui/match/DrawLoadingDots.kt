/*
 * Draws three loading dots on a canvas. While active is true they pulse in a staggered wave set by
 * progress; otherwise all three draw alike at full size and opacity.
 */
package app.ui.match

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.tvimage.AppColors
import kotlin.math.PI
import kotlin.math.cos

class DrawLoadingDots(
    private val progress: Float,
    private val active: MutableState<Boolean>
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val dotSize = drawScope.size.height * 0.6f
        // Three pulsing dots, each shifted by 0.18 of a cycle.
        (0..2).forEach { index ->
            val phase = if (active.value) {
                (1f - cos((progress - index * 0.18f) * PI * 2f)).toFloat() / 2f
            } else {
                // Inactive dots take phase 1, which means full radius, alpha 1, and a lift of 0.18
                // of the height. Active phase is (1 - cos 2πt) / 2, so a progress of 0.5 gives the
                // first dot phase 1.
                1f
            }
            // The dots sit at 0.32, 0.50 and 0.68 of the width.
            drawScope.drawCircle(
                color = AppColors.loadingDot.copy(
                    alpha = if (active.value) 0.42f + 0.58f * phase else 1f
                ),
                radius = (0.22f + 0.78f * phase) * (dotSize / 2),
                center = Offset(
                    (0.32f + 0.18f * index.toFloat()) * drawScope.size.width,
                    dotSize - drawScope.size.height * 0.18f * phase
                )
            )
        }
    }
}
