package app.ui.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.dispatch.ActionRunner
import app.tvimage.TvPlanStatus
import app.tvimage.TvWindow
import app.util2.Limit
import com.mivivex.snooker.data.model.Player
import ui.players.PlayerRankingRow
import ui.players.PlayerRepository
import ui.players.PlayersScreen
import ui.players.PlayersScreenState

/**
 * Route "players": the activation screen until the TV is ready on the LAN, then the players screen,
 * whose header leads to the route "statistics".
 */
@Composable
internal fun MatchSetupNavigationScreen(
    viewModel: PlayerRepository,
    planState: State<Pair<Boolean, Limit>>,
    pairCode: State<String>,
    navController: NavHostController,
) {
    if (!planState.value.first) {
        TvPlanStatus(pairCode.value, planState.value.second.message, TvPlanStatusUpdater(navController, 0))
        return
    }
    PlayersScreen(
        viewModel.uiState.collectAsState().value, viewModel.clubMode, viewModel::onSearchChange, viewModel::onNameChange,
        viewModel::savePlayer, viewModel::archivePlayer, { navController.navigate("statistics") }, TvPlanStatusUpdater(navController, 2),
    )
}

/** Row [index] of the players list: its rank, the player and their best break; a click selects the player. */
internal fun playerRowItem(
    players: List<Player>,
    state: PlayersScreenState,
    window: TvWindow,
    selected: MutableState<Player?>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val player = players[index]
    val onClick: () -> Unit = remember(player) { { ActionRunner(7, player, selected)() } }
    PlayerRankingRow(index + 1, player, state.scores[player.id] ?: 0, onClick, !window.isLargeScreen)
}
