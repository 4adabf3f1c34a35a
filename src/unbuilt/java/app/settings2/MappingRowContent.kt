/*
 * Draws a TV settings screen in Compose, with a row of tab buttons that switches between a
 * connection panel and a key-mapping panel. SettingsScreen reads the live server status and
 * display state from the shared app instance and packs them into a ConnectionInfo. It then hands
 * that, the UI state and the callbacks to TvSettingsContent. TvSettingsContent holds the selected
 * tab, the input mode and the dialog flags, and routes every key event through the caller's
 * handler together with the current input mode. For each RemoteMappingAction it builds a
 * MappingRow, using newMappingState to choose the key code for the active mode.
 */
package app.settings2

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import app.datastore.ReleaseConnectionAction
import app.tvimage.AppColors
import app.tvimage.AppComponents
import app.tvimage.AppTheme
import app.tvimage.LocalDimens
import app.util.AppUtils

import com.mivivex.snooker.MiviVexApp
import com.mivivex.snooker.data.model.RemoteMappingAction

@Composable
fun SettingsScreen(
    uiState: SettingsUiState,
    onNavigateBack: () -> Unit,
    onSetTableSize: (Int) -> Unit,
    onSetScoreboardDisplayResolution: (String) -> Unit,
    onSetLanguage: (String) -> Unit,
    onBeginAssignment: (InputMode2, RemoteMappingAction) -> Unit,
    onClearAssignment: (InputMode2, RemoteMappingAction) -> Unit,
    onResetRemoteMappings: () -> Unit,
    onResetKeyboardMappings: () -> Unit,
    onMappingKeyEvent: (InputMode2, KeyEvent) -> Boolean,
    onExportPlayers: (Uri) -> Unit,
    onExportTournaments: (Uri) -> Unit,
    onExportAll: (Uri) -> Unit,
    onImportPlayers: (Uri) -> Unit,
    onImportTournaments: (Uri) -> Unit,
    onImportAll: (Uri) -> Unit,
    onCancelAssignment: () -> Unit = {},
) {
    // The server and the display come from the shared app instance, not from uiState, so the
    // connection details live outside SettingsUiState and are read on every composition.
    val app: MiviVexApp = AppUtils.appInstance
    val remoteServer = app.remoteServer
    // Collecting as state recomposes the screen whenever the server status or display state
    // changes.
    val status by remoteServer.status.collectAsState()
    val displayState by app.scoreboardDisplay.state.collectAsState()
    // Arguments are positional: status, port, address, whether a PIN is set (any non-empty pin
    // counts) and whether the scoreboard display reports a connection. A new ConnectionInfo is
    // built each time the status or the display state recomposes this function.
    val connection = ConnectionInfo(
        status,
        remoteServer.port,
        remoteServer.address,
        remoteServer.pin.isNotEmpty(),
        displayState.isConnected,
    )
    // The release action is passed where a () -> Unit is expected, so the connection tab calls it
    // directly as its button's click handler.
    TvSettingsContent(
        uiState,
        connection,
        onNavigateBack,
        onSetScoreboardDisplayResolution,
        onSetLanguage,
        onBeginAssignment,
        onClearAssignment,
        onResetRemoteMappings,
        onResetKeyboardMappings,
        onMappingKeyEvent,
        onCancelAssignment,
        ReleaseConnectionAction(remoteServer, 9),
    )
}

/**
 * The suppression covers the casts of the rememberSaveable results to typed MutableState values
 * below.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun TvSettingsContent(
    uiState: SettingsUiState,
    connection: ConnectionInfo,
    onNavigateBack: () -> Unit,
    onSetScoreboardDisplayResolution: (String) -> Unit,
    onSetLanguage: (String) -> Unit,
    onBeginAssignment: (InputMode2, RemoteMappingAction) -> Unit,
    onClearAssignment: (InputMode2, RemoteMappingAction) -> Unit,
    onResetRemoteMappings: () -> Unit,
    onResetKeyboardMappings: () -> Unit,
    onMappingKeyEvent: (InputMode2, KeyEvent) -> Boolean,
    onCancelAssignment: () -> Unit,
    onReleaseConnection: () -> Unit,
) {
    // Remembering keeps the same FocusRequester across recompositions. It is attached to the root
    // column below.
    val focusRequester = remember { FocusRequester() }
    // The unchecked cast holds only because connectionState yields a SettingsTab. If the factory
    // is paired with the wrong type, nothing fails here; a ClassCastException comes later, when
    // the value is read.
    var selectedTab by (rememberSaveable(init = SettingsStateFactory.connectionState) as MutableState<SettingsTab>)
    // Same pairing rule: remoteState must stay an InputMode2 state.
    var inputMode by (rememberSaveable(init = SettingsStateFactory.remoteState) as MutableState<InputMode2>)
    var scoringMode by (rememberSaveable(init = SettingsStateFactory.scoringState) as MutableState<ScoringMode>)
    var showResetRemoteDialog by remember { mutableStateOf(false) }
    var showResetKeyboardDialog by remember { mutableStateOf(false) }
    // The language picker flag survives recreation, unlike the two dialog flags above, which use
    // plain remember.
    var showLanguagePicker by (rememberSaveable(init = SettingsStateFactory.flagState) as MutableState<Boolean>)
    AppTheme {
        // While this composable is in composition, system back runs onNavigateBack instead of the
        // default back handling.
        BackHandler(onBack = onNavigateBack)
        // onPreviewKeyEvent sees each key before the focused children do. When onMappingKeyEvent
        // returns true, the key is consumed and the buttons never receive it. inputMode is read
        // inside the lambda, so the handler always gets the mode that is current when the key
        // arrives.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(AppTheme.spacing.cardPadding)
                .focusRequester(focusRequester)
                .onPreviewKeyEvent { event -> onMappingKeyEvent(inputMode, event) },
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each tab button is labelled with its enum name. Clicking it only sets
                // selectedTab, and the recomposition that follows swaps the panel below.
                SettingsTab.entries.forEach { tab ->
                    AppComponents.PrimaryButton(
                        text = tab.name,
                        onClick = { selectedTab = tab },
                    )
                }
            }
            // Any tab other than CONNECTION shows the mapping panel, so adding a tab makes it
            // another mapping view.
            if (selectedTab == SettingsTab.CONNECTION) {
                // connection.status goes straight into Text, so it must already be a display
                // String.
                Text(text = connection.status)
                AppComponents.SecondaryButton(
                    text = AppTheme.strings.releaseConnection,
                    onClick = onReleaseConnection,
                )
            } else {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Switching mode changes which key codes the rows show and which mode the
                    // assign and clear callbacks receive. It does not touch uiState.
                    InputMode2.entries.forEach { mode ->
                        AppComponents.PrimaryButton(
                            text = mode.name,
                            onClick = { inputMode = mode },
                        )
                    }
                }
                // One flag drives both which key code each row shows and which reset callback the
                // button below runs.
                val isRemote = inputMode == InputMode2.REMOTE
                // Rows follow the enum's declaration order. Each row is labelled with the action
                // name and has an empty detail. An action missing from either key-code map gives
                // null, which hides its clear button. assigningAction carries no mode, so the row
                // being assigned stays highlighted even after the input mode is switched.
                RemoteMappingAction.entries.forEach { action ->
                    MappingRow(
                        info = newMappingState(
                            isRemote,
                            action,
                            action.name,
                            "",
                            uiState.remoteKeyCodes[action],
                            uiState.keyboardKeyCodes[action],
                        ),
                        assigning = uiState.assigningAction == action,
                        onAssign = { onBeginAssignment(inputMode, action) },
                        onClear = { onClearAssignment(inputMode, action) },
                        onCancel = onCancelAssignment,
                    )
                }
                // Reset applies only to the mode currently shown; the other mode's mappings are
                // untouched.
                AppComponents.SecondaryButton(
                    text = AppTheme.strings.resetMappings,
                    onClick = if (isRemote) onResetRemoteMappings else onResetKeyboardMappings,
                )
            }
        }
    }
}

/**
 * The row shows one action's current mapping and its controls. It holds no state: assigning and
 * every callback come from the caller.
 */
@Composable
fun MappingRow(
    info: MappingRowInfo,
    assigning: Boolean,
    onAssign: () -> Unit,
    onClear: () -> Unit,
    onCancel: () -> Unit,
) {
    // Small screens use the roomier card padding and spacing; large screens use a tighter 12dp/8dp
    // layout.
    val stacked = !LocalDimens.current.isLargeScreen
    // label and buttons are defined once and called inside whichever layout branch runs, so both
    // layouts show the same content.
    val label: @Composable () -> Unit = { MappingLabel(info = info, assigning = assigning) }
    val buttons: @Composable () -> Unit = {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // While assigning, the assign and clear buttons are replaced by a single cancel
            // button.
            if (assigning) {
                // This button only runs onCancel. The key to assign is expected to arrive through
                // the parent's preview key handler, not through this button.
                AppComponents.SecondaryButton(
                    text = AppTheme.strings.pressAnyKey,
                    onClick = onCancel,
                )
            } else {
                // The assign button is always shown when not assigning, even if a key is already
                // mapped, so assigning again replaces the mapping.
                AppComponents.PrimaryButton(
                    text = info.buttonText,
                    onClick = onAssign,
                )
                // A null key code means the action is unassigned, so there is nothing to clear.
                if (info.keyCode != null) {
                    AppComponents.SecondaryButton(
                        text = AppTheme.strings.clearMapping,
                        onClick = onClear,
                    )
                }
            }
        }
    }
    // The test tag is built from the action's enum name, so each row gets its own tag. The
    // assigning state shows as a selected container colour plus a 2dp border.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("mapping-${info.action.name}"),
        shape = RoundedCornerShape(12.dp),
        color = if (assigning) AppColors.selectedContainer else AppColors.unselectedContainer,
        border = if (assigning) {
            BorderStroke(2.dp, AppColors.selectedBorder)
        } else {
            null
        },
    ) {
        // Both branches are Columns that put the label above the buttons. Only the padding and the
        // spacing differ, so stacked changes the spacing, not the arrangement.
        if (stacked) {
            Column(
                modifier = Modifier.padding(AppTheme.spacing.cardPadding),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                label()
                buttons()
            }
        } else {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                label()
                buttons()
            }
        }
    }
}

/**
 * Both key codes are passed in, but only the one for the active mode is kept. For example,
 * isRemote=false with codes (23, null) gives keyCode null, and the row shows no clear button.
 */
fun newMappingState(
    isRemote: Boolean,
    action: RemoteMappingAction,
    label: String,
    detail: String,
    remoteKeyCode: Int?,
    keyboardKeyCode: Int?,
): MappingRowInfo = MappingRowInfo(
    action = action,
    label = label,
    detail = detail,
    keyCode = if (isRemote) remoteKeyCode else keyboardKeyCode,
)
