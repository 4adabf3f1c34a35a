package ui.menu

import androidx.lifecycle.ViewModel
import app.sync.TabletQuickMatchSession
import app.sync.TabletSessionManager
import kotlinx.coroutines.flow.StateFlow

/** The club tablet's link with this table, as the home screen shows it. */
class ConnectionViewModel(private val sessionManager: TabletSessionManager) : ViewModel() {
    /** The table's tablet session; a live or ready session means the tablet is connected. */
    val connectionState: StateFlow<TabletQuickMatchSession> = sessionManager.state

    /** Shows the stored session again in place of the one on screen. */
    fun clearError() = sessionManager.refresh()
}
