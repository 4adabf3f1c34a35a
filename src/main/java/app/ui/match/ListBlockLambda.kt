/*
 * Stores the arguments for a composable block; when invoked it draws InlineBallHistory from the
 * stored ball colours, the two integer values, the modifier, the weight and the enabled flag.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ListBlockLambda(
    @JvmField val items: List<BallColor>,
    @JvmField val x: Int,
    @JvmField val y: Int,
    @JvmField val modifier: Modifier,
    @JvmField val weight: Float,
    @JvmField val enabled: Boolean,
    @JvmField val flags: Int,
    @JvmField val extraFlags: Int,
) : Lambda<Unit>(2), @Composable () -> Unit {

    @Composable
    override fun invoke() {
        InlineBallHistory(
            items,
            x,
            y,
            modifier,
            weight,
            enabled,
        )
    }
}
