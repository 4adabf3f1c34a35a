/*
 * Maps a network interface to a sequence of its addresses, or a match to a sequence of its two
 * player ids, depending on the integer kind. The five shared instances differ only in kind, so
 * callers cast the result to the sequence type they need.
 */
package app.sync

import java.util.Collections

/** Maps a network interface to its addresses or a match to its two player ids, depending on [kind]. */
class SelectorFunction(private val kind: Int) : (Any?) -> Any? {
    companion object {
        @JvmField val addressesFirst = SelectorFunction(0)
        @JvmField val addressesSecond = SelectorFunction(1)
        @JvmField val playersFirst = SelectorFunction(2)
        @JvmField val playersSecond = SelectorFunction(3)
        @JvmField val playersThird = SelectorFunction(4)
    }

    /**
     * Kinds 0 and 1 expect an interface and every other kind a match, so a null or mismatched
     * argument makes the cast throw.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> interfaceAddresses(p1 as java.net.NetworkInterface)
        1 -> interfaceAddresses(p1 as java.net.NetworkInterface)
        2 -> playerIds(p1 as com.mivivex.snooker.data.model.Match)
        3 -> playerIds(p1 as com.mivivex.snooker.data.model.Match)
        else -> playerIds(p1 as com.mivivex.snooker.data.model.Match)
    }

    private fun interfaceAddresses(ni: java.net.NetworkInterface): Sequence<java.net.InetAddress> =
        Collections.list(ni.inetAddresses).asSequence()

    /**
     * Both ids are nullable, and a missing player gives a null element that is not filtered here.
     */
    private fun playerIds(match: com.mivivex.snooker.data.model.Match): Sequence<Long?> =
        sequenceOf(match.player1Id, match.player2Id)
}
