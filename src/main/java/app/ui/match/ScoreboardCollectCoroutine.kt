/*
 * Collects the session manager's state into a new PlayerNameCollector bound to the view model,
 * suspending while collection runs.
 */
package app.ui.match

import app.sync.TabletSessionManager

internal suspend fun ScoreboardCollectCoroutine(
    discoveryClientHolder: TabletSessionManager,
    liveViewModel: LiveMatchViewModel
) {

    discoveryClientHolder.state.collect(
        PlayerNameCollector(liveViewModel)
    )
}
