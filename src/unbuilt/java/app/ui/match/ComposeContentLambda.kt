/*
 * Acts as one composable or callback object whose behaviour is chosen by variant: 0 and 1 build
 * add-queue dialogs, 2 wires the application's view models into the navigation frame, 3 renders a
 * reset-defaults button, and any other value reads a zip extended-timestamp extra field. The four
 * generic slots hold different things per variant, so each body casts them to the types it needs,
 * and a mismatched slot fails with ClassCastException. The timestamp reader writes its results
 * into the LongRef slots instead of returning them.
 */
package app.ui.match

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import callbacks.AppCallback
import com.mivivex.snooker.MiviVexApp
import components.SettingsButton
import components.StateSetter
import connection.ConnectionMode
import connection.ConnectionState
import frame.AppFrame
import home.HomeViewModel
import home.HomeViewModelFactory
import io.ByteSource
import java.io.IOException
import kotlin.jvm.internal.Ref
import navigation.AppNavGraph
import navigation.ResetDefaultsAction
import navigation.SavedFlagInit
import navigation.ScoreboardRouteEffect
import navigation.SyncRouteEffect
import queue.QueueViewModel
import queue.QueueViewModelFactory
import tournaments.TournamentViewModel
import tournaments.TournamentViewModelFactory

// Uses a compiled composable lambda object where a composable function is expected.
@Suppress("UNCHECKED_CAST")
private fun composableOf(content: (Composer, Int) -> Any?): @Composable () -> Unit =
    content as @Composable () -> Unit

// Multiple semantically distinct lambdas share one Function class and dispatch on a discriminator.
@Suppress("UNCHECKED_CAST")
class ComposeContentLambda(
    val callback: Any?,
    val secondCallback: Any?,
    val stateOrData: Any?,
    val stateHolder: Any?,
    val variant: Int,
) : (Any?, Any?) -> Unit {

    /**
     * Packs the reset-defaults inputs into the slots TvSettingsResetBody reads back: action to
     * callback, secondAction to secondCallback, state to stateOrData, secondState to stateHolder,
     * with variant 3.
     */
    constructor(
        state: MutableState<*>,
        secondState: MutableState<*>,
        action: () -> Unit,
        secondAction: () -> Unit,
    ) : this(action, secondAction, state, secondState, 3)

    /**
     * For variants 0 to 3 the arguments are the Composer and the changed flags forwarded to the
     * composable path; for any other variant they are an extra-field header id and its data
     * length, and ids other than 0x5455 are ignored.
     */
    override fun invoke(first: Any?, second: Any?) {
        when (variant) {
            0 -> invoke(first as Composer, (second as Number).toInt())
            1 -> invoke(first as Composer, (second as Number).toInt())
            2 -> invoke(first as Composer, (second as Number).toInt())
            3 -> invoke(first as Composer, (second as Number).toInt())
            else -> {
                // Zip extended-timestamp (0x5455) extra field reader.
                val compositeFlag = (first as Number).toInt()
                val compositeLength = (second as Number).toLong()
                if (compositeFlag == 0x5455 /* EXT_TIME_STAMP */) {
                    // The flag byte must be present, so a length below 1 is rejected in the else
                    // branch before anything is read.
                    if (compositeLength >= 1) {
                        val input = callback as ByteSource
                        val flagByte: Int = input.readByte().toInt()
                        val hasLastMod: Boolean = flagByte and 0x1 == 0x1
                        val hasLastAcc: Boolean = flagByte and 0x2 == 0x2
                        val hasCreate: Boolean = flagByte and 0x4 == 0x4
                        // Expected length is the flag byte plus four bytes per set flag; for flag
                        // 0x5 (modification and creation) expected is 9, so a declared length of 5
                        // throws before any LongRef is written, while 9 or more passes.
                        var expected = 1L
                        if (hasLastMod) expected += 4L
                        if (hasLastAcc) expected += 4L
                        if (hasCreate) expected += 4L
                        if (compositeLength < expected)
                            throw IOException("bad zip: extended timestamp extra too short")
                        // Timestamps are read in the fixed order modification, access, creation,
                        // each only when its bit is set, and scaled by 1000 from the format's
                        // seconds to milliseconds; results go to secondCallback, stateOrData and
                        // stateHolder respectively.
                        if (hasLastMod) {
                            val modRef = secondCallback as Ref.LongRef
                            modRef.element = input.readInt().toLong() * 1000
                        }
                        if (hasLastAcc) {
                            val accRef = stateOrData as Ref.LongRef
                            accRef.element = input.readInt().toLong() * 1000
                        }
                        if (hasCreate) {
                            val createRef = stateHolder as Ref.LongRef
                            createRef.element = input.readInt().toLong() * 1000
                        }
                    } else {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                }
            }
        }
    }

    /**
     * Builds a composable lambda around the body chosen by variant and calls it with the caller's
     * composer and flags, so the body becomes part of the caller's composition.
     */
    fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            when (variant) {
                0 -> AddQueueNameDialogContent()
                1 -> AddQueuePlayerDialogBody()
                2 -> AppNavigationBody()
                else -> TvSettingsResetBody()
            }
        }
        // Runs the composable content with the caller's composer and change flags.
        (content as (Composer, Int) -> Unit)(composer, changed)
    }

    @Composable
    private fun AddQueueNameDialogContent() {
        // Slots for this dialog: callback dismisses, secondCallback confirms, stateOrData is the
        // current queue name text and stateHolder receives edits to it.
        val onDismiss = callback as () -> Unit
        val onConfirm = secondCallback as () -> Unit
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = composableOf(DialogButtonContent(0, onConfirm)),
            dismissButton = composableOf(DialogButtonContent(1, onDismiss)),
            title = composableOf(ScoreboardComposableSingletons.addQueueNameTitle),
            text = composableOf(QueueNameTextField(stateOrData as String, stateHolder as (String) -> Unit)),
            containerColor = ScoreboardColors.dialogBackground,
            tonalElevation = 0.dp,
        )
    }

    @Composable
    private fun AddQueuePlayerDialogBody() {
        // Same slot layout as the queue-name dialog, except stateOrData is the list of selectable
        // players and stateHolder receives the picked one.
        val onDismiss = callback as () -> Unit
        val onConfirm = secondCallback as () -> Unit
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = composableOf(DialogButtonContent(2, onConfirm)),
            dismissButton = composableOf(DialogButtonContent(3, onDismiss)),
            title = composableOf(ScoreboardComposableSingletons.addQueuePlayerTitle),
            text = composableOf(QueuePlayerPicker(stateOrData as List<*>, stateHolder as (Any?) -> Unit)),
            containerColor = ScoreboardColors.dialogBackground,
            tonalElevation = 0.dp,
        )
    }

    @Composable
    private fun TvSettingsResetBody() {
        val state = stateOrData as MutableState<*>
        val action = callback as () -> Unit
        val secondAction = secondCallback as () -> Unit
        val secondState = stateHolder as MutableState<*>
        // The click handler is kept across recompositions and rebuilt only when the first state or
        // either action changes.
        val onClick = remember(state, action, secondAction) {
            ResetDefaultsAction(state, secondState, action, secondAction)
        }
        SettingsButton("Reset defaults", onClick, highlighted = true)
    }

    @Composable
    private fun AppNavigationBody() {
        // Here callback is the application object, secondCallback the NavHostController,
        // stateOrData the route state and stateHolder the panel visibility state.
        val app = callback as MiviVexApp
        // Each viewModel call returns the instance already held by the current ViewModelStoreOwner
        // when one exists, so the factories only build on first use.
        val homeViewModel = viewModel<HomeViewModel>(
            factory = HomeViewModelFactory(
                app.settingsRepository.value,
                app.profileRepository.value,
                app.applicationContext,
            ),
        )
        val homeState = homeViewModel.uiState.collectAsState()
        val accountState = app.account().state.collectAsState()
        val connectionState = app.connectionManager().state.collectAsState()
        // Either an active connection or a reported connected state counts as connected, which
        // also chooses the label passed to the nav graph.
        val connected = connectionState.value.active || connectionState.value.isConnected()
        val connectionLabel = if (connected) "CONNECTED" else "WAITING"
        val queueViewModel = viewModel<QueueViewModel>(
            factory = QueueViewModelFactory(app.matchRepository(), app.playerRepository.value),
        )
        val scoreboardViewModel = viewModel<ScoreboardViewModel>(
            factory = ScoreboardViewModelFactory(
                app.playerRepository.value,
                app.matchRepository(),
                app.tournamentRepository.value,
                app.queueRepository.value,
                app.settingsRepository.value,
                app.syncService.value,
                app.connectionManager(),
                AppCallback(app, 16),
                AppCallback(app, 17),
                AppCallback(app, 18),
            ),
        )
        val scoreboardState = scoreboardViewModel.uiState.collectAsState()
        val tournamentRepository = app.tournamentRepository.value
        val matchRepository = app.matchRepository()
        val playerRepository = app.playerRepository.value
        val tournamentViewModel = viewModel<TournamentViewModel>(
            factory = TournamentViewModelFactory(playerRepository, matchRepository, tournamentRepository),
        )
        // The saved flag survives configuration changes and is shared by the route effect, the
        // frame's StateSetter and the nav graph.
        val savedFlag = rememberSaveable(init = SavedFlagInit.instance)
        // The effect restarts whenever finishRequested or exitRequested changes; its body is a
        // ScoreboardRouteEffect remembered per scoreboard state and saved flag.
        LaunchedEffect(
            scoreboardState.value.finishRequested,
            scoreboardState.value.exitRequested,
            remember(scoreboardState, savedFlag) { ScoreboardRouteEffect(scoreboardState, savedFlag, null) },
        )
        val elapsed = app.sessionTimer().elapsed.collectAsState()
        val navController = secondCallback as NavHostController
        val routeState = stateOrData as State<Pair<Boolean, Any?>>
        AppFrame(
            navController,
            routeState.value.first,
            elapsed.value.toLong(),
            connectionState.value,
            app.account().displayName().isNotEmpty(),
            ScoreboardActionLambda(scoreboardViewModel, 2),
            ScoreboardValueLambda(scoreboardViewModel, 1),
            remember(savedFlag) { StateSetter(savedFlag, 5) },
        )
        val panelVisible = stateHolder as State<Boolean>
        // Restarts the sync effect when either part of the route pair, the panel visibility or the
        // connection mode changes, cancelling any run still in progress.
        LaunchedEffect(
            routeState.value.first,
            panelVisible.value,
            routeState.value.second,
            connectionState.value.mode,
            block = SyncRouteEffect(scoreboardViewModel, routeState, panelVisible, connectionState, null),
        )
        // Navigation starts at "main_menu"; the graph receives every state and view model built
        // above, so all routes share the same instances.
        NavHost(
            navController,
            "main_menu",
            builder = AppNavGraph(
                scoreboardViewModel,
                routeState,
                accountState,
                navController,
                savedFlag,
                scoreboardState,
                connectionState,
                homeState,
                queueViewModel,
                app,
                tournamentViewModel,
                connectionLabel,
                connected,
                panelVisible,
                homeViewModel,
            ),
        )
    }

    companion object {
        // Picks the scoreboard route for the current match and connection.
        @JvmStatic
        fun scoreboardRoute(uiState: State<ScoreboardUiState>, connectionState: State<ConnectionState>): String {
            // Checks run in priority order: an active tournament with a connected TOURNAMENT-mode
            // link gives "tablet_tournament_scoreboard"; otherwise a tournamentId of 7 gives
            // "tournament_scoreboard/7"; with neither the result is "scoreboard".
            val tournamentId = uiState.value.tournamentId
            return if (uiState.value.activeTournament != null &&
                connectionState.value.mode == ConnectionMode.TOURNAMENT &&
                connectionState.value.isConnected()
            ) {
                "tablet_tournament_scoreboard"
            } else if (tournamentId != null) {
                "tournament_scoreboard/$tournamentId"
            } else {
                "scoreboard"
            }
        }

        /**
         * Writes value straight into the state, so composables reading it recompose.
         */
        @JvmStatic
        fun setFlag(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }
    }
}
