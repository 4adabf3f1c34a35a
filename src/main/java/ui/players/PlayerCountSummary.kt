/*
 * Renders the search field and the player-count line above the players list. On large screens they
 * sit in one row; otherwise they are stacked. The search field is built once from
 * ItemContentLambda with the shared screen state and change callback, then invoked with a modifier
 * that fits each layout.
 */
package ui.players

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.TvWindow
import app.ui.match.ItemContentLambda
import text.template.AppText

class PlayerCountSummary(
    private val screenWidthState: TvWindow,
    private val searchState: PlayersScreenState,
    private val onSearchChange: (String) -> Unit,
    private val playersSize: List<*>,
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        val searchField = ItemContentLambda(2, searchState, onSearchChange)
        val isTwoPane = screenWidthState.isLargeScreen
        if (isTwoPane) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // The weights 1.4 and 0.6 split the space left after the two texts. That gives the
                // field 70% of it and the spacer 30%, which pushes the hint text to the end.
                searchField(Modifier.weight(1.4f))
                AppText.text(
                    "${playersSize.size} players",
                    color = AppColors.Muted,
                )
                Spacer(Modifier.weight(0.6f))
                AppText.text(
                    "Select a player to view their profile",
                    color = AppColors.Muted,
                )
            }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                searchField(Modifier.fillMaxWidth())
                // The count is the list's size, so a list of 12 entries reads "12 players · Select
                // one to view their profile".
                AppText.text(
                    "${playersSize.size} players · Select one to view their profile",
                    color = AppColors.Muted,
                )
            }
        }
    }
}
