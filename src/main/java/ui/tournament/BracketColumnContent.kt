/*
 * Shows a lookup's matches in a scrolling list capped at 360 dp, ordered by round and then bracket
 * position, with each row drawn by MatchListItem for its row index.
 */
package ui.tournament

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivivex.snooker.data.model.TournamentMatch

@Composable
fun BracketColumnContent(
    uiState: PlayerLookup,
    isCompact: Boolean,
    dialogVisible: MutableState<Boolean>,
    onMatchClick: (TournamentMatch) -> Unit
) {
    // Round decides first and bracket position breaks ties, so matches at (2,1), (1,3), (1,1) come
    // out as (1,1), (1,3), (2,1).
    val matches = uiState.matches.sortedWith(compareBy({ it.roundNumber }, { it.bracketPosition }))
    LazyColumn(
        modifier = Modifier.heightIn(max = 360.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Rows are keyed by match id, so ids must be unique or LazyColumn throws.
        items(matches.size, key = { matches[it].id }) { matchIndex ->
            MatchListItem(matches, uiState, isCompact, dialogVisible, onMatchClick)(this, matchIndex)
        }
    }
}
