package ui.players

import com.mivivex.snooker.data.model.Player
import java.util.Locale

/**
 * Orders of the players ranking, one chip each; WINS is the default. Ties fall to fewer matches
 * played, then the name in Locale.ROOT lower case, so every device ranks alike.
 */
enum class PlayerFilter(val label: String, val comparator: Comparator<Player>) {
    WINS("Wins", compareByDescending<Player> { it.wins }.thenBy { it.totalMatches }.thenBy { it.name.lowercase(Locale.ROOT) }),
    PLAYED("Played", compareByDescending<Player> { it.totalMatches }.thenBy { it.name.lowercase(Locale.ROOT) }),
    NAME("Name", compareBy<Player> { it.name.lowercase(Locale.ROOT) }.thenBy { it.id });

    companion object {
        val options = entries
    }
}
