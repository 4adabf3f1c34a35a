/*
 * Renders the status and buttons for one key-mapping row, driven by whether a new key is being
 * captured. When not assigning, the current key shows as a check-marked chip, or muted "Not
 * assigned" text when none is set. The main button either starts or cancels capture, and Clear
 * fires onClear.
 */
package app.settings2

import android.view.KeyEvent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Keyboard
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.tvimage.AppColors
import text.template.AppText

@Composable
internal fun MappingRowButtons(
    mapping: MappingRowInfo,
    assigning: Boolean,
    onCancel: () -> Unit,
    onAssign: () -> Unit,
    onClear: () -> Unit,
) {
    val keyCode = mapping.keyCode
    when {
        // While assigning, the status slot renders nothing.
        assigning -> Unit
        // Strips the platform prefix and underscores, so KEYCODE_DPAD_CENTER shows as "DPAD
        // CENTER".
        keyCode != null -> KeyChip(
            KeyEvent.keyCodeToString(keyCode).removePrefix("KEYCODE_").replace('_', ' '),
            icon = Icons.Outlined.Check,
        )
        else -> AppText(
            "Not assigned",
            color = AppColors.muted,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    // Test tags embed the action name, so every row's buttons can be found separately in tests.
    AppActionButton(
        text = if (assigning) "Cancel" else if (keyCode != null) "Reassign" else "Assign",
        onClick = if (assigning) onCancel else onAssign,
        modifier = Modifier.testTag("assign-${mapping.action.name}"),
        selected = assigning,
        icon = if (assigning) Icons.Outlined.Close else Icons.Outlined.Keyboard,
    )
    // Clear is disabled when no key is set or a capture is in progress.
    AppActionButton(
        text = "Clear",
        onClick = onClear,
        modifier = Modifier.testTag("clear-${mapping.action.name}"),
        enabled = keyCode != null && !assigning,
    )
}
