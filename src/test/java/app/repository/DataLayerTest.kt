/*
 * Checks the player, match, live-snapshot, tournament and backup repositories against a real Room
 * database, asserting the rules each repository enforces rather than the DAO calls beneath. JUnit
 * builds a new instance for each test, so each test opens its own connection through open() and
 * closes it afterwards. The backup test closes that connection, deletes the file by name and
 * reopens it. That is why db is a var, and why close() acts on whichever connection is current
 * when the test ends.
 */
package app.repository

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mivivex.snooker.data.local.MiviVexDatabase
import com.mivivex.snooker.data.model.LiveMatchSnapshot
import com.mivivex.snooker.data.model.Match
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The repositories over the database built as AppDependencyFactory builds it. */
@RunWith(AndroidJUnit4::class)
class DataLayerTest {
    /**
     * Opens the database by its fixed file name with MIGRATION_1 through MIGRATION_8 registered.
     * The backup test calls it again after deleting the file, so the import runs on a newly
     * created database built by this same builder.
     */
    private fun open(): MiviVexDatabase = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext(), MiviVexDatabase::class.java, "mivivex_database",
    ).addMigrations(
        MiviVexDatabase.MIGRATION_1, MiviVexDatabase.MIGRATION_2, MiviVexDatabase.MIGRATION_3, MiviVexDatabase.MIGRATION_4,
        MiviVexDatabase.MIGRATION_5, MiviVexDatabase.MIGRATION_6, MiviVexDatabase.MIGRATION_7, MiviVexDatabase.MIGRATION_8,
    ).build()

    /**
     * A var because the backup test swaps in a new connection partway through.
     */
    private var db = open()

    /**
     * Closes the connection db holds at the end of the test, including one reopened by the backup
     * test.
     */
    @After
    fun close() = db.close()

    @Test
    fun playerCreateRenameArchiveAndRefusals() = runBlocking {
        // The lambda reads this var on every call, so setting it to false later changes what the
        // repository allows without building a new repository.
        var unbound = true
        val players = PlayerRepository(db.playerDao()) { unbound }
        // Extra spaces are trimmed and collapsed, so "  Ann   Lee " is stored as "Ann Lee". The
        // first member number issued here is 10.
        val ann = players.getPlayerById(players.createPlayer("  Ann   Lee ", null))!!
        assertEquals("Ann Lee" to 10L, ann.name to ann.memberNumber)
        // The overload taking a Player issues the next number, 11.
        val bob = players.createPlayer(Player(name = "Bob"))
        assertEquals(11L, players.getPlayerById(bob)!!.memberNumber)
        // Names are compared without case, so "ann lee" collides with "Ann Lee". assertThrows
        // takes a plain lambda, hence the inner runBlocking around the suspend call.
        assertEquals("That player name is already taken.",
            assertThrows(IllegalArgumentException::class.java) { runBlocking { players.createPlayer("ann lee", null) } }.message)

        players.updatePlayer(ann.copy(name = "Ann Smith"))
        // The lookup ignores case, and nameKey holds the lowercased name.
        assertEquals("ann smith", players.findActivePlayerByName("ANN SMITH")!!.nameKey)
        // Giving Bob's id the name Ann already holds is refused.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { players.updatePlayer(ann.copy(id = bob, name = "Ann Smith")) } }

        // After deletePlayer, Ann no longer matches an active-name lookup, and she is absent once
        // archived rows are filtered out.
        players.deletePlayer(ann)
        assertNull(players.findActivePlayerByName("Ann Smith"))
        assertEquals(listOf("Bob"), players.getAllPlayers().filterNot { it.archived }.map { it.name })

        // Bound to a club venue: the TV may not create or edit players.
        unbound = false
        // With the lambda returning false, creating and editing both throw, each with its own
        // message.
        assertEquals("Create players on the club tablet.",
            assertThrows(IllegalArgumentException::class.java) { runBlocking { players.createPlayer("Cy", null) } }.message)
        assertEquals("Edit players on the club tablet.",
            assertThrows(IllegalArgumentException::class.java) { runBlocking { players.updatePlayer(players.getPlayerById(bob)!!.copy(name = "Rob")) } }.message)
    }

    @Test
    fun finishedMatchIsSavedOncePerFrameAndCountsInStats() = runBlocking {
        // The lambda returns true, so player creation is allowed here.
        val players = PlayerRepository(db.playerDao()) { true }
        val a = players.createPlayer("A", null)
        val b = players.createPlayer("B", null)
        val matches = MatchRepository(db.matchDao())
        // frameId identifies the frame this result belongs to.
        val match = Match(player1Id = a, player2Id = b, player1Score = 70, player2Score = 20, endedAt = 1_000L,
            winnerPlayerId = a, player1HighestBreak = 45, frameId = "frame-1")
        val id = matches.saveMatch(match)
        // A second save with the same frameId returns the first id. The stored row keeps the first
        // scores, as the next assertion shows.
        assertEquals(id, matches.saveMatch(match.copy(player1Score = 99)))
        assertEquals(listOf(match.copy(id = id)), matches.allMatches())
        // Stats are read after updateLastVisit on both players. The single saved match, won by a,
        // gives a 1 played, 1 won, 0 lost and b 1, 0, 1.
        players.updateLastVisit(a)
        players.updateLastVisit(b)
        val stats = players.getPlayersByIds(listOf(a, b)).associate { it.id to listOf(it.totalMatches, it.wins, it.losses) }
        assertEquals(mapOf(a to listOf(1, 1, 0), b to listOf(1, 0, 1)), stats)
    }

    @Test
    fun liveSnapshotKeepsTheNewerOfOneFrame() = runBlocking {
        val live = LiveMatchSnapshotRepository(db.snapshotDao()) { true }
        // Saved first with the later updatedAt, 200.
        live.saveSnapshot(LiveMatchSnapshot(frameId = "f", player1Score = 8, updatedAt = 200))
        // The same frame with an older updatedAt, 100, leaves the stored score at 8.
        live.saveSnapshot(LiveMatchSnapshot(frameId = "f", player1Score = 4, updatedAt = 100))
        assertEquals(8, live.getSnapshot()!!.player1Score)
        // A different frameId replaces what getSnapshot returns, even though its updatedAt, 50, is
        // lower.
        live.saveSnapshot(LiveMatchSnapshot(frameId = "g", player1Score = 1, updatedAt = 50))
        assertEquals("g", live.getSnapshot()!!.frameId)
        live.clear()
        assertNull(live.getSnapshot())
    }

    @Test
    fun tournamentWithItsMatches() = runBlocking {
        val tournaments = TournamentRepository(db.tournamentDao(), db.tournamentMatchDao(), db)
        val id = tournaments.insertTournament(Tournament(name = "Spring Cup", totalRounds = 2, playerCount = 4, clubKey = "v:1"))
        // The final round is inserted before round 1, and position 1 before position 0, to test
        // the read order.
        tournaments.matchDao.insertMatches(listOf(
            TournamentMatch(tournamentId = id, roundNumber = 2, bracketPosition = 0),
            TournamentMatch(tournamentId = id, roundNumber = 1, bracketPosition = 1, player1Id = 3, player2Id = 4, state = "ready"),
            TournamentMatch(tournamentId = id, roundNumber = 1, bracketPosition = 0, player1Id = 1, player2Id = 2, state = "ready"),
        ))
        // The emitted list comes back sorted by round and then by position, so bracket[0] is round
        // 1, position 0.
        val bracket = tournaments.observeMatches(id).first()
        assertEquals(listOf(1 to 0, 1 to 1, 2 to 0), bracket.map { it.roundNumber to it.bracketPosition })
        // The repository was given db, so it can run updateMatch inside a Room transaction.
        tournaments.withTransaction { tournaments.updateMatch(bracket[0].copy(winnerPlayerId = 2, state = "completed")) }
        assertEquals("completed", tournaments.getMatch(bracket[0].id)!!.state)
        // findByKey matches on clubKey.
        assertEquals(id, tournaments.findByKey("v:1")!!.id)
        tournaments.deleteTournament(tournaments.getTournament(id)!!)
        // After the tournament is deleted, getMatches for its id is empty as well.
        assertTrue(tournaments.allTournaments().isEmpty() && tournaments.getMatches(id).isEmpty())
    }

    @Test
    fun backupExportThenImportIntoAnEmptyDatabase() = runBlocking {
        val players = PlayerRepository(db.playerDao()) { true }
        val a = players.createPlayer("Ann", null)
        val b = players.createPlayer("Bob", "content://bob.png")
        MatchRepository(db.matchDao()).saveMatch(Match(player1Id = a, player2Id = b, endedAt = 5L, isDraw = true, frameId = "f1"))
        val tournaments = TournamentRepository(db.tournamentDao(), db.tournamentMatchDao(), db)
        val t = tournaments.insertTournament(Tournament(name = "Cup", totalRounds = 1, playerCount = 2))
        tournaments.matchDao.insertMatches(listOf(TournamentMatch(tournamentId = t, roundNumber = 1, bracketPosition = 0, player1Id = a, player2Id = b)))
        val backup = DataBackupRepository(db)
        // The export value supports equals, so it can be compared after the round trip. buildJson
        // serialises it along with the "test" label.
        val before = backup.export(BackupPayloadType.FULL)
        val json = backup.buildJson(BackupPayloadType.FULL, before, "test")

        // Closing, deleting the file and reopening gives an empty database at the same schema for
        // the import.
        db.close()
        ApplicationProvider.getApplicationContext<android.content.Context>().deleteDatabase("mivivex_database")
        db = open()
        val restore = DataBackupRepository(db)
        val parsed = restore.parse(json)
        assertEquals(BackupPayloadType.FULL, parsed.payloadType)
        // Each import returns what it added: 2 players, 1 match, and for tournaments a pair, 1
        // tournament to 1 match.
        assertEquals(2, restore.importPlayers(parsed))
        assertEquals(1, restore.importMatches(parsed))
        assertEquals(1 to 1, restore.importTournaments(parsed))
        // Re-exporting matches the original export, so nothing export covers changes on the round
        // trip.
        assertEquals(before, restore.export(BackupPayloadType.FULL))

        // Renaming "Bob" to "ann " in the JSON yields a name equal to "Ann" once trimmed and
        // compared without case.
        val twice = restore.parse(json.replace("\"Bob\"", "\"ann \""))
        assertEquals("Backup has duplicate player names. Give each player a unique name before importing.",
            assertThrows(IllegalArgumentException::class.java) { runBlocking { restore.importPlayers(twice) } }.message)
    }
}
