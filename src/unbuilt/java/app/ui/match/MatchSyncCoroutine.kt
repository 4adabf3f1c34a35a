/*
 * Passes the draft and its start and end times to saveQuickMatch.
 */
package app.ui.match

suspend fun matchSyncCoroutine(
    viewModel: LiveMatchViewModel,
    draft: MatchState,
    startTime: Long,
    endTime: Long,
) {
    LiveMatchViewModel.saveQuickMatch(viewModel, draft, startTime, endTime)
}
