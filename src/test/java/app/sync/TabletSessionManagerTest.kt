/*
 * Runs TabletSessionManager over an in-memory database with a FrameSession stub that records
 * committed frame ids, and follows one frame through its life. startFrame seats players 1 and 2
 * with 3 and 4 queued. finishSession with winner 2 commits that frame, and the new state gets a
 * fresh frame id. A result for the old frame is ignored, and a second manager on the same context
 * reads the same state back. clear ends the session while lastSession keeps its match ids and sets
 * an end time.
 */
package app.sync

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.repository.TournamentRepository
import com.mivivex.snooker.data.local.MiviVexDatabase
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mivivex.snooker.data.model.LiveMatchSnapshot
import com.mivivex.snooker.data.model.Player
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class TabletSessionManagerTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, MiviVexDatabase::class.java).build()
    private val tournaments = TournamentRepository(db.tournamentDao(), db.tournamentMatchDao(), db)

    @After
    fun close() = db.close()

    @Test
    fun winnerStaysOnTheQueueAdvancesAndTheSessionSurvivesARestart() = runBlocking {
        val sessions = TabletSessionManager(context, tournaments)
        val committed = mutableListOf<String>()
        // Every frame counts as current, only commitFrame records anything, and no snapshot is
        // made.
        sessions.frameSession = object : FrameSession {
            override fun isCurrentFrame(frame: String) = true
            override fun activateFrame(frame: String) {}
            override fun commitFrame(frame: String) { committed += frame }
            override fun createSnapshot(frame: TabletQuickMatchSession, player1: Player, player2: Player): LiveMatchSnapshot? = null
            override fun clearFrame(frame: String) {}
        }
        sessions.startFrame(1L, 2L, listOf(3L, 4L), "frame-0000000001")
        // Player 2 wins the current frame, which is saved as match 10.
        sessions.finishSession(2L, false, 10L, "frame-0000000001")
        assertEquals(listOf("frame-0000000001"), committed)
        val next = sessions.state.value
        assertNotEquals("frame-0000000001", next.frameId)
        // Queue head 3 is seated as player1 and winner 2 as player2, while 4 stays queued.
        assertEquals(listOf(3L, 2L, listOf(4L)), listOf(next.player1Id, next.player2Id, next.queuePlayerIds))
        // The match id passed to finishSession is kept on the session.
        assertEquals(listOf(10L), next.completedMatchIds)

        // A result for a frame that is no longer current changes nothing.
        sessions.finishSession(3L, false, 11L, "frame-0000000001")
        assertEquals(next, sessions.state.value)

        // "session_json" brings the same session back after a restart.
        val restarted = TabletSessionManager(context, tournaments)
        assertEquals(next, restarted.state.value)

        restarted.clear()
        assertFalse(restarted.state.value.isActive)
        assertEquals(listOf(10L), restarted.lastSession.matchIds)
        // clear stamps an end time on the last session.
        assertTrue(restarted.lastSession.sessionEndedAt != null)
    }
}
