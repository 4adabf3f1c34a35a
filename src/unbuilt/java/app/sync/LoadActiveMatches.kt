/*
 * Suspends until the active matches flow emits, then returns that first list.
 */
package app.sync

import kotlinx.coroutines.flow.first

internal class LoadActiveMatches(
    private val service: MatchRuntimeService,
) {
    suspend fun load(): List<PlayerMatch> =
        service.matchFlows.activeMatches.first()
}
