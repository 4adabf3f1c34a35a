/*
 * Builds a fresh MutableState with a fixed starting value on each call, choosing the value by
 * integer kind; the companion holds one ready factory per kind.
 */
package app.settings2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.settings.ScoringMode

// Creates the initial value for each saveable settings state.
class SettingsStateFactory(val kind: Int) : () -> MutableState<*> {
    /**
     * Kind 3, like any unmatched number, takes the else branch, so connectionState starts at
     * SettingsTab.STATUS.
     */
    override fun invoke(): MutableState<*> = when (kind) {
        0 -> mutableStateOf(InputMode2.REMOTE)
        1 -> mutableStateOf(false)
        2 -> mutableStateOf(ScoringMode.SCORING)
        else -> mutableStateOf(SettingsTab.STATUS)
    }

    companion object {
        val remoteState = SettingsStateFactory(0)
        val flagState = SettingsStateFactory(1)
        val scoringState = SettingsStateFactory(2)
        val connectionState = SettingsStateFactory(3)
    }
}
