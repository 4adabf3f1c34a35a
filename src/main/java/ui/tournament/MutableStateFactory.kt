/*
 * Builds a new MutableState each time it is invoked: kind 0 starts at TournamentFilter.ALL, and
 * every other kind, as in searchFactory, starts as a String.
 */
package ui.tournament

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class MutableStateFactory(private val kind: Int) : () -> MutableState<*> {
    companion object Factories {
        val filterFactory = MutableStateFactory(0)
        val searchFactory = MutableStateFactory(1)
    }

    override fun invoke(): MutableState<*> = when(kind) {
        0 -> mutableStateOf(TournamentFilter.ALL)
        else -> mutableStateOf("")
    }
}
