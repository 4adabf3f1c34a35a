/*
 * Exercises LiveMatchViewModel as ScoreboardViewModelFactory builds it over a named Room database,
 * the app's repositories and a TabletSessionManager, and drives the ScoreCell composable with
 * remote keys. startFrame creates two players, queues them with queueSync and waits until the
 * second is seated. settle pumps the main looper, polling every 10 ms up to 500 times, until a
 * condition holds. The tests cover pots, fouls and undo, queue names that follow renamed players,
 * a cleared table saved once, remote key mapping with the foul and add-queue popups, and a level
 * frame whose winner is picked from a popup. close clears the view model store and restores the
 * remote mapping and table size that tests change in settings.
 */
package app.ui.match

import android.os.Looper
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.repository.LiveMatchSnapshotRepository
import app.repository.MatchRepository
import app.repository.PlayerRepository
import app.repository.SettingsRepository
import app.repository.TournamentRepository
import app.settings.AppPreferences
import app.sync.TabletSessionManager
import com.mivivex.snooker.data.local.MiviVexDatabase
import kotlinx.coroutines.runBlocking
import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.pressKey
import app.util2.Limit
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.RemoteMappingAction
import com.mivivex.snooker.data.model.ScoreboardDisplayResolution
import com.mivivex.snooker.data.model.SnookerTableSize
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The live match as ScoreboardViewModelFactory builds it over the app's repositories. */
@RunWith(AndroidJUnit4::class)
class LiveMatchTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val db = Room.databaseBuilder(context, MiviVexDatabase::class.java, "mivivex_database").build()
    private val players = PlayerRepository(db.playerDao()) { true }
    private val matches = MatchRepository(db.matchDao())
    @get:Rule
    val compose = createComposeRule()
    private val settings = SettingsRepository(AppPreferences(context))
    private val tournaments = TournamentRepository(db.tournamentDao(), db.tournamentMatchDao(), db)
    private val store = ViewModelStore()
    /**
     * Taken from store, so store.clear in close clears this view model.
     */
    private val vm: LiveMatchViewModel = ViewModelProvider.create(
        store,
        ScoreboardViewModelFactory(
            matches, players, tournaments,
            LiveMatchSnapshotRepository(db.snapshotDao()) { true }, settings,
            TabletSessionManager(context, tournaments), { true }, { true }, { false },
        ),
    )[LiveMatchViewModel::class.java]

    // The database stays open: a snapshot save of the cleared view model may still be running.
    @After
    fun close() {
        store.clear()
        // Settings outlive each test, so the red remote key is unmapped again.
        runBlocking { settings.setRemoteMapping(RemoteMappingAction.RED, null) }
        // Puts the table size back after the test that sets 10ft.
        runBlocking { settings.setTableSize(SnookerTableSize.FT12.rawValue) }
    }

    /**
     * Each round runs all pending main-looper work and then checks until; after 500 rounds of 10
     * ms it fails, printing the current state.
     */
    private fun settle(until: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
        error("not reached: ${vm.stateFlow.value}")
    }

    private fun startFrame(): Pair<Long, Long> {
        // Ann is created first and Bob second, so the pair is ordered player1, player2.
        val ids = runBlocking { players.createPlayer("Ann", null) to players.createPlayer("Bob", null) }
        vm.queueSync(ids.first, ids.second)
        // Seating is confirmed once player2 is set; before that the state may still be empty.
        settle { vm.stateFlow.value.player2 != null }
        return ids
    }

    @Test
    fun potsFoulsAndUndo() {
        startFrame()
        // A red (1) then its black (7) give player 1 a score and break of 8.
        vm.recordBallForActive(BallColor.RED)
        vm.recordBallForActive(BallColor.BLACK)
        vm.recordBallForActive(BallColor.BLACK) // not on: a red comes first
        var s = vm.stateFlow.value
        // 14 reds remain at red plus black (8 each), plus 27 for the colours: 14 × 8 + 27 = 139
        // still available toward 147.
        assertEquals(listOf(8, 0, 8, 14 * 8 + 27), listOf(s.player1Score, s.player2Score, s.currentBreakPlayer1, s.pointsLeftToScore147))
        // A foul goes to the opponent and ends the break.
        vm.applyFoul(5)
        s = vm.stateFlow.value
        // The 5 foul points go to player 2, the break resets to 0 and player 2 becomes active.
        assertEquals(listOf(8, 5, 0, 2), listOf(s.player1Score, s.player2Score, s.currentBreakPlayer1, s.activePlayerNumber))
        // The break of 8 ended by the foul is kept as the single history entry.
        assertEquals(listOf(BreakRecord(1, 8, 1)), s.breakHistory)
        // Undoing the foul restores both scores, the 8 break and player 1 at the table.
        vm.undoLastAction()
        s = vm.stateFlow.value
        assertEquals(listOf(8, 0, 8, 1), listOf(s.player1Score, s.player2Score, s.currentBreakPlayer1, s.activePlayerNumber))
        // Two entries remain, the red and the black; the refused black added none.
        assertEquals(2, vm.actionHistory.size)
    }

    @Test
    fun savedPlayersReachTheQueueUnderTheirNames() {
        startFrame()
        val cy = runBlocking { players.createPlayer("Cy", null) }
        // The new player must appear in availablePlayers before it can be queued.
        settle { vm.stateFlow.value.availablePlayers.any { (it as Player).id == cy } }
        vm.addQueuePlayer(cy)
        settle { vm.stateFlow.value.queuePlayerNames == listOf("Cy") }
        runBlocking { players.updatePlayer(players.getPlayerById(cy)!!.copy(name = "Cyril")) }
        // The queue shows the renamed player's current name, not the name held when it was queued.
        settle { vm.stateFlow.value.queuePlayerNames == listOf("Cyril") }
    }

    @Test
    fun clearingTheTableEndsTheFrameAndSavesItOnce() {
        val (ann, _) = startFrame()
        // Fifteen reds are removed without scoring, so only the colours in order remain.
        repeat(15) { vm.recordRedHidden() }
        vm.recordBallForActive(BallColor.GREEN) // not on: yellow first
        listOf(BallColor.YELLOW, BallColor.GREEN, BallColor.BROWN, BallColor.BLUE, BallColor.PINK, BallColor.BLACK)
            .forEach(vm::recordBallForActive)
        // Waiting for savedMatchId ensures the frame was written before the repository is read.
        settle { vm.stateFlow.value.savedMatchId != null }
        val s = vm.stateFlow.value
        assertTrue(s.isFinished)
        // 2+3+4+5+6+7 = 27, and Ann, who potted them all, wins.
        assertEquals(27 to ann, s.player1Score to s.winnerPlayer?.id)
        vm.handleShotEnd(2, false, false) // already finished: no second save
        // One looper pass gives any second save a chance to run before the count below.
        settle { true }
        val saved = runBlocking { matches.allMatches() }
        // Exactly one saved match, for this frame and won by Ann.
        assertEquals(listOf(s.frameId to ann), saved.map { it.frameId to it.winnerPlayerId })
        // The clearance is one break of 27.
        assertEquals(listOf(BreakRecord(1, 27, 1)), s.breakHistory)
    }

    /** The scoreboard composed directly (the route waits behind the licence gate). */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun remoteKeyFromSettingsScoresAndThePopupsTakeTheDpad() {
        startFrame()
        val cy = runBlocking { players.createPlayer("Cy", null) }
        settle { vm.stateFlow.value.availablePlayers.any { (it as Player).id == cy } }
        // Maps the red action to the R key in settings; the next line reads it back as the code
        // passed to ScoreCell.
        runBlocking { settings.setRemoteMapping(RemoteMappingAction.RED, AndroidKeyEvent.KEYCODE_R) }
        val red = runBlocking { settings.preferences().remoteRedKeyCode.first() }
        compose.setContent {
            val s = vm.stateFlow.collectAsState().value
            // The red key from settings, A and F fill three of the key slots: R pots a red, F
            // opens the foul popup and A the add-to-queue popup. The starter limit applies.
            ScoreCell(
                s, red, null, null, null, AndroidKeyEvent.KEYCODE_A, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, AndroidKeyEvent.KEYCODE_F, null, null, null,
                vm::setActivePlayer, vm::recordBallForActive, vm::applyFoul, vm::recordFreeBall, vm::recordRedHidden, vm::undoLastAction,
                vm::switchPlayer, vm::startNextFrame, {}, { vm.handleShotEnd(it, false, false) }, { vm.handleShotEnd(it, true, false) },
                { vm.handleShotEnd(it, false, true) }, vm::addQueuePlayer, vm::addGuestPlayer, vm::removeQueueEntry, vm::moveQueue,
                Limit.STARTER, "00:00", "12:00", "1234", "Live", "Table 1", SnookerTableSize.FT12, ScoreboardDisplayResolution.HD_720,
            )
        }
        compose.onRoot().performKeyInput { pressKey(Key.R) }
        compose.waitForIdle()
        // R pots a red for active player 1, giving a score of 1.
        assertEquals(1, vm.stateFlow.value.player1Score)
        // The foul popup: left moves from 4 points to 7, centre confirms; the opponent gets them.
        compose.onRoot().performKeyInput { pressKey(Key.F) }
        compose.onNodeWithText("FOUL POINTS").performKeyInput { pressKey(Key.DirectionLeft) }
        compose.onNodeWithText("FOUL POINTS").performKeyInput { pressKey(Key.DirectionCenter) }
        compose.waitForIdle()
        assertEquals(1 to 7, vm.stateFlow.value.player1Score to vm.stateFlow.value.player2Score)
        // The add-queue popup of the starter scoreboard: centre queues the highlighted saved player.
        compose.onRoot().performKeyInput { pressKey(Key.A) }
        // Cy is the only saved player not seated, so Cy is the one highlighted.
        compose.onNodeWithText("ADD TO QUEUE").performKeyInput { pressKey(Key.DirectionCenter) }
        settle { vm.stateFlow.value.queuePlayerNames == listOf("Cy") }
    }

    /**
     * A level frame ended from the remote: END ALL GAMES, GO HOME asks SELECT WINNER; the chosen
     * player wins the saved frame (on the table size set in settings), and the full scoreboard
     * shows the all-time records of the saved frames.
     */
    @OptIn(ExperimentalTestApi::class)
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    @Test
    fun aLevelFrameGoesToTheChosenWinnerAndTheAllTimeRecordsShow() {
        // The saved frame should take this size from settings, not the FT12 passed to ScoreCell.
        runBlocking { settings.setTableSize("10ft") }
        // The view model must have picked up 10ft before the frame starts.
        settle { vm.tableSize == "10ft" }
        val (_, bob) = startFrame()
        // One red for each player leaves the frame level at 1–1.
        vm.recordBallForActive(BallColor.RED)
        vm.switchPlayer()
        vm.recordBallForActive(BallColor.RED)
        compose.setContent {
            // E fills one key slot and opens the END ALL GAMES popup; the club limit gives the
            // full scoreboard.
            ScoreCell(
                vm.stateFlow.collectAsState().value, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, AndroidKeyEvent.KEYCODE_E, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                vm::setActivePlayer, vm::recordBallForActive, vm::applyFoul, vm::recordFreeBall, vm::recordRedHidden, vm::undoLastAction,
                vm::switchPlayer, vm::startNextFrame, {}, { vm.handleShotEnd(it, false, false) }, { vm.handleShotEnd(it, true, false) },
                { vm.handleShotEnd(it, false, true) }, vm::addQueuePlayer, vm::addGuestPlayer, vm::removeQueueEntry, vm::moveQueue,
                Limit.CLUB, "00:00", "12:00", "1234", "Live", "Table 1", SnookerTableSize.FT12, ScoreboardDisplayResolution.HD_720,
            )
        }
        compose.onRoot().performKeyInput { pressKey(Key.E) }
        compose.onNodeWithText("END ALL GAMES").performKeyInput { pressKey(Key.DirectionCenter) }
        compose.waitForIdle()
        // Right moves from the first player to Bob, and centre picks him.
        compose.onNodeWithText("SELECT WINNER").performKeyInput { pressKey(Key.DirectionRight); pressKey(Key.DirectionCenter) }
        // The all-time records update only after the frame is saved with Bob as winner.
        settle { vm.stateFlow.value.allTimeMostWinsPlayerName == "Bob" }
        // The only saved match carries the 10ft set in settings.
        assertEquals(bob to "10ft", vm.stateFlow.value.winnerPlayer?.id to runBlocking { matches.allMatches().single().tableSize })
        // The records sit below the fold, so the adaptive scoreboard is scrolled until Bob's break
        // of 1 shows.
        compose.onNodeWithTag("adaptive-scoreboard").performScrollToNode(hasText("Highest break · Bob 1"))
        compose.onNodeWithText("Most wins · Bob 1").assertExists()
    }
}
