/*
 * Draws a filled red circle with a short, round-capped pink horizontal bar, both sized from the
 * smaller side of the canvas.
 */
package app.ui.match

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object CanvasDrawLambda : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // The circle uses drawCircle's default centre, the canvas centre, but the bar is placed
        // from the top-left corner, so the two line up only on a square canvas; on 100×60, mark is
        // 60, the radius is 13.8 and the bar runs from x 18 to 42 at y 30.
        val mark = drawScope.size.minDimension
        drawScope.drawCircle(
            color = Color(0xFFD00810),
            radius = mark * 0.23f
        )
        drawScope.drawLine(
            color = ScoreboardTheme.accentPink,
            start = Offset(mark * 0.3f, mark * 0.5f),
            end = Offset(mark * 0.7f, mark * 0.5f),
            strokeWidth = mark * 0.065f,
            cap = StrokeCap.Round
        )
    }
}
