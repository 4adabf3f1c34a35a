/*
 * Paints a shaded ball as a function object that can be passed wherever a DrawScope lambda is
 * expected. It draws four layers in order: a soft drop shadow, a radial-gradient body, a dark rim
 * stroke and a white highlight arc. Every size and offset is scaled from one radius, so the ball
 * grows and shrinks with its canvas.
 */
package app.ui.match

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp

internal class BallCanvasDrawer(private val color: Color) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        // The radius comes from the smaller side, so a 100 by 60 canvas gives 30, and the ball
        // sits in the top-left 60 by 60 square.
        val radius = scope.size.minDimension / 2f
        scope.drawCircle(
            brush = Brush.radialGradient(listOf(Color.Black.copy(alpha = 0.25f), Color.Transparent)),
            radius = radius,
            center = Offset(radius, radius * 1.07f),
        )
        scope.drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(lerp(color, Color.White, 0.36f), color, lerp(color, Color.Black, 0.56f)),
                center = Offset(radius * 0.62f, radius * 0.5f),
                radius = radius * 1.62f,
            ),
            radius = radius * 0.96f,
            center = Offset(radius, radius),
        )
        scope.drawCircle(
            color = Color.Black.copy(alpha = 0.23f),
            radius = radius * 0.93f,
            center = Offset(radius, radius),
            style = Stroke(width = radius * 0.07f),
        )
        // The arc runs from 218 to 264 degrees, across the upper left, with round caps.
        scope.drawArc(
            brush = Brush.linearGradient(listOf(Color.White.copy(alpha = 0.90f), Color.White.copy(alpha = 0.15f))),
            startAngle = 218f,
            sweepAngle = 46f,
            useCenter = false,
            topLeft = Offset(radius * 0.26f, radius * 0.20f),
            size = Size(radius * 1.32f, radius * 1.30f),
            style = Stroke(width = radius * 0.11f, cap = StrokeCap.Round),
        )
    }
}
