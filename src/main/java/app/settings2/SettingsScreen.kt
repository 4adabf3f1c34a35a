package app.settings2

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyCode
import app.datastore.ReleaseConnectionAction
import app.settings.ScoringMode
import app.sync.PairingManager
import app.sync.TabletSessionManager
import app.ui.navigation.UriCallback
import com.mivivex.snooker.data.model.RemoteMappingAction

/**
 * The settings screen. The section, input mode, mapping group and button-test flag survive
 * recreation; TvSettingsContentBody lays the screen out.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun TvSettingsContent(
    uiState: SettingsUiState,
    connectionInfo: TvConnectionInfo,
    onBack: () -> Unit,
    onSetLanguage: (String) -> Unit,
    onBeginAssignment: (InputMode2, RemoteMappingAction) -> Unit,
    onClearAssignment: (InputMode2, RemoteMappingAction) -> Unit,
    onCancelAssignment: () -> Unit,
    onReleaseConnection: () -> Unit,
    onKeyEvent: (Key, KeyEventType) -> Boolean,
    onResetRemoteMappings: () -> Unit,
    onResetKeyboardMappings: () -> Unit,
    backup: List<(Uri) -> Unit>,
) {
    val section = rememberSaveable(init = SettingsStateFactory.connectionState) as MutableState<SettingsTab>
    val inputMode = rememberSaveable(init = SettingsStateFactory.remoteState) as MutableState<InputMode2>
    val scoringMode = rememberSaveable(init = SettingsStateFactory.scoringState) as MutableState<ScoringMode>
    val buttonTest = rememberSaveable(init = SettingsStateFactory.flagState) as MutableState<Boolean>
    val releaseDialog = remember { mutableStateOf(false) }
    val resetDialog = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    TvSettingsContentBody(
        section, connectionInfo, uiState, onSetLanguage, onCancelAssignment, inputMode, scoringMode,
        onBeginAssignment, onClearAssignment, buttonTest, onKeyEvent, onBack, focusRequester,
        releaseDialog, resetDialog, onReleaseConnection, onResetRemoteMappings, onResetKeyboardMappings, backup,
    )()
}

/**
 * The unlocked settings route: the connection comes from the pairing store and the tablet
 * sessions (a running game keeps the club connection), the actions go to the view model (language
 * and backups through UriCallback, as the first commit's route hands them).
 */
@Composable
fun SettingsScreen(
    uiState: SettingsUiState,
    viewModel: SettingsViewModel,
    pairing: PairingManager,
    sessions: TabletSessionManager,
    onNavigateBack: () -> Unit,
) {
    val pairCode by pairing.key.collectAsState()
    val session by sessions.state.collectAsState()
    val connection = TvConnectionInfo(pairCode, pairing.deviceId, pairing.tableName, pairing.venueId.isNotEmpty(), session.isActive)
    val release = remember(pairing) { ReleaseConnectionAction(pairing) }
    TvSettingsContent(
        uiState,
        connection,
        onNavigateBack,
        UriCallback(viewModel, 8),
        viewModel::beginAssignment,
        { mode, action -> viewModel.clearAssignment(mode, action) },
        viewModel::resetState,
        release,
        { key, type -> viewModel.onMappingKeyEvent(key.nativeKeyCode, type == KeyEventType.KeyDown) },
        { viewModel.resetRemoteMappings() },
        { viewModel.resetKeyboardMappings() },
        List(6) { UriCallback(viewModel, it) },
    )
}
