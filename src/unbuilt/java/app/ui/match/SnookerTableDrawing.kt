/*
 * Lays out the triangle of reds and draws shaded balls. The SnookerTable composable builds the
 * fifteen rack positions once and passes them with the state and table size to SnookerTableCanvas
 * inside a transparent, flat card. The two DrawScope helpers place a ball by fractions of the draw
 * size, so the same fx and fy work at any canvas size.
 */
package app.ui.match

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

import com.mivivex.snooker.data.model.SnookerTableSize

object SnookerTableDrawing {
    @Composable
    fun SnookerTable(
        state: SnookerTableState,
        size: SnookerTableSize = SnookerTableSize.FT12,
        modifier: Modifier = Modifier,
    ) {
        // Triangle rack of reds: five rows, each one ball wider than the previous
        val balls = remember {
            (1..5).flatMap { rowCount ->
                val rowX = 0.285f - 0.0245f * (rowCount - 1)
                // This centres each row on y = 0.5. In row 5, startY is 0.5 - 0.19 / 2 = 0.405 and
                // the last ball lands at 0.595. The rows step left in x, from 0.285 for the single
                // apex ball down to 0.187 for row 5.
                val startY = 0.5f - ((rowCount - 1) * 0.0475f) / 2f
                List(rowCount) { index ->
                    BallPoint(
                        x = rowX,
                        y = startY + index * 0.0475f,
                    )
                }
            }
        }
        // The transparent container and zero elevation leave only the 24 dp rounded shape visible
        // around the canvas.
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            SnookerTableCanvas(state, size, balls)
        }
    }

    fun DrawScope.drawBallHighlight(
        fx: Float,
        fy: Float,
        color: Color,
        radius: Float,
    ) {
        // fx and fy are fractions of the draw size. With width 1000, fx 0.285 puts the centre at x
        // = 285.
        val center = Offset(size.width * fx, size.height * fy)
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(
                    color.copy(alpha = 1f).let {
                        // Mixes each channel 30% toward white. For example, a red channel of 0.5
                        // becomes 0.5 + 0.5 × 0.3 = 0.65. The outer stop scales the channels by
                        // 0.52, so the same 0.5 becomes 0.26.
                        val alpha = 0.3f
                        Color(
                            red = it.red + (1f - it.red) * alpha,
                            green = it.green + (1f - it.green) * alpha,
                            blue = it.blue + (1f - it.blue) * alpha,
                            alpha = it.alpha,
                        )
                    },
                    color,
                    Color(
                        red = color.red * 0.52f,
                        green = color.green * 0.52f,
                        blue = color.blue * 0.52f,
                        alpha = color.alpha,
                    ),
                ),
                center = Offset(center.x - radius * 0.35f, center.y - radius * 0.35f),
                radius = radius * 1.35f,
            ),
            radius = radius,
            center = center,
        )
        // A small translucent white spot offset up and left acts as a specular glint, on the same
        // side as the gradient's light centre.
        drawCircle(
            color = Color.White.copy(alpha = 0.34f),
            radius = radius * 0.22f,
            center = Offset(center.x - radius * 0.34f, center.y - radius * 0.38f),
        )
        // A thin dark rim, 10% of the radius wide, separates the ball from the cloth.
        drawCircle(
            color = Color.Black.copy(alpha = 0.22f),
            radius = radius,
            center = center,
            style = Stroke(width = radius * 0.1f),
        )
    }

    /**
     * The shadow is offset down and right, opposite the highlight, and is 10% larger than the
     * ball. It is painted over whatever is already drawn, so it sits under a ball only when it
     * runs before drawBallHighlight for that ball.
     */
    fun DrawScope.drawBallShadow(fx: Float, fy: Float, radius: Float) {
        val center = Offset(size.width * fx, size.height * fy)
        drawCircle(
            color = Color.Black.copy(alpha = 0.42f),
            radius = radius * 1.1f,
            center = Offset(center.x + radius * 0.1f, center.y + radius * 0.12f),
        )
    }
}
