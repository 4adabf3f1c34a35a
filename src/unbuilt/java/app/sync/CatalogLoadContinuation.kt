/*
 * Suspends until the flow handleTournamentDetail emits, and returns that first value.
 */
package app.sync

import kotlinx.coroutines.flow.first

private suspend fun LanSyncPresence.loadCatalog() = handlePlayerCreate.handleTournamentDetail.first()
