/*
 * Composes one dialog back stack entry. Unless skipped, it registers a disposable effect keyed on
 * the entry and then passes a content lambda, the entry and the saveable state holder to o.a. The
 * content lambda is a kind 0 ContentSlotLambda, which invokes the destination's content for this
 * entry.
 */
package app.ui.nav

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.common.EffectLambda
import app.ui.NavBackStackEntry
import kotlin.jvm.internal.Lambda

class DialogHostLambda(
    @JvmField val entry: NavBackStackEntry,
    @JvmField val saveableStateHolder: SaveableStateHolder,
    @JvmField val dialogEntries: SnapshotStateList<*>,
    @JvmField val dialogState: DialogState,
    @JvmField val destination: DialogHostScreen,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1129586364, changed, -1,
                    "androidx.navigation.compose.DialogHost.<anonymous>.<anonymous> (DialogHost.kt:55)"
                )
            }
            // Because the effect is keyed on entry, it is disposed and run again whenever a
            // different entry object is passed.
            DisposableEffect(entry, EffectLambda(dialogEntries, entry, dialogState, 3), composer, 8)
            // The key -497631156 matches the one the kind 0 branch of ContentSlotLambda uses for
            // its trace event.
            val content = composableLambda(composer, -497631156, true, ContentSlotLambda(0, destination, entry))
            kotlin.jvm.internal.o.a(entry, saveableStateHolder, content, composer, 456)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
