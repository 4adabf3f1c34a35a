/*
 * Groups three settings-state helpers. run writes one remote key code into a
 * PersistentSettingsState, with the field picked by variant. merge builds a SettingsUiState from
 * persisted values plus the transient fields of the current UI state. reportError emits a
 * statistics error state into a flow. variant is fixed at construction and only affects run.
 */
package app.settings2

import app.statistics.StatisticsUiState
import kotlinx.coroutines.flow.FlowCollector

private class SettingsStateReducer(
    private val variant: Int,
) {
    /**
     * Variants 0 to 3 set the red, free-ball, hide-red and ball-history codes, and any other
     * value, negatives included, sets the yellow code. For example, variant 7 with value 32
     * returns a copy with remoteYellowKeyCode 32. A null value clears the chosen field, and copy
     * keeps all other fields as they were.
     */
    fun run(
        state: PersistentSettingsState,
        value: Int?,
    ): PersistentSettingsState = when (variant) {
        0 -> state.copy(remoteRedKeyCode = value)
        1 -> state.copy(remoteFreeBallKeyCode = value)
        2 -> state.copy(remoteHideRedKeyCode = value)
        3 -> state.copy(remoteBallHistoryKeyCode = value)
        else -> state.copy(remoteYellowKeyCode = value)
    }

    /**
     * Colors, table size, resolution, language and every key code come from the persisted state.
     * Listening, message and last-detected-key fields are kept from ui. isLoading is always false,
     * so each merge marks loading as finished.
     */
    fun merge(
        state: PersistentSettingsState,
        ui: SettingsUiState,
    ): SettingsUiState = SettingsUiState(
        primaryColorHex = state.primaryColorHex,
        accentColorHex = state.accentColorHex,
        tableSize = state.tableSize,
        scoreboardDisplayResolution = state.scoreboardDisplayResolution,
        languageCode = state.languageCode,
        remoteUndoKeyCode = state.remoteUndoKeyCode,
        remoteEndGameKeyCode = state.remoteEndGameKeyCode,
        remoteNextQueueKeyCode = state.remoteNextQueueKeyCode,
        remoteAddQueuePlayerKeyCode = state.remoteAddQueuePlayerKeyCode,
        remoteRedKeyCode = state.remoteRedKeyCode,
        remoteFreeBallKeyCode = state.remoteFreeBallKeyCode,
        remoteHideRedKeyCode = state.remoteHideRedKeyCode,
        remoteBallHistoryKeyCode = state.remoteBallHistoryKeyCode,
        remoteYellowKeyCode = state.remoteYellowKeyCode,
        remoteGreenKeyCode = state.remoteGreenKeyCode,
        remoteBrownKeyCode = state.remoteBrownKeyCode,
        remoteBlueKeyCode = state.remoteBlueKeyCode,
        remotePinkKeyCode = state.remotePinkKeyCode,
        remoteBlackKeyCode = state.remoteBlackKeyCode,
        remoteErrorKeyCode = state.remoteErrorKeyCode,
        keyboardUndoKeyCode = state.keyboardUndoKeyCode,
        keyboardEndGameKeyCode = state.keyboardEndGameKeyCode,
        keyboardNextQueueKeyCode = state.keyboardNextQueueKeyCode,
        keyboardAddQueuePlayerKeyCode = state.keyboardAddQueuePlayerKeyCode,
        keyboardNavigateLeftKeyCode = state.keyboardNavigateLeftKeyCode,
        keyboardNavigateRightKeyCode = state.keyboardNavigateRightKeyCode,
        keyboardClosePopupKeyCode = state.keyboardClosePopupKeyCode,
        keyboardRedKeyCode = state.keyboardRedKeyCode,
        keyboardFreeBallKeyCode = state.keyboardFreeBallKeyCode,
        keyboardHideRedKeyCode = state.keyboardHideRedKeyCode,
        keyboardBallHistoryKeyCode = state.keyboardBallHistoryKeyCode,
        keyboardYellowKeyCode = state.keyboardYellowKeyCode,
        keyboardGreenKeyCode = state.keyboardGreenKeyCode,
        keyboardBrownKeyCode = state.keyboardBrownKeyCode,
        keyboardBlueKeyCode = state.keyboardBlueKeyCode,
        keyboardPinkKeyCode = state.keyboardPinkKeyCode,
        keyboardBlackKeyCode = state.keyboardBlackKeyCode,
        keyboardErrorKeyCode = state.keyboardErrorKeyCode,
        listeningAction = ui.listeningAction,
        listeningDevice = ui.listeningDevice,
        assignmentMessage = ui.assignmentMessage,
        isAssignmentError = ui.isAssignmentError,
        backupMessage = ui.backupMessage,
        isBackupError = ui.isBackupError,
        lastDetectedKeyCode = ui.lastDetectedKeyCode,
        lastDetectedKeyName = ui.lastDetectedKeyName,
        isLoading = false,
    )

    /**
     * Throwable.message may be null, in which case the fixed fallback text is used. The emitted
     * state has isLoading false and carries only the message. Like any FlowCollector emit, it must
     * be called from the collecting flow's own coroutine.
     */
    suspend fun reportError(
        collector: FlowCollector<StatisticsUiState>,
        error: Throwable,
    ) {
        val message = error.message ?: "Failed to load statistics"

        collector.emit(StatisticsUiState(isLoading = false, errorMsg = message))
    }
}
