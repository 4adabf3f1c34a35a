/*
 * Passes the view model's state, read through IndexedDataFlow with 26 and cleared of consecutive
 * duplicates, along with a PlayerScoreSuspend, to y2.b_2.H.
 */
package app.ui.match

import app.settings.IndexedDataFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun scoreboardLaunchCoroutine(viewModel: LiveMatchViewModel) {
    y2.b_2.H(
        IndexedDataFlow(viewModel.stateHolder, 26)
            .distinctUntilChanged(),
        PlayerScoreSuspend(viewModel)
    )
}
