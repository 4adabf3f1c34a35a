/*
 * Runs as a no-argument action over three shared state holders, with kind picking the behaviour.
 * Kind 0 clears the input and error and locks, kind 1 clears them and unlocks, and any other kind
 * checks the entered password.
 */
package app.ui.match

import androidx.compose.runtime.MutableState

class DialogActions(
    val passwordInput: MutableState<Any?>,
    val isAuthed: MutableState<Any?>,
    val errorMessage: MutableState<Any?>,
    val kind: Int,
) : Function0<Unit> {

    /**
     * Every branch calls the same perform, which switches on kind itself, so invoke adds no
     * behaviour of its own.
     */
    override fun invoke() {
        when (kind) {
            0 -> perform()
            1 -> perform()
            else -> perform()
        }
    }

    private fun perform() {
        when (kind) {
            0 -> {
                passwordInput.value = false
                isAuthed.value = false
                errorMessage.value = ""
            }
            1 -> {
                passwordInput.value = false
                isAuthed.value = true
                errorMessage.value = ""
            }
            else -> {
                // On a match the settings unlock and the error is null.
                errorMessage.value = if (passwordInput.value == "PASSWORD_PLACEHOLDER") {
                    isAuthed.value = true
                    null
                } else "Invalid password"
            }
        }
    }
}
