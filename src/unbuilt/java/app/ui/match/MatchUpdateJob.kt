/*
 * Invoking the job passes its match and its from and until values to owner.updateMatch.
 */
package app.ui.match

internal class MatchUpdateJob(private val owner: MatchViewModel, private val match: MatchState, private val from: Long, private val until: Long) {
    suspend operator fun invoke() {
        owner.updateMatch(match, from, until)
    }
}
