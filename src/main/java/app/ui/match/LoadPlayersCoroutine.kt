/*
 * Suspending callable that loads both players by id and puts them into the view model's state only
 * while the match is running and not finished, then persists and snapshots the resulting state.
 */
package app.ui.match

import kotlinx.coroutines.flow.update

internal class LoadPlayersCoroutine(
    private val viewModel: LiveMatchViewModel,
    private val player1Id: Long,
    private val player2Id: Long
) : suspend () -> Unit {
    override suspend fun invoke() {
        // If either player is not found, nothing changes.
        val p1 = viewModel.playerRepository.getPlayerById(player1Id) ?: return
        val p2 = viewModel.playerRepository.getPlayerById(player2Id) ?: return
        // The lambda is retried if the state changes concurrently, so the running check always
        // sees the latest value.
        viewModel.stateHolder.update { state ->
            if (!state.isRunning || state.isFinished) state
            else state.copy(
                player1 = p1,
                player2 = p2
            )
        }
        // These run whenever both players were found, even if the update left the state unchanged.
        viewModel.persistState(viewModel.stateHolder.value, false)
        viewModel.saveSnapshot(viewModel.stateHolder.value)
    }
}
