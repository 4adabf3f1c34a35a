package app.ui.match

import app.util.AppUtils
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch

// Builds the bracket for the selected tournament; yields null when no tournament matches the id.
internal fun bracketForSelectedTournament(
    selectedTournamentId: Long?,
    source: LiveMatchViewModel
): suspend (List<TournamentMatch>, List<Tournament>, List<*>) -> BracketData? = { allMatches, tournaments, _ ->
    val selectedTournament = tournaments.firstOrNull { it.id == selectedTournamentId }
    if (selectedTournament == null) {
        null
    } else {
        // Players are loaded only after a tournament matches, so an unknown or null id never
        // reaches the repository. The third list is ignored.
        val players = source.playerRepository.getAllPlayers()
        AppUtils.buildBracket(
            t = selectedTournament,
            rows = allMatches,
            players = players
        )
    }
}
