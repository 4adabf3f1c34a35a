/*
 * Shows one fixed line of settings dialog text chosen by variant. 0 is the unlock title in
 * headline-small style, 1 to 3 are the password label and the club-release question and warning,
 * and every other value is the reset-assignments question.
 */
package app.settings2

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import text.template.AppText

internal class SettingsTextComposables(private val variant: Int) {
    @Composable
    fun Content() {
        when (variant) {
            0 -> AppText.Text("Unlock Settings", style = MaterialTheme.typography.headlineSmall)
            1 -> AppText.Text("Settings password")
            2 -> AppText.Text("Release club connection?")
            3 -> AppText.Text("Only release this TV when moving it to a different club tablet. Existing games and players are kept. The pair code will change.")
            else -> AppText.Text("Reset button assignments?")
        }
    }
}
