package app.sync

import com.mivivex.snooker.data.model.Match

// Scored matches whose business-day label for the given round and stage equals the name.
internal suspend fun LanSyncServer.filteredMatchesCoroutine(round: Int, stage: Int, name: String): List<Match> {
    // Unscored matches are dropped before labelling; a null label never equals name; ascending id
    // keeps the order stable.
    return matchRepository.matchDao.getAllMatches().filter { isScored(it) }.filter { businessDayDate(matchStartedAt(it), round, stage) == name }.sortedBy { it.id }
}
