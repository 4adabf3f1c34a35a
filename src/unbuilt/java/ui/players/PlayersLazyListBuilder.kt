package ui.players

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.tvimage.TvWindow
import app.ui.MultiLambda
import app.ui.match.IndexedItemLambda
import app.ui.navigation.NavigationScreenLambda
import com.mivivex.snooker.data.model.Player

/**
 * Fills the list with three fixed header items, an optional large-screen item, then exactly one
 * of: loading row, player rows, or empty state.
 */
private class PlayersLazyListBuilder(
    private val listState: TvWindow,
    private val formState: PlayerFormState,
    private val players: List<Player>,
    private val canEdit: Boolean,
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit,
    private val onSelect: (Player) -> Unit,
    private val selectedState: MutableState<Player?>,
    private val focusRequester: FocusRequester,
    private val errorState: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { ScreenHeaderItem(canEdit, onEdit, onDelete) }
        scope.item { PlayerCountSummary(listState, formState, onSelect, players) }
        scope.item { SortChipsRow(selectedState, focusRequester) }

        if (listState.isLargeScreen) {
            scope.item(content = PlayerIcons.largeScreenItem)
        }

        // Loading with nothing to show yet, the player rows, or the empty state.
        when {
            // The loading row shows only while nothing is loaded yet. When a reload runs with
            // players present, the existing rows stay visible.
            formState.isLoading && players.isEmpty() -> {
                scope.item(content = PlayerIcons.loadingItem)
            }
            // Order matters: this branch must follow the loading check so an empty list during
            // loading never falls through to here.
            players.isNotEmpty() -> {
                // One item per player. Count, key and content type are all built from the same
                // players list.
                scope.items(
                    count = players.size,
                    key = MultiLambda(11, ConnectionStore.itemKey, players),
                    contentType = IndexedItemLambda(players, 2),
                    itemContent = NavigationScreenLambda(players, formState, listState, errorState, 4),
                )
            }
            else -> {
                // Reached only when not loading and the list is empty.
                scope.item {
                    EmptyPlayersState(
                        formState,
                        onDelete,
                        onSelect,
                        canEdit,
                    )
                }
            }
        }
    }
}
