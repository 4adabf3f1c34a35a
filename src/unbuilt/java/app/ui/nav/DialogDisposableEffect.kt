package app.ui.nav

import androidx.compose.runtime.DisposableEffectScope
import app.ui.NavBackStackEntry
import kotlin.jvm.internal.Lambda

/** Registers a lifecycle observer on the entry and hands back the result that removes it. */
class DialogDisposableEffect(
    @JvmField val entry: NavBackStackEntry,
    @JvmField val entries: List<*>,
    @JvmField val isInspecting: Boolean,
) : Lambda<Any>(1), (DisposableEffectScope) -> Any {

    override fun invoke(scope: DisposableEffectScope): Any {
        val observer = EntryLifecycleObserver(entry, entries, isInspecting)
        // Each run adds a new observer, and the returned result holds this entry together with
        // this exact observer instance.
        entry.lifecycleRegistry.addObserver(observer)
        return RemoveObserverResult(0, entry, observer)
    }
}
