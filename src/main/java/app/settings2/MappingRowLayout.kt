/*
 * Arranges a mapping row's label and action slots, either stacked vertically or side by side, as
 * chosen by the caller's stacked flag. Both slots are composable lambdas, so this function only
 * decides padding, spacing and placement.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun MappingRowLayout(
    stacked: Boolean,
    label: @Composable () -> Unit,
    actions: @Composable () -> Unit,
) {
    if (stacked) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            label()
            // FlowRow wraps the action buttons onto further lines when they are wider than the
            // column.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                content = { actions() },
            )
        }
    } else {
        Row(
            modifier = Modifier.padding(18.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weighting the label box gives it the width the actions leave, which pushes the
            // actions to the row's end.
            Box(Modifier.weight(1f)) { label() }
            actions()
        }
    }
}
