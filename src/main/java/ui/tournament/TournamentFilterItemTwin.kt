package ui.tournament

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.tvimage.AppComponents

/** One pill per status filter; the chosen one is drawn selected and ALL takes the first focus. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TournamentFilterItem(selectedFilter: MutableState<TournamentFilter>, focusRequester: FocusRequester) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        TournamentFilter.entries.forEach { filter ->
            AppComponents.TvButton(
                filter.label,
                { selectedFilter.value = filter },
                (if (filter == TournamentFilter.ALL) Modifier.focusRequester(focusRequester) else Modifier)
                    .testTag("tournament-filter-${filter.name}"),
                selected = selectedFilter.value == filter,
            )
        }
    }
}
