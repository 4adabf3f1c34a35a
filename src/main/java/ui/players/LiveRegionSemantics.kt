/*
 * A semantics block that marks a node as a polite live region, usable wherever a semantics lambda
 * is expected.
 */
package ui.players

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion

object LiveRegionSemantics : (SemanticsPropertyReceiver) -> Unit by {
    it.liveRegion = LiveRegionMode.Polite
}
