/*
 * Stores the arguments for a composable block; when invoked it draws PlayerBreakColumn with the
 * stored text, the three integer values and the modifier.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class StatusTextLambda(
    @JvmField val text: String,
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val modifier: Modifier,
    @JvmField val changedFlags: Int,
    @JvmField val extraFlags: Int,
) : Lambda<Unit>(2), @Composable () -> Unit {

    @Composable
    override fun invoke() {
        PlayerBreakColumn(
            text,
            left,
            top,
            right,
            modifier,
        )
    }
}
