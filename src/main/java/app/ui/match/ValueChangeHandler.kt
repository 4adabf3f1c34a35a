/*
 * Passes a numeric value on to a callback, then clears a shared flag. Mode 0 narrows the value to
 * Int; any other mode widens it to Long.
 */
package app.ui.match

import androidx.compose.runtime.MutableState

class ValueChangeHandler(
    private val callback: (Any?) -> Unit,
    private val state: MutableState<Boolean>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null or non-Number value fails the cast. Example: 3.9 becomes 3.
                callback((value as Number).toInt())
                state.value = false
            }

            else -> {
                callback((value as Number).toLong())
                state.value = false
            }
        }
    }
}
