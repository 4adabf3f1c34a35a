/*
 * Holds fifteen shared instances of one factory class that differ only by an integer kind. Each
 * call either returns Unit or builds a brand-new Compose mutable state, so a caller that needs one
 * lasting holder must keep or remember the first result.
 */
package app.ui.navigation

import androidx.compose.runtime.mutableStateOf

// Some kinds create an initial state holder, the others are no-op callbacks
private class StateFactory(private val kind: Int) : () -> Any {
    companion object {
        val NO_OP = StateFactory(0)
        val BOOLEAN_FALSE = StateFactory(1)
        val EMPTY_STRING = StateFactory(2)
        val NULL_VALUE = StateFactory(3)
        val NO_OP_ALT = StateFactory(4)
        val NO_OP_EXTRA = StateFactory(5)
        val NO_OP_MORE = StateFactory(6)
        val NO_OP_FURTHER = StateFactory(7)
        val NO_OP_OTHER = StateFactory(8)
        val NO_OP_LAST = StateFactory(9)
        val NULL_VALUE_ALT = StateFactory(10)
        val UNIT_VALUE = StateFactory(11)
        val UNIT_VALUE_ALT = StateFactory(12)
        val BOOLEAN_FALSE_ALT = StateFactory(13)
        val LONG_ZERO = StateFactory(14)
    }

    /**
     * Kinds 1 and 13 give the same false state, and 3 and 10 the same null state; the else branch
     * catches 14 and any kind outside 0..14, giving a Long zero state.
     */
    override fun invoke(): Any =
        when (kind) {
            0, in 4..9, 11, 12 -> Unit
            1 -> mutableStateOf(false)
            2 -> mutableStateOf("")
            3, 10 -> mutableStateOf(null)
            13 -> mutableStateOf(false)
            else -> mutableStateOf(0L)
        }
}
