/*
 * Stores the arguments for a composable that is invoked with a Composer and a change mask. When
 * run, it calls BroadcastScoreboard.queuePlayer with the stored text, the two integer values, the
 * weight, the modifier and the actions owner.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class TextBlockLambda(
    @JvmField val text: String,
    @JvmField val x: Int,
    @JvmField val y: Int,
    @JvmField val weight: Float,
    @JvmField val modifier: Modifier,
    @JvmField val actions: AdaptiveScoreboardActions,
    @JvmField val flags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        BroadcastScoreboard.queuePlayer(
            text,
            x,
            y,
            weight,
            modifier,
            actions,
        )
    }
}
