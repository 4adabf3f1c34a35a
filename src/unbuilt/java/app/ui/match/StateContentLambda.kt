@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.match

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

/**
 * Draws one of three match sections by id, and any id other than 0 or 1 shows the winner banner.
 * The incoming flags are ignored.
 */
class StateContentLambda(
    @JvmField val state: MatchState,
    @JvmField val change: Int,
    @JvmField val id: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }

    fun invoke(composer: Composer, i: Int) {
        when (id) {
            // Setting the low bit asks the callee to recompose rather than skip.
            0 -> BreakSummary(state, composer, updateChangedFlags(change or 1))
            1 -> ScoreSummaryCard(state, composer, updateChangedFlags(change or 1))
            else -> WinnerBanner(state, composer, updateChangedFlags(change or 1))
        }
    }
}
