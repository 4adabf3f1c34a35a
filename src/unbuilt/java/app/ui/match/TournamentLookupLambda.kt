package app.ui.match

import com.mivivex.snooker.data.model.Tournament

// Builds the bracket for the selected tournament; yields null when no tournament matches the id.
private fun bracketForSelectedTournament(
    selectedTournamentId: Long?,
    source: LiveMatchViewModel
): suspend (List<TournamentMatch>, List<Tournament>, List<*>) -> BracketData? = { allMatches, tournaments, _ ->
    val selectedTournament = tournaments.firstOrNull { it.id == selectedTournamentId }
    if (selectedTournament == null) {
        null
    } else {
        // Players are loaded only after a tournament matches, so an unknown or null id never
        // reaches the repository. The third list is ignored.
        val players = source.repository.getAllPlayers()
        BracketData.buildBracket(
            tournament = selectedTournament,
            matches = allMatches,
            players = players
        )
    }
}
