/*
 * Calls o.b with the captured holder and content in one of two ways. Kind 0 runs it as a
 * skippable, traced body. Any other kind re-invokes it directly with the captured flags plus bit
 * 1.
 */
package app.ui.nav

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class LocalOwnersProviderLambda(
    @JvmField val saveableStateHolder: SaveableStateHolder,
    @JvmField val content: Function2<*, *, *>,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -52928304, changed, -1,
                            "androidx.navigation.compose.LocalOwnersProvider.<anonymous> (NavBackStackEntryProvider.kt:51)"
                        )
                    }
                    // The flags passed on come from the captured value, not from changed:
                    // ((changedFlags shr 3) and 0x70) or 8. For changedFlags = 0x380, shr 3 gives
                    // 0x70, the mask keeps 0x70, and or 8 gives 0x78; for 0 the result is 8.
                    kotlin.jvm.internal.o.b(
                        saveableStateHolder, content, composer, (changedFlags shr 3) and 0x70 or 8
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> kotlin.jvm.internal.o.b(
                saveableStateHolder, content, composer, updateChangedFlags(changedFlags or 1)
            )
        }
    }
}
