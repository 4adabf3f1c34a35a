/*
 * Supplies milliseconds since boot, counting deep sleep, as a no-argument Long function.
 */
package app.sync

import android.os.SystemClock

object ElapsedRealtimeClock : Function0<Long> {

    override fun invoke() = SystemClock.elapsedRealtime()

}
