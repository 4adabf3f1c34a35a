/*
 * Turns raw players, matches and tournaments into the statistics screen state. Only finished
 * matches and tournaments are counted. Each non-archived player gets totals from the matches they
 * played, and the list is then sorted and numbered. The query is only copied into the result and
 * filters nothing here.
 */
package app.statistics

import com.mivivex.snooker.data.model.Match
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.Tournament

internal fun calculate(
    players: List<Player>,
    matches: List<Match>,
    tournaments: List<Tournament>,
    query: String
): StatisticsUiState {
    val completedMatches = matches.filter { it.endedAt != null }
    // A tournament counts as finished once it has a champion, even if its status is not
    // "completed". titlesById maps each champion id to how many of these tournaments they won.
    val completedTournaments = tournaments.filter { it.championPlayerId != null || it.status == "completed" }
    val titlesById = completedTournaments.mapNotNull { it.championPlayerId }
        .groupingBy { it }
        .eachCount()

    // Players are ordered by win fraction, then titles, wins and games played, each descending
    // through negation, with the lowercase name as the last tie-break.
    val ranked = players
        .filterNot { it.archived }
        .map { player ->
            val played = completedMatches.filter { it.player1Id == player.id || it.player2Id == player.id }
            // A draw never counts as a win, even when a winner id is set. So 6 wins and 1 draw in
            // 10 games leave 3 losses.
            val wins = played.count { !it.isDraw && it.winnerPlayerId == player.id }
            val draws = played.count { it.isDraw }
            val losses = (played.size - wins - draws).coerceAtLeast(0)
            val bestBreak = played.maxOfOrNull { it.highestBreakForPlayer(player.id) } ?: 0
            val pointsFor = played.sumOf { if (it.player1Id == player.id) it.player1Score else it.player2Score }
            val averagePoints = if (played.isEmpty()) 0.0 else pointsFor.toDouble() / played.size.toDouble()

            // Rank starts at 0 and is set to 1, 2, 3… only after sorting. Titles take the larger
            // of the stored and counted values, so 2 stored and 3 counted give 3. winPercentage is
            // a fraction, so 6 of 10 gives 0.6.
            RankedPlayerStat(
                rank = 0,
                playerId = player.id,
                playerName = player.name,
                gamesPlayed = played.size,
                wins = wins,
                draws = draws,
                losses = losses,
                maxBreak = bestBreak,
                averagePointsPerMatch = averagePoints,
                tournamentsWon = maxOf(player.tournamentsWon, titlesById[player.id] ?: 0),
                winPercentage = if (played.isEmpty()) 0.0 else wins.toDouble() / played.size.toDouble()
            )
        }
        .sortedWith(
            compareBy<RankedPlayerStat> { -it.winPercentage }
                .thenBy { -it.tournamentsWon }
                .thenBy { -it.wins }
                .thenBy { -it.gamesPlayed }
                .thenBy { it.playerName.lowercase() }
        )
        .mapIndexed { index, stat -> stat.copy(rank = index + 1) }

    // totalPlayers also counts archived players, who are left out of the ranked list.
    return StatisticsUiState(
        rankedStats = ranked,
        totalPlayers = players.size,
        totalMatches = completedMatches.size,
        totalTournaments = completedTournaments.size,
        isLoading = false,
        searchQuery = query
    )
}
