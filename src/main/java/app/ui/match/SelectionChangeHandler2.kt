/*
 * Handles a picked index by storing it in selected, routing it to one of three callbacks according
 * to the current phase, and then setting dismiss to false.
 */
package app.ui.match

import androidx.compose.runtime.MutableState

class SelectionChangeHandler2(
    private val onFirst: (Int) -> Unit,
    private val onSecond: (Int) -> Unit,
    private val onThird: (Int) -> Unit,
    private val selected: MutableState<Int?>,
    private val phase: MutableState<SelectionPhase>,
    private val dismiss: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        selected.value = index
        when (phase.value) {
            SelectionPhase.FIRST -> onFirst(index)
            // Only the second phase converts the index with toPlayerIndex before passing it on.
            SelectionPhase.SECOND -> onSecond(index.toPlayerIndex())
            SelectionPhase.THIRD -> onThird(index)
        }
        dismiss.value = false
    }
}
