/*
 * Renders the live match destination inside an animated navigation host. It shows either the full
 * scoreboard or an access-required screen. When access is granted, it collects the view model's
 * scoreboard state and a session state from the presence store, keeps a saveable menu flag, and
 * starts three effects keyed on session and scoreboard fields. It then passes the scoreboard
 * state, the settings from matchDataState and a set of view-model callbacks into ScoreCell.
 * Composer groups are opened and closed by hand, so each branch must close the group it opened.
 */
package app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.common.NavigatingCallback
import app.settings2.SettingsUiState
import app.sync.SessionMode
import app.ui.access.AccessRequiredScreen
import app.ui.match.LiveMatchViewModel
import app.ui.match.ScoreCell
import app.ui.match.ScoreboardAction
import app.ui.match.ScoreboardActionRunner
import app.ui.match.ScoreboardCallback
import app.ui.nav.NavigationCallback
import app.ui.nav.SavedFlagInitializer
import app.util2.Limit
import com.mivivex.snooker.MiviVexApp
import com.mivivex.snooker.data.model.ScoreboardDisplayResolution
import com.mivivex.snooker.data.model.SnookerTableSize
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import app.ui.k0_2
import app.ui.m_2

/**
 * Constructor values are captured once per instance, while the State parameters are read on each
 * invocation, so recomposition sees their latest values.
 */
class MatchScreenContent(
    private val viewModel: LiveMatchViewModel,
    private val app: MiviVexApp,
    private val matchId: String,
    private val showScoreboard: Boolean,
    private val uiStateHolder: State<Pair<Boolean, Limit>>,
    private val isLoadingFlag: State<Boolean>,
    private val titleState: State<String>,
    private val navController: k0_2,
    private val matchDataState: State<SettingsUiState>,
    private val menuOpenState: MutableState<Boolean>
) : Lambda<Unit>(4), Function4<AnimatedContentScope, m_2, Composer, Int, Unit> {

    public override fun invoke(scope: AnimatedContentScope, entry: m_2, composer: Composer, flags: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1619597922,
                flags,
                -1,
                "com.mivivex.snooker.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:326)"
            )
        }
        // This group is closed on both paths: right after the check in the granted branch, and at
        // the very end in the other branch. That keeps the composer balanced either way.
        composer.startReplaceableGroup(685655544)
        val uiState = uiStateHolder.value
        val quickUi = uiState.first
        // The scoreboard shows when the first element of uiStateHolder is true or the loading flag
        // is set. Otherwise the access screen appears.
        if (quickUi || isLoadingFlag.value) {
            composer.endReplaceableGroup()
            val scoreboardState = collectAsState(viewModel.stateFlow, null, composer, 8, 1)
            val sessionState = collectAsState(app.presenceStore.g, null, composer, 8, 1)

            composer.startReplaceableGroup(685655912)
            val sessionChanged = composer.changed(sessionState)
            var initializer = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered yet, which is the case on first
            // composition. A change of sessionState also builds a new initializer.
            if (sessionChanged || initializer === Composer.Empty) {
                initializer = SavedFlagInitializer(sessionState, 1)
                composer.updateRememberedValue(initializer)
            }
            composer.endReplaceableGroup()
            // With no inputs, rememberSaveable calls the initializer only when it has no stored
            // value. The menu flag therefore survives recomposition and saved-state restoration.
            val menuFlagState = rememberSaveable(
                arrayOf<Any?>(),
                null,
                null,
                initializer as () -> MutableState<Boolean>,
                composer,
                8,
                6
            )

            // These three session values are the keys of the first effect. When any of them
            // changes, the running effect is cancelled and a new one starts.
            val sessionStamp = sessionState.value.u
            val sessionFlag = sessionState.value.f
            val sessionMode = sessionState.value.g
            composer.startReplaceableGroup(685656059)
            // The effect is rebuilt when either the session state or the menu flag holder changes,
            // so its body always closes over the current holders.
            val keysChanged = composer.changed(sessionState) or composer.changed(menuFlagState)
            var flagEffect = composer.rememberedValue()
            if (keysChanged || flagEffect === Composer.Empty) {
                flagEffect = QuickModeMenuFlagEffect(sessionState, menuFlagState, null)
                composer.updateRememberedValue(flagEffect)
            }
            composer.endReplaceableGroup()
            LaunchedEffect(
                sessionStamp,
                sessionFlag,
                sessionMode,
                flagEffect as suspend CoroutineScope.() -> Unit,
                composer,
                4096
            )
            // This LaunchedEffect restarts whenever any of the six keys changes, and one of those
            // keys is the menu flag's value, so it reruns each time the flag changes.
            LaunchedEffect(
                arrayOf<Any?>(
                    sessionState.value.u,
                    sessionState.value.f,
                    sessionState.value.g,
                    scoreboardState.value.q,
                    scoreboardState.value.r,
                    menuFlagState.value
                ),
                OpenMainMenuEffect(viewModel, navController, menuFlagState, sessionState, scoreboardState, null),
                composer,
                72
            )
            // The keys leave out the menu flag, so changing the flag does not restart this effect.
            LaunchedEffect(
                arrayOf<Any?>(
                    scoreboardState.value.r,
                    sessionState.value.u,
                    sessionState.value.f,
                    sessionState.value.g
                ),
                MainMenuNavigationEffect(viewModel, navController, scoreboardState, sessionState, null),
                composer,
                72
            )

            val scoreboardUi = scoreboardState.value
            // All four conditions must hold. For example, with a QUICK session and r true but an
            // empty D, the flag passed to ScoreCell is false.
            val quickSessionActive = scoreboardState.value.r &&
                sessionState.value.g == SessionMode.QUICK &&
                !scoreboardState.value.D.isEmpty() &&
                sessionState.value.c()
            val title = titleState.value
            val sessionValue = app.sessionStore.e()
            // The raw settings values are turned into typed values through fromRaw before they
            // reach ScoreCell.
            val tableSize = SnookerTableSize.Companion.fromRaw(matchDataState.value.c)
            val resolution = ScoreboardDisplayResolution.Companion.fromRaw(matchDataState.value.d)
            // The arguments are positional and many share a type, so reordering them can change
            // their meaning without a compile error. The callback objects are built anew on each
            // recomposition.
            ScoreCell(
                scoreboardUi,
                ScoreboardEventAction(viewModel, 3),
                ScoreboardAction(viewModel, 19),
                ScoreboardCallback(viewModel, 14),
                matchDataState.value.j,
                matchDataState.value.f,
                matchDataState.value.g,
                matchDataState.value.h,
                matchDataState.value.i,
                matchDataState.value.n,
                matchDataState.value.o,
                matchDataState.value.p,
                matchDataState.value.q,
                matchDataState.value.r,
                matchDataState.value.s,
                matchDataState.value.t,
                matchDataState.value.k,
                matchDataState.value.l,
                matchDataState.value.m,
                matchDataState.value.B,
                matchDataState.value.u,
                matchDataState.value.v,
                matchDataState.value.w,
                matchDataState.value.x,
                matchDataState.value.y,
                matchDataState.value.z,
                matchDataState.value.A,
                matchDataState.value.F,
                matchDataState.value.G,
                matchDataState.value.H,
                matchDataState.value.I,
                matchDataState.value.J,
                matchDataState.value.K,
                matchDataState.value.L,
                matchDataState.value.C,
                matchDataState.value.D,
                matchDataState.value.E,
                ScoreboardAction(viewModel, 20),
                ScoreboardAction(viewModel, 21),
                ScoreboardCallback(viewModel, 8),
                ScoreboardCallback(viewModel, 9),
                ScoreboardCallback(viewModel, 10),
                ScoreboardAction(viewModel, 11),
                ScoreboardAction(viewModel, 12),
                ScoreboardAction(viewModel, 13),
                ScoreboardActionRunner(viewModel, navController, scoreboardState, 2),
                NavigatingCallback(viewModel, navController, scoreboardState, 10),
                ScoreboardCallback(viewModel, 11),
                ScoreboardAction(viewModel, 14),
                ScoreboardAction(viewModel, 15),
                ScoreboardAction(viewModel, 16),
                ScoreboardAction(viewModel, 17),
                ScoreboardEventAction(viewModel, 2),
                quickSessionActive,
                title,
                matchId,
                showScoreboard,
                tableSize,
                resolution,
                false,
                null,
                ScoreboardAction(viewModel, 18),
                ScoreboardCallback(viewModel, 12),
                ScoreboardCallback(viewModel, 13),
                MenuNavigationAction(navController, menuOpenState, 1),
                sessionValue,
                composer,
                8, 0, 0, 0, 0, 0, 0, 0, 805306368, 0
            )
            // The trace end runs only while tracing is active, matching the conditional start at
            // the top.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Shown when access is not granted. It receives the title, the g value from the second
            // element of uiStateHolder, and a navigation callback of kind 24.
            AccessRequiredScreen(
                titleState.value,
                uiStateHolder.value.second.g,
                NavigationCallback(navController, 24),
                null,
                false,
                composer,
                0,
                24
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            // Closes the group opened before the branch. The granted branch already closed it
            // earlier, so moving this call would unbalance the composer.
            composer.endReplaceableGroup()
        }
    }
}
