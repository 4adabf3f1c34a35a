/*
 * Checks that AppUtils.buildBracket turns stored tournament rows and a player list into a full
 * bracket of ScoreboardBracketMatch entries. It adds an entry for the round that has no stored row
 * and names that entry's slots after the matches that feed it.
 */
package app.util

import app.ui.match.ScoreboardBracketMatch
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch
import org.junit.Assert.assertEquals
import org.junit.Test

class AppUtilsTest {
    @Test
    fun buildsTheBracketFromStoredRowsAndFillsTheGaps() {
        val tournament = Tournament(id = 3, name = "Cup", totalRounds = 2, setsToWin = 2, finalSetsTotal = 9)
        val rows = listOf(
            // A walkover: the winner is stored without frames.
            TournamentMatch(id = 10, tournamentId = 3, roundNumber = 1, bracketPosition = 0, player1Id = 1, player2Id = 2, winnerPlayerId = 1, state = "completed"),
            TournamentMatch(id = 11, tournamentId = 3, roundNumber = 1, bracketPosition = 1, player1Id = 7, state = "bye", player1Frames = 1),
        )
        // Only players 1 and 2 are in the list, so the name for player 7 must come from a fallback
        // label.
        val bracket = AppUtils.buildBracket(tournament, rows, listOf(Player(id = 1, name = "Ann"), Player(id = 2, name = "Bob")))
        val m = bracket.matches.map { it as ScoreboardBracketMatch }
        // The two stored rows keep their ids, while buildBracket generates the id of the final
        // because no row is stored for it.
        assertEquals(listOf(10L, 11L, -201L), m.map { it.id })
        assertEquals(listOf("Ann", "Player #7", "Winner R1 \u00b7 M1"), m.map { it.name1 })
        assertEquals(listOf("Bob", "BYE", "Winner R1 \u00b7 M2"), m.map { it.name2 })
        // Round one plays to setsToWin; the final to half of its sets total plus one.
        assertEquals(listOf(2, 2, 5), m.map { it.target })
        assertEquals(listOf(2, 1, 0), m.map { it.score1 })
        assertEquals(listOf(null, 0, 0), m.map { it.score2 })
        assertEquals("pending", m[2].status)
    }
}
