/*
 * Shows one button per TournamentFilter entry in a wrapping row, sharing its selection with the
 * caller through a MutableState. Pressing a button writes its filter into that state. Each button
 * compares its filter with the current value to decide whether it is drawn as selected, so the row
 * recomposes whenever the selection changes. The focus requester is attached only to the ALL
 * button, so a caller can request focus only after this item has been composed.
 */
package ui.tournament

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.tvimage.AppComponents

class TournamentFilterItem(
    private val selectedFilter: MutableState<TournamentFilter>,
    private val focusRequester: FocusRequester,
) : @Composable (LazyItemScope) -> Unit {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke(scope: LazyItemScope) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Buttons appear in enum declaration order, and each test tag uses the enum name, for
            // example "tournament-filter-ALL".
            TournamentFilter.entries.forEach { filter ->
                AppComponents.TvButton(
                    filter.label,
                    { selectedFilter.value = filter },
                    // Only the "all" filter receives the initial focus.
                    (if (filter == TournamentFilter.ALL) Modifier.focusRequester(focusRequester) else Modifier)
                        .testTag("tournament-filter-${filter.name}"),
                    true,
                    selectedFilter.value == filter,
                    false,
                    null,
                    false,
                    null,
                    false,
                )
            }
        }
    }
}
