/*
 * Holds several composable bodies in one class, chosen by kind, and each body reads its two
 * captured values by cast. The two-argument Any? invoke is the entry point. For kind 3 it treats
 * the arguments as two numbers and forwards them to a scoreboard callback. Every other kind
 * unboxes a Composer and a changed mask and continues into the Composer overload. There each body
 * first checks whether it can be skipped, wraps its work in trace calls while tracing is active,
 * and then composes a dialog, a navigation destination, the app host, or a players or settings
 * button.
 */
package app.ui.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.tvimage.ActionButton
import app.ui.NavBackStackEntry
import app.ui.NavHostController
import app.ui.host.AppNavHost
import app.ui.match.AdaptiveScoreboardActions
import app.ui.match.ToggleStateAction
import ui.players.LocaleSelectAction
import ui.players.PlayerIcons
import ui.players.PlayersScreenState
import com.mivivex.snooker.MiviVexApp
import kotlin.jvm.internal.Lambda

/** Shared lambda body; [kind] selects which captured values are used and how. */
class ContentSlotLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * Used for navigation destinations: it stores scope as first and entry as second, which is the
     * order the kind 1 branch casts them back in.
     */
    constructor(entry: NavBackStackEntry, scope: AnimatedContentScope) : this(1, scope, entry)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            3 -> {
                // Both arguments arrive boxed, and casting to Number before toInt accepts any
                // numeric box, so 2.9 becomes 2. The captured first function runs before onChange
                // receives the pair.
                val firstValue = (p1 as Number).toInt()
                val secondValue = (p2 as Number).toInt()
                (first as Function0<*>).invoke()
                (second as AdaptiveScoreboardActions).onChange.invoke(firstValue, secondValue)
            }
            else -> invoke(p1 as Composer, (p2 as Number).toInt())
        }
    }

    /**
     * Any kind outside 0, 1, 2, 4 and 5 runs the settings branch at the end.
     */
    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Every branch shares this skip test: the body is skipped only when changed masked
                // with 0xb equals 2 and the composer reports skipping. For changed = 2 or 6 the
                // mask gives 2, so the body may skip; for changed = 3 it gives 3, so the body
                // always runs.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -497631156, changed, -1,
                            "androidx.navigation.compose.DialogHost.<anonymous>.<anonymous>.<anonymous> (DialogHost.kt:66)"
                        )
                    }
                    (first as DialogHostScreen).content.invoke(second as NavBackStackEntry, composer, 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            1 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1425390790, changed, -1,
                            "androidx.navigation.compose.NavHost.<anonymous>.<anonymous> (NavHost.kt:306)"
                        )
                    }
                    val entry = second as NavBackStackEntry
                    // The destination must be a ComposeDestination; any other destination type
                    // throws ClassCastException before its content is invoked.
                    val destination = entry.destination as ComposeDestination
                    val scope = first as AnimatedContentScope
                    destination.content.invoke(scope, entry, composer, 72)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            2 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -323679805, changed, -1,
                            "com.mivivex.snooker.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:29)"
                        )
                    }
                    AppNavHost(first as NavHostController, second as MiviVexApp, composer, 72)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            4 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1915322009, changed, -1,
                            "com.mivivex.snooker.ui.players.PlayersScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PlayersScreen.kt:57)"
                        )
                    }
                    // The clear button exists only while the query has non-whitespace text. A
                    // query of "  " counts as blank, so neither the button nor the replaceable
                    // group is emitted.
                    if (!(first as PlayersScreenState).query.isBlank()) {
                        composer.startReplaceableGroup(712902533)
                        val onQueryChange = second as Function1<*, *>
                        // The remembered click handler is rebuilt only when the onQueryChange
                        // instance differs from the last composition or nothing has been
                        // remembered yet (Composer.Empty). A stable callback therefore keeps the
                        // same LocaleSelectAction across recompositions.
                        val changedInstance = composer.changedInstance(onQueryChange)
                        var onClick = composer.rememberedValue()
                        if (changedInstance || onClick === Composer.Empty) {
                            onClick = LocaleSelectAction(onQueryChange, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceableGroup()
                        IconButton(
                            onClick as () -> Unit, null, false, null, null, PlayerIcons.iconContent,
                            composer, 196608, 30
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            5 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -466675420, changed, -1,
                            "com.mivivex.snooker.ui.players.PlayersScreen.<anonymous>.<anonymous> (PlayersScreen.kt:103)"
                        )
                    }
                    // The sixth argument is the only one computed here: it is true when playerName
                    // holds non-whitespace text, so "Ann" gives true and "" gives false.
                    ActionButton(
                        "Save player", first as Function0<*>, null, true, false,
                        !(second as PlayersScreenState).playerName.isBlank(), null, false, null, false,
                        composer, 3078, 980
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            553586144, changed, -1,
                            "com.mivivex.snooker.ui.settings.TvSettingsContent.<anonymous>.<anonymous> (SettingsScreen.kt:183)"
                        )
                    }
                    // This follows the same remember pattern as the players branch, but the group
                    // is always entered and the cache key is only the onRelease instance. The
                    // state is captured into the ToggleStateAction when that action is built.
                    composer.startReplaceableGroup(1946962966)
                    val onRelease = first as Function0<*>
                    val changedInstance = composer.changedInstance(onRelease)
                    val state = second as MutableState<*>
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === Composer.Empty) {
                        onClick = ToggleStateAction(onRelease, state, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceableGroup()
                    ActionButton(
                        "Release connection", onClick as Function0<*>, null, false, false, false, null, true,
                        null, false, composer, 12582918, 892
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
