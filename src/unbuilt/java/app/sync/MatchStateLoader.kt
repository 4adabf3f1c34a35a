package app.sync

internal class MatchStateLoader(
    private val service: MatchRuntimeService,
    private val matchId: Long,
) {
    /**
     * Passes getMatchState's nullable result through unchanged to the caller.
     */
    suspend fun load(): LiveMatchState? =
        service.tournaments.getMatchState(matchId)
}
