/*
 * Builds a predicate that is true only if remote keys are enabled and keyCode matches the primary
 * or the fallback key.
 */
package app.ui.match

import com.mivivex.snooker.data.model.RemoteKeyDefaults

fun matchesRemoteKey(keyCode: Int, remoteKeys: ArrayList<Int>, useRemoteKeys: Boolean): (Int?, Int?) -> Boolean =
    { key, fallbackKey ->
        useRemoteKeys && (RemoteKeyDefaults.INSTANCE.matches(keyCode, key, remoteKeys) ||
            RemoteKeyDefaults.INSTANCE.matches(keyCode, fallbackKey, remoteKeys))
    }
