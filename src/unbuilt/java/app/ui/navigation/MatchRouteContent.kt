/*
 * Draws the match destination: with a loaded, active plan it shows the live scoreboard for the
 * match id in the back-stack arguments, and otherwise a plan status screen. It is handed to
 * navigation as a four-argument composable lambda. It reads plan, title and scoreboard settings
 * through the State objects it was built with, so reading their values here makes this content
 * recompose when they change. The result handler built here connects the scoreboard's end-of-match
 * callbacks to the tournament bracket view model, the match controller and navigator.
 */
package app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.mivivex.snooker.MiviVexApp
import com.mivivex.snooker.data.model.ScoreboardDisplayResolution
import com.mivivex.snooker.data.model.SnookerTableSize
import kotlin.jvm.internal.Lambda
import routing.RouteAction
import scoreboard.MatchCommand
import scoreboard.MatchValueCommand
import scoreboard.MatchViewModel
import scoreboard.ScoreboardScreen
import settings.SettingsUiState
import subscription.PlanStatus
import ui.tournament.TournamentBracketViewModel
import app.tvimage.TvPlanStatus

class MatchRouteContent(
    val matchController: MatchViewModel,
    val app: MiviVexApp,
    val title: String,
    val interactive: Boolean,
    val uiState: State<Pair<Boolean, PlanStatus>>,
    val titleState: State<String>,
    val navigator: u0.k0_2,
    val viewModel: TournamentBracketViewModel,
    val scoreboardState: State<SettingsUiState>,
    val expandedState: MutableState<Boolean>,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -447682819, changed, -1,
                "com.mivivex.snooker.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:647)"
            )
        }
        // The group opened here is closed on both paths. On the scoreboard path it is closed at
        // once, so the scoreboard composes outside it. On the status path it is closed after the
        // status screen, so that screen composes inside it. Any new branch must close it exactly
        // once.
        composer.startReplaceableGroup(685675354)
        val planState = uiState
        val planLoaded = planState.value.first
        val navController = navigator
        val titleValue = titleState
        // The scoreboard is only shown once the plan is loaded and active
        if (planLoaded && planState.value.second.isActive()) {
            composer.endReplaceableGroup()
            // When the entry has no arguments, nothing is drawn in this composition except closing
            // the trace.
            val bundle = backStackEntry.arguments
            if (bundle != null) {
                // Bundle.getLong returns 0 when the key is absent, so a missing matchId reaches
                // the handler as 0 and only matches a bracket entry whose id is 0.
                val matchId = bundle.getLong("matchId")
                val matchViewModel = matchController
                // The initial value is null, so matchUi can be null before the flow emits, and
                // ScoreboardScreen receives it as it is.
                val matchState = matchViewModel.uiState.collectAsState(null, composer, 8, 1)
                // A new handler is built on every recomposition, bound to this matchId, the
                // bracket view model, the match controller and navigator.
                val resultHandler = TournamentMatchResultHandler(viewModel, matchId, matchController, navigator)
                val matchUi = matchState.value
                // All the scoreboard values below come from this one settings State. Each read of
                // value inside composition subscribes this content to settings changes.
                val settings = scoreboardState
                val player1 = settings.value.player1
                val player2 = settings.value.player2
                val gameScore = settings.value.gameScore
                val breakScore = settings.value.breakScore
                val foulPenalty = settings.value.foulPenalty
                val playerName = settings.value.playerName
                val player1EndTurn = settings.value.player1EndTurn
                val ballsDown = settings.value.ballsDown
                val redLeft = settings.value.redLeft
                val ballInHand = settings.value.ballInHand
                val turnActive = settings.value.turnActive
                val breakRun = settings.value.breakRun
                val gameScoreLabel = settings.value.gameScoreLabel
                val player1GamesWon = settings.value.player1GamesWon
                val player2GamesWon = settings.value.player2GamesWon
                val modeState = settings.value.modeState
                val colors = settings.value.colors
                val firstColor = settings.value.firstColor
                val positionIndex = settings.value.positionIndex
                val statusDescription = settings.value.statusDescription
                val statusText = settings.value.statusText
                val topLabel = settings.value.topLabel
                val bottomLabel = settings.value.bottomLabel
                val timerState = settings.value.timerState
                val itemIndex = settings.value.itemIndex
                val columnIndex = settings.value.columnIndex
                val typeIndex = settings.value.typeIndex
                val contentIndex = settings.value.contentIndex
                val intValue = settings.value.intValue
                val values = settings.value.values
                val scoreSecond = settings.value.scoreSecond
                val scoreFirst = settings.value.scoreFirst
                val spinnerPosition = settings.value.spinnerPosition
                // title1 is the live value of titleState. The constructor's fixed title is passed
                // separately further on, so ScoreboardScreen receives both.
                val title1 = titleValue.value
                // The display name comes from the app's settings object on each composition, not
                // from one of the State parameters.
                val displayName = app.getSettings().getDisplayName()
                // Table size and display resolution are stored as raw values in the settings and
                // are converted with fromRaw on every composition.
                val tableSize = SnookerTableSize.fromRaw(settings.value.tableSize)
                val resolution = ScoreboardDisplayResolution.fromRaw(settings.value.displayResolution)
                // Each command wrapper holds the match view model and differs only by its integer.
                // Only MatchEndAction, MatchEndValueAction and MatchEndStateAction receive
                // resultHandler, so they are the only paths from this screen to the bracket.
                // MatchEndStateAction also gets matchState. The integers after composer are flag
                // words for ScoreboardScreen and must stay in step with its parameter list.
                ScoreboardScreen(
                    matchUi, MatchAction(matchViewModel, 1), MatchCommand(matchViewModel, 8),
                    MatchValueCommand(matchViewModel, 5), player1, player2, gameScore, breakScore, foulPenalty,
                    playerName, player1EndTurn, ballsDown, redLeft, ballInHand, turnActive, breakRun, gameScoreLabel,
                    player1GamesWon, player2GamesWon, modeState, colors, firstColor, positionIndex, statusDescription,
                    statusText, topLabel, bottomLabel, timerState, itemIndex, columnIndex, typeIndex, contentIndex,
                    intValue, values, scoreSecond, scoreFirst, spinnerPosition, MatchCommand(matchViewModel, 9),
                    MatchCommand(matchViewModel, 10), MatchValueCommand(matchViewModel, 6),
                    MatchValueCommand(matchViewModel, 7), NavLambdas.scoreboardOnEvent,
                    MatchEndAction(matchViewModel, resultHandler, 0), null,
                    MatchEndAction(matchViewModel, resultHandler, 1),
                    MatchEndValueAction(matchViewModel, resultHandler, 0),
                    MatchEndStateAction(matchViewModel, resultHandler, matchState, 0),
                    MatchValueCommand(matchViewModel, 2), MatchCommand(matchViewModel, 3),
                    MatchCommand(matchViewModel, 4), MatchCommand(matchViewModel, 5), MatchCommand(matchViewModel, 6),
                    MatchAction(matchViewModel, 0), false, title1, title, interactive, tableSize, resolution, true,
                    MatchEndValueAction(matchViewModel, resultHandler, 1), MatchCommand(matchViewModel, 7),
                    MatchValueCommand(matchViewModel, 3), MatchValueCommand(matchViewModel, 4),
                    NavStateAction(navController, expandedState, 0), displayName,
                    composer, 8, 0, 0, 0, 48, 805306368, 0, 0, 4198400, 0
                )
                // Tracing is ended on every exit path, matching the start at the top whenever
                // tracing was on.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The fifth argument is planLoaded. It is false when the plan has not loaded and true
            // when it loaded but is not active. The two RouteAction wrappers share navigator and
            // differ only by 10 and 11.
            TvPlanStatus(
                titleValue.value, planState.value.second.message, RouteAction(navController, 10),
                RouteAction(navController, 11), planState.value.first, composer, 0, 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
        }
    }
}
