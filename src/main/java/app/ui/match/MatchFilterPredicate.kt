/*
 * Supplies one-argument callbacks for match screens, with a fixed variant number choosing the
 * behaviour: building string keys, testing matches and break records, turning focus off, or
 * setting a content description. The generic invoke(Any?) casts its argument to the type that its
 * variant expects and then delegates to matchFilter, seedFilter or the FocusProperties overload
 * where needed. The companion object holds shared instances for variants 0 to 18. An argument of
 * the wrong type for the variant throws ClassCastException.
 */
package app.ui.match

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.mivivex.snooker.data.model.Match
import com.mivivex.snooker.data.model.TournamentMatch
import kotlin.jvm.internal.Lambda

class MatchFilterPredicate(@JvmField val variant: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Every branch sets canFocus to false, so variants 9, 10, 12 and 14 all make the element
     * unfocusable.
     */
    operator fun invoke(properties: FocusProperties) {
        when (variant) {
            9 -> {
                properties.canFocus = false
            }
            10 -> {
                properties.canFocus = false
            }
            12 -> {
                properties.canFocus = false
            }
            else -> {
                properties.canFocus = false
            }
        }
    }

    override fun invoke(value: Any?): Any? {
        return when (variant) {
            // Variant 0 ignores its argument and always returns null.
            0 -> null
            1 -> {
                // Builds a key from the match id, so id 42 gives readable-match-42.
                val match = value as ScoreboardBracketMatch
                "readable-match-" + match.id
            }
            2 -> {
                // Returns true only for ScoreAction instances and false for anything else,
                // including null.
                value is ScoreAction
            }
            3 -> {
                // A record for player 1 with 7 points gives P1:7.
                val record = value as BreakRecord
                "P" + record.playerNumber + ":" + record.points
            }
            4 -> {
                // Variants 4 and 5 share matchFilter, which branches on variant again to pick the
                // test.
                matchFilter(value as TournamentMatch)
            }
            5 -> {
                matchFilter(value as TournamentMatch)
            }
            6 -> {
                val match = value as Match
                // True once the match has an end time.
                match.endedAt != null
            }
            7 -> {
                seedFilter(value as BreakRecord)
            }
            8 -> {
                seedFilter(value as BreakRecord)
            }
            9 -> {
                invoke(value as FocusProperties)
                Unit
            }
            10 -> {
                invoke(value as FocusProperties)
                Unit
            }
            // Variants 11, 13, 15, 16 and 17 accept only a Number, and any other type throws; each
            // of them returns Unit.
            11 -> {
                (value as Number).toLong()
                Unit
            }
            12 -> {
                invoke(value as FocusProperties)
                Unit
            }
            13 -> {
                (value as Number).toLong()
                Unit
            }
            14 -> {
                invoke(value as FocusProperties)
                Unit
            }
            15 -> {
                (value as Number).toLong()
                Unit
            }
            16 -> {
                (value as Number).toLong()
                Unit
            }
            17 -> {
                (value as Number).toInt()
                Unit
            }
            else -> {
                (value as SemanticsPropertyReceiver).contentDescription = "Connection waiting indicator"
                // Reached by variant 18 and by any unlisted variant after the content description
                // has been set on the semantics receiver.
                Unit
            }
        }
    }

    /**
     * Variant 4 keeps matches that have no winner yet. Every other variant, which is 5 when
     * reached through invoke, keeps matches with both player slots filled, so a match with a null
     * player2Id fails.
     */
    fun matchFilter(match: TournamentMatch): Boolean {
        return when (variant) {
            4 -> {
                match.winnerPlayerId == null
            }
            else -> {
                match.player1Id != null && match.player2Id != null
            }
        }
    }

    /**
     * Variant 7 keeps records for player 1. Any other variant, which is 8 when reached through
     * invoke, keeps records for player 2.
     */
    fun seedFilter(record: BreakRecord): Boolean {
        return when (variant) {
            7 -> {
                record.playerNumber == 1
            }
            else -> {
                record.playerNumber == 2
            }
        }
    }

    /**
     * One shared instance per variant from 0 to 18; the only state each holds is its variant.
     */
    companion object {
        @JvmField val instance0 = MatchFilterPredicate(0)
        @JvmField val instance1 = MatchFilterPredicate(1)
        @JvmField val instance2 = MatchFilterPredicate(2)
        @JvmField val instance3 = MatchFilterPredicate(3)
        @JvmField val instance4 = MatchFilterPredicate(4)
        @JvmField val instance5 = MatchFilterPredicate(5)
        @JvmField val instance6 = MatchFilterPredicate(6)
        @JvmField val instance7 = MatchFilterPredicate(7)
        @JvmField val instance8 = MatchFilterPredicate(8)
        @JvmField val instance9 = MatchFilterPredicate(9)
        @JvmField val instance10 = MatchFilterPredicate(10)
        @JvmField val instance11 = MatchFilterPredicate(11)
        @JvmField val instance12 = MatchFilterPredicate(12)
        @JvmField val instance13 = MatchFilterPredicate(13)
        @JvmField val instance14 = MatchFilterPredicate(14)
        @JvmField val instance15 = MatchFilterPredicate(15)
        @JvmField val instance16 = MatchFilterPredicate(16)
        @JvmField val instance17 = MatchFilterPredicate(17)
        @JvmField val instance18 = MatchFilterPredicate(18)
    }
}
