/*
 * Works as a no-argument callback that writes a fixed value, chosen by index, into a shared
 * nullable Boolean state. Indices 9, 10, 21 and 22 set true, 20 flips the current value, 11, 13,
 * 14, 15, 25 and every unlisted index clear it to null, and all the others set false.
 */
package app.ui.match

import androidx.compose.runtime.MutableState

class StateResetAction(
    private val state: MutableState<Boolean?>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> state.value = false
            1 -> state.value = false
            2 -> state.value = false
            3 -> state.value = false
            4 -> state.value = false
            5 -> state.value = false
            6 -> state.value = false
            7 -> state.value = false
            8 -> state.value = false
            9 -> state.value = true
            10 -> state.value = true
            11 -> state.value = null
            12 -> state.value = false
            13 -> state.value = null
            14 -> state.value = null
            15 -> state.value = null
            16 -> state.value = false
            17 -> state.value = false
            // Throws NullPointerException when the state currently holds null.
            20 -> state.value = !state.value!!
            22 -> state.value = true
            21 -> state.value = true
            18 -> state.value = false
            19 -> state.value = false
            23 -> state.value = false
            24 -> state.value = false
            25 -> state.value = null
            else -> state.value = null
        }
    }
}
