/*
 * Keeps the twelve arguments of the settings screen and hands them to TvSettingsContent when
 * invoked. Because invoke is composable, the screen is composed where the wrapper is called and
 * recomposes with its caller.
 */
package app.settings2

import androidx.compose.runtime.Composable
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType

class TvSettingsContentRecompose(
    private val uiState: SettingsUiState,
    private val connectionInfo: TvConnectionInfo,
    private val onBack: () -> Unit,
    private val onUpdate: (SettingsUiState) -> Unit,
    private val onSelectSection: (SettingsSection) -> Unit,
    private val onItemChange: (SettingsItem, String) -> Unit,
    private val onItemAction: (SettingsItem, EditState) -> Unit,
    private val onOpenSection: () -> Unit,
    private val onConfirmReset: () -> Unit,
    private val onKeyEvent: (Key, KeyEventType) -> Boolean,
    private val onConfirmChange: () -> Unit,
    private val onCancelChange: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // The arguments go in the same order they are declared, with no change or defaults added.
        TvSettingsContent(
            uiState,
            connectionInfo,
            onBack,
            onUpdate,
            onSelectSection,
            onItemChange,
            onItemAction,
            onOpenSection,
            onConfirmReset,
            onKeyEvent,
            onConfirmChange,
            onCancelChange
        )
    }
}
