package app.stats

import java.util.Locale

/**
 * Reads one token of a break history summary ("P1:45", "PLAYER2=30") as the break of the player
 * in [slot], or null when the token names another player or holds no number. Both kinds that
 * HighestBreakSelector passes (1 and 4) read a token the same way.
 */
class BreakTokenParser(private val slot: Int, private val kind: Int) : (String) -> Int? {
    override fun invoke(token: String): Int? {
        // As VenueController.findPlayerSlotNumber reads each token: everything after the first
        // ':' or '=' is the number, and the key is matched case-insensitively.
        val parts = token.trim().split(':', '=', limit = 2)
        if (parts.size != 2) return null
        val key = parts[0].trim().uppercase(Locale.ROOT)
        return if (key == "P$slot" || key == "PLAYER$slot") parts[1].trim().toIntOrNull() else null
    }
}
