package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Holds the arguments for one PlayerBreakColumn call. The flag fields and the changed argument are
 * not passed on.
 */
class StatusTextLambda(
    @JvmField val text: String,
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val modifier: Modifier,
    @JvmField val changedFlags: Int,
    @JvmField val extraFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        ResultScreenKt.PlayerBreakColumn(
            text,
            left,
            top,
            right,
            modifier,
        )
    }
}
