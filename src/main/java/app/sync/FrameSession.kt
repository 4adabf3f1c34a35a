package app.sync

import com.mivivex.snooker.data.model.LiveMatchSnapshot
import com.mivivex.snooker.data.model.Player

/**
 * The TV scoreboard's side of a table session (ScoreboardFrameHandler): the session manager asks
 * it whether a frame may still change, and tells it when a frame is activated, committed or
 * cleared, or when the players of the current frame are replaced.
 */
interface FrameSession {
    fun isCurrentFrame(frame: String): Boolean

    fun activateFrame(frame: String)

    fun commitFrame(frame: String)

    fun createSnapshot(frame: TabletQuickMatchSession, player1: Player, player2: Player): LiveMatchSnapshot?

    fun clearFrame(frame: String)
}
