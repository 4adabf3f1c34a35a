/*
 * Draws a small line icon for a remote mapping action onto any canvas, as a reusable draw
 * callback. Every coordinate is a fraction of the canvas's shorter side, so the icon stays square
 * and is anchored at the top-left corner.
 */
package app.ui.match

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import com.mivivex.snooker.data.model.RemoteMappingAction

internal class RemoteActionIcon(
    private val action: RemoteMappingAction,
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        // On a 40 by 30 canvas, size is 30, so strokes are 2.25 wide and the spare width is left
        // blank on the right.
        val size = this.size.minDimension
        fun offset(x: Float, y: Float) = Offset(size * x, size * y)
        fun line(x1: Float, y1: Float, x2: Float, y2: Float) = drawLine(
            color = color,
            start = offset(x1, y1),
            end = offset(x2, y2),
            strokeWidth = size * 0.075f,
            cap = StrokeCap.Round,
        )
        // UNDO is a curve from the lower right up to (0.15, 0.30), where two short lines form an
        // arrowhead; any action without its own case falls back to a filled rounded square 0.62
        // wide.
        when (action) {
            RemoteMappingAction.UNDO -> {
                drawPath(
                    Path().apply {
                        moveTo(size * 0.81f, size * 0.78f)
                        cubicTo(size * 1.04f, size * 0.34f, size * 0.64f, size * 0.27f, size * 0.15f, size * 0.30f)
                    },
                    color,
                    style = Stroke(size * 0.075f, cap = StrokeCap.Round),
                )
                line(0.15f, 0.30f, 0.36f, 0.10f)
                line(0.15f, 0.30f, 0.36f, 0.49f)
            }
            // This case ignores the given colour and draws a thicker cross in the theme's primary
            // text colour.
            RemoteMappingAction.ERROR -> {
                drawLine(ScoreboardTheme.textPrimary, offset(0.22f, 0.22f), offset(0.78f, 0.78f), size * 0.11f, StrokeCap.Round)
                drawLine(ScoreboardTheme.textPrimary, offset(0.78f, 0.22f), offset(0.22f, 0.78f), size * 0.11f, StrokeCap.Round)
            }
            RemoteMappingAction.BALL_HISTORY -> {
                // The circle spans 0.03 to 0.65 across, with two hands drawn from its centre and
                // three short bars to its right.
                drawCircle(color, size * 0.31f, offset(0.34f, 0.49f), style = Stroke(size * 0.065f))
                line(0.34f, 0.29f, 0.34f, 0.49f)
                line(0.34f, 0.49f, 0.49f, 0.57f)
                line(0.76f, 0.28f, 0.98f, 0.28f)
                line(0.76f, 0.49f, 0.98f, 0.49f)
                line(0.76f, 0.70f, 0.98f, 0.70f)
            }
            // A right-pointing arrow whose two heads meet the end of the shaft at (0.91, 0.50).
            RemoteMappingAction.NEXT_QUEUE -> {
                line(0.11f, 0.50f, 0.91f, 0.50f)
                line(0.61f, 0.20f, 0.91f, 0.50f)
                line(0.61f, 0.80f, 0.91f, 0.50f)
            }
            else -> drawRoundRect(
                color = color,
                topLeft = offset(0.20f, 0.19f),
                size = Size(0.62f * size, 0.62f * size),
                cornerRadius = CornerRadius(size * 0.06f, size * 0.06f),
            )
        }
    }
}
