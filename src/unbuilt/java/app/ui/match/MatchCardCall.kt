/*
 * Holds the data, modifier and enabled flag for a MatchCard, then draws that card when invoked as
 * a composable.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class MatchCardCall(
    private val data: MatchState,
    private val modifier: Modifier,
    private val enabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        MatchCard(data, modifier, enabled)
    }
}
