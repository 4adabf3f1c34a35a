/*
 * Semantics block marking a node as a polite live region, so screen readers announce content
 * changes without interrupting.
 */
package app.settings2

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion

object PoliteLiveRegionSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(p: SemanticsPropertyReceiver) {
        p.liveRegion = LiveRegionMode.Polite
    }
}
