package app.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.sync.TabletQuickMatchSession
import app.ui.match.ScoreboardUiState
import app.ui.match.scoreboardRoute
import kotlin.jvm.internal.Lambda

class QuickMatchClickAction(
    private val navController: NavController,
    private val uiState: State<ScoreboardUiState>,
    private val dialogVisible: MutableState<Boolean>,
    private val scoreState: State<ScoreboardUiState>,
    private val matchState: State<TabletQuickMatchSession>
) : Lambda<Unit>(0), Function0<Unit> {
    public override fun invoke() {
        val value = uiState.value
        val ui = value
        val quickUi = ui
        // Goes straight to the scoreboard only while a frame runs unfinished with both players
        // set. The dialog is hidden first. Otherwise the tablet_quick_match route opens.
        if (ui.isRunning && !quickUi.isFinished && quickUi.player1 != null && quickUi.player2 != null) {
            dialogVisible.value = false
            navController.navigate(scoreboardRoute(scoreState, matchState), NavigationConfigurator.navOptionsLaunchSingleTop)
        } else {
            navController.navigate("tablet_quick_match")
        }
    }
}
