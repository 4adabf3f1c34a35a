package app.ui.match

import app.sync.DiscoveryClient

internal suspend fun ScoreboardCollectCoroutine(
    discoveryClientHolder: DiscoveryClient,
    liveViewModel: LiveMatchViewModel
) {

    // Suspends until the flow ends; one collector handles every session in order.
    discoveryClientHolder.flow.collect(
        PlayerNameCollector(liveViewModel)
    )
}
