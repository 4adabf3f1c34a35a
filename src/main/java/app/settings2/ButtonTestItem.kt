/*
 * Renders one settings list row with two action buttons and, on request, a live readout of the
 * last detected key. All of the row's changeable state comes in as MutableState objects owned
 * outside this class. Reading and writing them here recomposes the row and informs their owner.
 * The test button only flips testingButtonsState, and that flag decides whether the readout is
 * drawn. The reset button calls onResetClick and then raises resetLocalInputState. This class
 * never sets that flag back to false.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RestartAlt
import androidx.compose.material.icons.outlined.TouchApp
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tvimage.AppButton
import app.tvimage.Border
import app.tvimage.Muted
import text.template.AppText
import app.settings2.InputMode2 as InputMode

class ButtonTestItem(
    private val settings: SettingsUiState,
    private val testingButtonsState: MutableState<Boolean>,
    private val onResetClick: () -> Unit,
    private val localInputMode: MutableState<InputMode>,
    private val resetLocalInputState: MutableState<Boolean>,
) {
    /** The settings state this item shows; StateValueCallback hands it to its callback. */
    val model: SettingsUiState get() = settings

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Delegating to the MutableState means each toggle writes straight into the shared state,
        // and the read below subscribes this composable to it.
        var testingButtons by testingButtonsState
        Divider(color = Border)
        Spacer(Modifier.height(16.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            AppButton(
                text = if (testingButtons) "Hide button test" else "Test a button",
                onClick = { testingButtons = !testingButtons },
                icon = Icons.Outlined.TouchApp,
            )
            // The label follows localInputMode: REMOTE gives "Reset remote defaults", and any
            // other mode gives the keyboard label. On click, onResetClick runs before the flag is
            // set to true, so whoever watches the flag sees it only after the callback has
            // returned.
            AppButton(
                text = if (localInputMode.value == InputMode.REMOTE) {
                    "Reset remote defaults"
                } else {
                    "Reset keyboard defaults"
                },
                onClick = {
                    onResetClick()
                    resetLocalInputState.value = true
                },
                icon = Icons.Outlined.RestartAlt,
            )
        }

        // The readout is drawn only while testing. A null key name falls back to "Press a button"
        // and a null code to a dash, so name null with code 42 shows "Last input: Press a button
        // ·  Key code: 42".
        if (testingButtons) {
            Spacer(Modifier.height(16.dp))
            AppText(
                text = "Last input: ${settings.lastDetectedKeyName ?: "Press a button"}  ·  Key code: ${settings.lastDetectedKeyCode ?: "—"}",
                style = MaterialTheme.typography.bodyMedium,
                color = Muted,
            )
        }
        Spacer(Modifier.height(12.dp))
        AppText(
            text = "Back, Home, arrows, OK, Enter and Menu stay available for navigation.",
            style = MaterialTheme.typography.bodySmall,
            color = Muted,
        )
    }
}
