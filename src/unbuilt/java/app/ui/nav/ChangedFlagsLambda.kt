/*
 * Re-invokes one of eight composables with two captured arguments whenever the runtime calls this
 * lambda with a Composer. kind picks the target: 0 through 6 each map to one composable, and any
 * other value falls through to MainMenuScreen. Every branch passes the stored changedFlags, with
 * bit 1 set, through updateChangedFlags, so the incoming changed argument is never read.
 */
package app.ui.nav

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.statistics.StatisticsScreen
import app.statistics.StatisticsUiState
import app.ui.NavHostController
import app.ui.common.SelectableList
import app.ui.components.TitledSection
import app.ui.host.AppNavHost
import app.ui.match.MatchCard
import app.ui.match.MatchCardContent
import app.ui.match.MatchResult
import app.ui.match.MatchState
import ui.menu.ActiveGame
import ui.menu.MainMenuScreen
import app.ui.players.InfoRow
import com.mivivex.snooker.MiviVexApp
import kotlin.jvm.internal.Lambda

/** Recomposition lambda; [kind] selects which composable is called again with the captured arguments. */
class ChangedFlagsLambda(
    @JvmField val changedFlags: Int,
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * first and second are cast to the chosen composable's parameter types, so pairing a kind with
     * arguments of other types throws ClassCastException here, at call time rather than at
     * construction. The flag step works like this: changedFlags 6 becomes 6 or 1 = 7 before
     * updateChangedFlags sees it.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> SelectableList(
                first as List<*>, second as Collection<*>, composer, updateChangedFlags(changedFlags or 1)
            )
            1 -> TitledSection(
                first as String, second as Function2<*, *, *>, composer, updateChangedFlags(changedFlags or 1)
            )
            2 -> MatchCardContent(
                first as MatchCard, second as Function0<*>, composer, updateChangedFlags(changedFlags or 1)
            )
            3 -> MatchResult(
                first as MatchState, second as MatchCard, composer, updateChangedFlags(changedFlags or 1)
            )
            4 -> StatisticsScreen(
                first as StatisticsUiState, second as Function0<*>, composer, updateChangedFlags(changedFlags or 1)
            )
            5 -> AppNavHost(
                first as NavHostController, second as MiviVexApp, composer, updateChangedFlags(changedFlags or 1)
            )
            6 -> InfoRow(
                first as String, second as String, composer, updateChangedFlags(changedFlags or 1)
            )
            else -> MainMenuScreen(
                first as ActiveGame, second as Function0<*>, composer, updateChangedFlags(changedFlags or 1)
            )
        }
    }
}
