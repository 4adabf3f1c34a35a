package app.settings2

import com.mivivex.snooker.data.model.RemoteMappingAction

/**
 * Copy of the state with new screen fields (listening, messages, last detected key, loading); the
 * stored settings are kept.
 */
fun SettingsUiState.copy(
    listeningAction: RemoteMappingAction? = this.listeningAction,
    listeningDevice: InputMode2? = this.listeningDevice,
    assignmentMessage: String? = this.assignmentMessage,
    isAssignmentError: Boolean = this.isAssignmentError,
    backupMessage: String? = this.backupMessage,
    isBackupError: Boolean = this.isBackupError,
    lastDetectedKeyCode: Int? = this.lastDetectedKeyCode,
    lastDetectedKeyName: String? = this.lastDetectedKeyName,
    isLoading: Boolean = this.isLoading,
): SettingsUiState = SettingsUiState(
    primaryColorHex, accentColorHex, tableSize, scoreboardDisplayResolution, languageCode,
    remoteUndoKeyCode, remoteEndGameKeyCode, remoteNextQueueKeyCode, remoteAddQueuePlayerKeyCode, remoteRedKeyCode,
    remoteFreeBallKeyCode, remoteHideRedKeyCode, remoteBallHistoryKeyCode, remoteYellowKeyCode, remoteGreenKeyCode,
    remoteBrownKeyCode, remoteBlueKeyCode, remotePinkKeyCode, remoteBlackKeyCode, remoteErrorKeyCode,
    keyboardUndoKeyCode, keyboardEndGameKeyCode, keyboardNextQueueKeyCode, keyboardAddQueuePlayerKeyCode,
    keyboardNavigateLeftKeyCode, keyboardNavigateRightKeyCode, keyboardClosePopupKeyCode, keyboardRedKeyCode,
    keyboardFreeBallKeyCode, keyboardHideRedKeyCode, keyboardBallHistoryKeyCode, keyboardYellowKeyCode,
    keyboardGreenKeyCode, keyboardBrownKeyCode, keyboardBlueKeyCode, keyboardPinkKeyCode, keyboardBlackKeyCode,
    keyboardErrorKeyCode,
    listeningAction, listeningDevice, assignmentMessage, isAssignmentError, backupMessage, isBackupError,
    lastDetectedKeyCode, lastDetectedKeyName, isLoading,
)
