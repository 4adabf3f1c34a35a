/*
 * Lays out one button per foul value in a wrapping row with 8 dp gaps between items and between
 * lines, and marks the button at selectedIndex as selected. A click reports that button's point
 * value to the caller, and on first composition the row asks the given focus requester for focus.
 */
package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.unit.dp

/** Row of foul point buttons; a click calls [onPointSelected] with that button's points. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FoulPointsRow(
    focusRequester: FocusRequester,
    points: List<Int>,
    onPointSelected: (Int) -> Unit,
    selectedIndex: Int,
) {
    // Move focus into the row once it is shown
    LaunchedEffect(Unit) {
        // Keying the effect on Unit runs this request once when the row enters composition, not
        // again on each recomposition.
        focusRequester.requestFocus()
    }
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A button is selected only when its position equals selectedIndex, so a negative or
        // too-large index selects none. For example, with points [4, 5, 6, 7] and selectedIndex 1,
        // the "5" button is selected. Clicking "7" passes the value 7, not its index 3.
        points.forEachIndexed { index, pts ->
            ScoreboardPopupButton(
                label = pts.toString(),
                onClick = { onPointSelected(pts) },
                selected = index == selectedIndex,
                modifier = Modifier.focusProperties {
                    // Every button is explicitly marked as focusable, so focus can land on and
                    // move between the buttons.
                    canFocus = true
                },
            )
        }
    }
}
