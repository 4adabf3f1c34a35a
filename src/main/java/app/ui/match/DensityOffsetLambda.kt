package app.ui.match

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

// Multiple semantically distinct lambdas share one Function class and dispatch on a discriminator.
class DensityOffsetLambda(
    val source: DragOffset,
    val variant: Int,
) : (Density) -> IntOffset {

    /**
     * Density is unused and the offset is rounded to whole pixels, e.g. x 12.6 gives 13. Variant 0
     * pins y to 0, allowing horizontal movement only.
     */
    override fun invoke(density: Density): IntOffset = when (variant) {
        0 -> IntOffset(source.x.roundToInt(), 0)
        else -> IntOffset(source.x.roundToInt(), source.y.roundToInt())
    }
}
