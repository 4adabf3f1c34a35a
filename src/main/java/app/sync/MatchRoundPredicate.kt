/*
 * A reusable function object that labels a match with its business-day date for a fixed round and
 * stage, computed from its start time; the label may be null.
 */
package app.sync

import com.mivivex.snooker.data.model.Match

internal class MatchRoundPredicate(private val repository: LanSyncServer, private val round: Int, private val stage: Int) :
    (Match) -> String? {
    override fun invoke(match: Match): String? {
        return repository.businessDayDate(repository.matchStartedAt(match), round, stage)
    }
}
