// The rest of app/ui/navigation/AppNavHostBuilder.kt (built in src/main/java): its imports,
// constructor parameters and routes that wait for their screens. Move each into the built
// file in place, in this order, as its screen comes into the build.
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.navigation.navArgument
import app.tvimage.TvPlanStatus
import app.ui.match.LiveMatchViewModel
import app.ui.match.ScoreboardCallback
import app.ui.match.ScoreboardActionRunner
import app.ui.match.SettingsPlayerSlot
import app.ui.match.TournamentScoreboardScreen
import app.ui.nav.NavigationCallback
import app.settings2.SettingsViewModel
import app.settings2.SettingsUiState
import com.mivivex.snooker.data.model.ScoreboardDisplayResolution
import com.mivivex.snooker.data.model.SnookerTableSize
import ui.tournament.TournamentBracketViewModel
    /**
     * Live-match view model that the scoreboard branch wraps many times, each wrapper pairing it
     * with its own integer.
     */
    private val viewModel: LiveMatchViewModel,
    private val tournamentResult: MutableState<Long?>,
    private val scoreState: State<SettingsUiState>,
    private val matchMinutes: State<Map<String, Int>>,
    private val activeMatchState: State<SettingsUiState>,
    private val controller: TournamentBracketViewModel,
    private val settingsHost: SettingsViewModel,
        composable("tablet_tournament_game") { TvQrGateContent(app, controller, uiState, loadingState, navController, scoreState).renderContent(this) }
        // Built in src/main/java with LiveScoreCell, the scoreboard route's ScoreCell, in place of the
        // positional TournamentScoreboardScreen call below, whose selector classes exist nowhere.
        composable("tablet_tournament_scoreboard") {
            // Both State reads happen in composition, so a new uiState or loading value recomposes
            // this route and can switch its branch.
            val qr = uiState.value
            val tournamentHref = loadingState.value
            // A false Boolean in uiState with no match in progress gives the single-callback
            // status screen; an active limit gives the scoreboard; anything else, such as (true,
            // inactive limit), gives the two-callback upgrade screen.
            if (!qr.first && !matchState.value) {
                // Same status screen as the first branch of the built route, but here it is fed
                // the limit's detail text and NavigationCallback 26.
                TvPlanStatus(
                    tournamentHref,
                    qr.second.detail,
                    NavigationCallback(navController, 26)
                )
            } else if (qr.second.isActive()) {
                // collectAsState subscribes to the view model's stateFlow; ordering is this
                // composition's snapshot, while the State object itself goes to
                // PlayerSelectionCallback, so that callback holds the live State rather than the
                // snapshot.
                val orderingState = viewModel.stateFlow.collectAsState()
                // One PlayerFormState is built on each recomposition and shared by the
                // NullArgAction and PlayerFormCommand wrappers below, so within one composition
                // they all get the same instance.
                val playerForm = PlayerFormState(viewModel, 0)
                val ordering = orderingState.value
                // Current settings snapshot: its colour fields fill the screen's colour parameters
                // in order, and its raw size and resolution fields are converted just below.
                val waitingReason = activeMatchState.value
                // The scoreboard label is read from preferences on every recomposition and passed
                // as the last argument.
                val filteringConfig = app.preferences().scoreboardLabel()
                // fromRaw maps the stored raw values to the table size and display resolution
                // types that the screen takes.
                val tableSize = SnookerTableSize.fromRaw(waitingReason.tableSizeRaw)
                val displayResolution = ScoreboardDisplayResolution.fromRaw(waitingReason.displayResolutionRaw)
                // All arguments are positional, so their order must match the screen's parameter
                // list exactly. Swapping two colour fields or two same-typed wrappers still
                // compiles but changes what the screen shows or does.
                TournamentScoreboardScreen(
                    ordering,
                    ViewModelCommand(viewModel, 5),
                    ScoreboardCallback(viewModel, 27),
                    ScoreboardActionRunner(viewModel, 19),
                    waitingReason.backgroundColor,
                    waitingReason.panelColor,
                    waitingReason.textColor,
                    waitingReason.accentColor,
                    waitingReason.highlightColor,
                    waitingReason.redBallColor,
                    waitingReason.yellowBallColor,
                    waitingReason.greenBallColor,
                    waitingReason.brownBallColor,
                    waitingReason.blueBallColor,
                    waitingReason.pinkBallColor,
                    waitingReason.blackBallColor,
                    waitingReason.playerOneColor,
                    waitingReason.playerTwoColor,
                    waitingReason.borderColor,
                    waitingReason.breakColor,
                    waitingReason.redBallTextColor,
                    waitingReason.yellowBallTextColor,
                    waitingReason.greenBallTextColor,
                    waitingReason.brownBallTextColor,
                    waitingReason.blueBallTextColor,
                    waitingReason.pinkBallTextColor,
                    waitingReason.blackBallTextColor,
                    waitingReason.redBallOutlineColor,
                    waitingReason.yellowBallOutlineColor,
                    waitingReason.greenBallOutlineColor,
                    waitingReason.brownBallOutlineColor,
                    waitingReason.blueBallOutlineColor,
                    waitingReason.pinkBallOutlineColor,
                    waitingReason.blackBallOutlineColor,
                    waitingReason.frameColor,
                    waitingReason.scoreColor,
                    waitingReason.timerColor,
                    ScoreboardCallback(viewModel, 28),
                    PlayerFormState(viewModel, 1),
                    ScoreboardActionRunner(viewModel, 20),
                    ScoreboardActionRunner(viewModel, 15),
                    StateFactory.instance,
                    NullArgAction(viewModel, playerForm, 2),
                    null,
                    NullArgAction(viewModel, playerForm, 3),
                    PlayerFormCommand(viewModel, playerForm, 2),
                    PlayerSelectionCallback(viewModel, playerForm, orderingState, 1),
                    ScoreboardActionRunner(viewModel, 16),
                    ScoreboardCallback(viewModel, 22),
                    ScoreboardCallback(viewModel, 23),
                    ScoreboardCallback(viewModel, 24),
                    ScoreboardCallback(viewModel, 25),
                    ViewModelCommand(viewModel, 4),
                    false,
                    tournamentHref,
                    screenTitle,
                    showHints,
                    tableSize,
                    displayResolution,
                    true,
                    PlayerFormCommand(viewModel, playerForm, 3),
                    ScoreboardCallback(viewModel, 26),
                    ScoreboardActionRunner(viewModel, 17),
                    ScoreboardActionRunner(viewModel, 18),
                    LiveMatchMenuActionRunner(navController, tournamentResult, 2),
                    filteringConfig
                )
            } else {
                // With planUpgrade set, this status screen takes two navigation callbacks, 27 and
                // 28, instead of one.
                TvPlanStatus(
                    tournamentHref,
                    qr.second.detail,
                    NavigationCallback(navController, 27),
                    NavigationCallback(navController, 28),
                    planUpgrade = true
                )
            }
        }
        /**
         * Shows the same hub screen as the tournament game route, with the same shared state.
         */
        composable("tournaments") { TournamentHubNavigationScreen(controller, uiState, loadingState, navController) }
        /**
         * NavArgumentSpecs.tournamentId supplies the argument's settings. BracketContent is built
         * on each composition and invoked with this, the destination's AnimatedContentScope.
         */
        composable("bracket/{tournamentId}", arguments = listOf(navArgument("tournamentId", NavArgumentSpecs.tournamentId))) { BracketContent(controller, uiState, loadingState, navController, scoreState, viewModel).invoke(this) }
        /**
         * The settings screen gets the same activeMatchState and settings view model that other
         * routes read.
         */
        composable("settings") { SettingsPlayerSlot(activeMatchState, navController, settingsHost) }
