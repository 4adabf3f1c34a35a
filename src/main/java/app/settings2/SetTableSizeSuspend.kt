/*
 * Suspend action that persists a raw table size through the repository, then posts a success
 * message naming the size's label to uiState and clears isAssignmentError.
 */
package app.settings2

import com.mivivex.snooker.data.model.SnookerTableSize
import kotlinx.coroutines.flow.update

class SetTableSizeSuspend(
    private val owner: SettingsViewModel,
    private val tableSizeRaw: String
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // This runs first, so if it throws, no message is posted.
        owner.repository.setTableSize(tableSizeRaw)
        val rawValue = SnookerTableSize.fromRaw(tableSizeRaw).rawValue
        val displayLabel = SnookerTableSize.fromRaw(rawValue).label
        owner.uiState.update { state ->
            state.copy(
                assignmentMessage = "Table size set to $displayLabel",
                isAssignmentError = false
            )
        }
    }
}
