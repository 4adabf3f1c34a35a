/*
 * Runs the suspending block once; any Throwable it throws is logged as a warning naming the
 * caller, and is not rethrown.
 */
package app.sync

import android.util.Log
import kotlinx.coroutines.CoroutineScope

private suspend fun AutoCloudSync(scope: CoroutineScope, block: suspend () -> Unit, caller: String) {
    try {
        block()
    } catch (throwable: Throwable) {
        Log.w("LanSyncServer", "Auto cloud sync failed after $caller", throwable)
    }
}
