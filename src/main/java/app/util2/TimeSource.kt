/*
 * Provides three untyped suppliers: Limit.UNLIMITED, milliseconds since boot including deep sleep,
 * and wall-clock epoch milliseconds.
 */
package app.util2

import android.os.SystemClock

object TimeSource {
    @JvmField
    val UNLIMITED: () -> Any = { Limit.UNLIMITED }

    @JvmField
    val ELAPSED_REALTIME: () -> Any = { SystemClock.elapsedRealtime() }

    @JvmField
    val WALL_CLOCK: () -> Any = { System.currentTimeMillis() }
}
