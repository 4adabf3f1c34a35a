package app.ui.match

import com.mivivex.snooker.data.model.Player

/**
 * Builds the all-time records. The player list is returned unchanged, paired with the records.
 */
internal class ScoreboardFlow(private val viewModel: LiveMatchViewModel, private val players: List<Player>, private val queue: List<Player>) {
    fun records(): Pair<List<Player>, AllTimeScoreboardRecords> {
        val playersById = players.associateBy { it.id }
        // Best single entry as (player id, value)
        val leader = queue.asSequence()
            .filter { it.wins > 0 }
            .map { viewModel.entryFor(it) }
            .maxWithOrNull(compareBy { it.second })
        // Ties keep the earliest player. An empty list gives a null name and zero wins.
        val mostWins = players.maxWithOrNull(compareBy { it.wins })
        val leaderValue = leader?.second ?: 0
        // The leader only gets a name when its value is positive
        val leaderName = leader?.takeIf { it.second > 0 }?.let { playersById[it.first]?.name }
        return Pair(
            players,
            AllTimeScoreboardRecords(leaderName, mostWins?.name, leaderValue, mostWins?.wins ?: 0)
        )
    }
}
