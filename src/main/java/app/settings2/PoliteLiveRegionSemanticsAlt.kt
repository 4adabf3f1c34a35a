/*
 * Same polite live-region semantics as PoliteLiveRegionSemantics, kept as a separate object;
 * PasswordDialogText applies this one.
 */
package app.settings2

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion

object PoliteLiveRegionSemanticsAlt : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(p: SemanticsPropertyReceiver) {
        p.liveRegion = LiveRegionMode.Polite
    }
}
