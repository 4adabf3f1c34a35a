package app.statistics

/** The statistics screen: the ranking, the totals it counts, and loading or the load error. */
data class StatisticsUiState(
    val rankedStats: List<RankedPlayerStat> = emptyList(),
    val totalPlayers: Int = 0,
    val totalMatches: Int = 0,
    val totalTournaments: Int = 0,
    val isLoading: Boolean = true,
    val errorMsg: String? = null,
    val searchQuery: String = "",
)

/** One ranked player's figures; winPercentage is wins over matches played, 0.0 to 1.0. */
data class RankedPlayerStat(
    val rank: Int,
    val playerId: Long,
    val playerName: String,
    val gamesPlayed: Int,
    val wins: Int,
    val draws: Int,
    val losses: Int,
    val maxBreak: Int,
    val averagePointsPerMatch: Double,
    val tournamentsWon: Int,
    val winPercentage: Double,
)
