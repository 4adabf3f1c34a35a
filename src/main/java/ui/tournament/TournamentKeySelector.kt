/*
 * Maps lazy-list arguments according to a fixed integer kind, and keeps one shared instance per
 * kind in the companion so callers reuse them.
 */
package ui.tournament

import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch

// Item key / content type selectors for the lazy lists, plus a no-op id consumer.
class TournamentKeySelector(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kinds 0 and 2 cast the argument and return its id, and kinds 1 and 3 return null. Any other
     * kind converts the argument to Long, discards it and returns Unit. A mismatched argument type
     * throws at the cast.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> (arg as TournamentMatch).id
        1 -> null
        2 -> (arg as Tournament).id
        3 -> null
        else -> {
            (arg as Number).toLong()
            Unit
        }
    }

    companion object {
        val matchIdKey: TournamentKeySelector = TournamentKeySelector(0)

        val matchNullKey: TournamentKeySelector = TournamentKeySelector(1)

        val tournamentIdKey: TournamentKeySelector = TournamentKeySelector(2)

        val tournamentNullKey: TournamentKeySelector = TournamentKeySelector(3)

        val longConsumerKey: TournamentKeySelector = TournamentKeySelector(4)
    }
}
