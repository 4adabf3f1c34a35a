/*
 * Fills a lazy list for the players screen. A header, a count summary and sort chips always come
 * first. A large-screen item follows when the window is large. Then exactly one body comes last: a
 * loading item, one row per player, or the empty state.
 */
package ui.players

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.tvimage.TvWindow
import app.ui.match.indexedItemLambda
import app.ui.navigation.playerRowItem
import com.mivivex.snooker.data.model.Player

class PlayersLazyListBuilder(
    private val listState: TvWindow,
    private val formState: PlayersScreenState,
    private val players: List<Player>,
    private val canEdit: Boolean,
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit,
    private val onSelect: (String) -> Unit,
    private val selectedState: MutableState<PlayerFilter>,
    private val focusRequester: FocusRequester,
    private val errorState: MutableState<Player?>,
    private val onStatistics: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { ScreenHeaderItem(canEdit, onEdit, onDelete, onStatistics).renderItem(this) }
        scope.item { PlayerCountSummary(listState, formState, onSelect, players).renderItem(this) }
        scope.item { SortChipsRow(selectedState, focusRequester).renderItem(this) }

        // This item sits between the sort chips and the body, so it appears on large screens
        // whatever the body is.
        if (listState.isLargeScreen) {
            scope.item(content = PlayerIcons.largeScreenItem)
        }

        // Loading with nothing to show yet, the player rows, or the empty state.
        when {
            // The loading item shows only when nothing is loaded yet. For example, with isLoading
            // true and 3 players, the next branch applies and 3 rows show, with no spinner.
            formState.isLoading && players.isEmpty() -> {
                scope.item(content = PlayerIcons.loadingItem)
            }
            players.isNotEmpty() -> {
                // Rows are keyed by player id, so Compose keeps each row's state when the list
                // reorders. Ids must be unique, because lazy lists reject duplicate keys.
                scope.items(
                    count = players.size,
                    key = { players[it].id },
                    contentType = indexedItemLambda(players),
                    itemContent = playerRowItem(players, formState, listState, errorState),
                )
            }
            else -> {
                // This is reached only when not loading and the list is empty.
                scope.item {
                    EmptyPlayersState(
                        formState,
                        onDelete,
                        onSelect,
                        canEdit,
                    ).renderItem(this)
                }
            }
        }
    }
}
