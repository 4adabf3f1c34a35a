/*
 * Wraps the server's isScored check as a match filter function.
 */
package app.sync

import com.mivivex.snooker.data.model.Match

internal class TrackableMatchPredicate(
    private val service: LanSyncServer,
) {
    fun checkTrackable(match: Match): Boolean = service.isScored(match)
}
