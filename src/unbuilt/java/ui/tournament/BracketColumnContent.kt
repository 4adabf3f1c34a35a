package ui.tournament

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sync.SortComparator
import app.sync.SortComparator2
import com.mivivex.snooker.data.model.Match

@Composable
fun BracketColumnContent(
    uiState: PlayerLookup,
    isCompact: Boolean,
    selectedMatch: MutableState<Match?>,
    onMatchClick: (Match) -> Unit
) {
    // sortedWith returns a new sorted list, leaving uiState.matches in its original order. It
    // re-sorts on every recomposition.
    val matches = uiState.matches.sortedWith(SortComparator(SortComparator2(12), 11))
    LazyColumn(
        modifier = Modifier.heightIn(max = 360.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        items(matches.size, key = { matches[it] }) { matchIndex ->
            HeaderContentLambda(matches, uiState, isCompact, selectedMatch, onMatchClick, matchIndex)
        }
    }
}
