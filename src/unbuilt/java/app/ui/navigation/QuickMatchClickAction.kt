package app.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.match.ScoreboardUiState
import app.ui.match.scoreboardRoute
import kotlin.jvm.internal.Lambda
import app.ui.k0_2
import app.ui.x_2

class QuickMatchClickAction(
    private val navController: k0_2,
    private val uiState: State<ScoreboardUiState>,
    private val dialogVisible: MutableState<Boolean>,
    private val scoreState: State<ScoreboardUiState>,
    private val matchState: State<Any?>
) : Lambda<Unit>(0), Function0<Unit> {
    public override fun invoke() {
        val value = uiState.value
        val ui = value
        val quickUi = ui
        // Goes straight to the scoreboard only when q is set, r is not, and both c and d are
        // non-null. The dialog is hidden first. Otherwise the tablet_quick_match route opens.
        if (ui.q && !quickUi.r && quickUi.c != null && quickUi.d != null) {
            dialogVisible.value = false
            navController.l(scoreboardRoute(scoreState, matchState), NavigationConfigurator.navOptionsLaunchSingleTop)
        } else {
            x_2.n(navController, "tablet_quick_match", null, 6)
        }
    }
}
