package app.ui.match

import androidx.compose.runtime.MutableState

/**
 * One callback whose effect depends on kind: 0 and 1 reset the dialog fields, and any other kind
 * checks the input.
 */
class DialogActions(
    val passwordInput: MutableState<Any?>,
    val dialogVisible: MutableState<Any?>,
    val errorMessage: MutableState<Any?>,
    val kind: Int,
) : Function0<Unit> {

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
                dialogVisible.value = false
                errorMessage.value = ""
            }
            1 -> {
                passwordInput.value = false
                dialogVisible.value = true
                errorMessage.value = ""
            }
            else -> {
                // On a match the dialog stays visible and the error is null.
                errorMessage.value = if (passwordInput.value == "PASSWORD_PLACEHOLDER") {
                    dialogVisible.value = true
                    null
                } else "Invalid password"
            }
        }
    }
}
