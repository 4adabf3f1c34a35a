/*
 * Draws a ring sized from the smaller side of the draw area. With a 100 px minimum, the radius is
 * 43 and the stroke width is 6.5, so the outer edge reaches 46.25 and stays inside the 50 px
 * half-size.
 */
package app.ui.match

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class RingDrawer(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawCircle(
            color = color,
            radius = scope.size.minDimension * 0.43f,
            style = Stroke(width = scope.size.minDimension * 0.065f),
        )
    }
}
