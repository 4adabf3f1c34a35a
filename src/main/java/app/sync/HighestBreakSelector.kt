/*
 * Finds one player's highest break in a match. It returns the stored per-player value if it is
 * positive, otherwise the maximum parsed from the break-history summary, or 0; it returns null
 * when the player is not in the match.
 */
package app.sync

import app.stats.BreakTokenParser
import com.mivivex.snooker.data.model.Match

internal class HighestBreakSelector(private val kind: Int, private val playerId: Long, private val helper: Any) : (Match) -> Int? {
    override fun invoke(match: Match): Int? {
        // The position picks the player's side; if playerId equals both ids, side 1 wins because
        // the when branches are checked in order.
        val position = when (this.playerId) {
            match.player1Id -> 1
            match.player2Id -> 2
            else -> return null
        }
        val directHighestBreak = if (position == 1) match.player1HighestBreak else match.player2HighestBreak
        if (directHighestBreak > 0) return directHighestBreak
        // Fall back to the best break parsed from the break history, or 0
        val summary = match.breakHistorySummary
        if (summary == null || summary.isBlank()) return 0
        return summary
            .split(';', ',', '|')
            .asSequence()
            .mapNotNull(BreakTokenParser(position, if (this.kind == 0) 1 else 4))
            .maxOrNull() ?: 0
    }
}
