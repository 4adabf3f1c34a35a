/*
 * Pairs a label with one value and passes both to a screen picked by kind: 0 TvLabelValue, 1
 * ResultPlayerRow, any other value TabletQuickMatchBridgeScreen. A value of the wrong type for
 * that branch fails at its cast.
 */
package app.tvimage

import androidx.compose.runtime.Composable
import app.ui.match.ResultPlayerRow
import app.ui.match.TabletQuickMatchBridgeScreen

private class TvLabelRecomposeAdapter(
    private val kind: Int,
    private val label: String,
    private val value: Any,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // value is a text for kinds 0 and 1, a callback otherwise.
        when (kind) {
            0 -> AppComponents.TvLabelValue(label, value as String)
            1 -> ResultPlayerRow(label, value as String)
            else -> TabletQuickMatchBridgeScreen(label, value as () -> Unit)
        }
    }
}
