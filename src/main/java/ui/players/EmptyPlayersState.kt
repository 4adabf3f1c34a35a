/*
 * Renders the placeholder shown in the players list when there are no rows to display. It picks
 * the title, description and action from two things: whether the search query has text, and
 * whether club mode is on. A non-blank query takes priority over club mode, so a filtered empty
 * list offers the Clear search button even in club mode.
 */
package ui.players

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.People
import androidx.compose.runtime.Composable
import app.tvimage.AppComponents

class EmptyPlayersState(
    private val searchState: PlayersScreenState,
    private val onAdd: () -> Unit,
    private val onSearchChange: (String) -> Unit,
    private val clubMode: Boolean,
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        // A query of only whitespace counts as unfiltered, so it shows the unfiltered texts rather
        // than the no-match message.
        val filtered = !searchState.query.isBlank()
        val title = if (filtered) "No matching players" else "No players yet"
        val description = when {
            filtered -> "Try a different name or clear the search."
            clubMode -> "Add players from your club tablet. They will appear here after syncing."
            else -> "Add your first player to start building your club rankings."
        }
        AppComponents.emptyState(
            title = title,
            description = description,
            icon = Icons.Outlined.People,
        ) {
            when {
                filtered -> {
                    AppComponents.button(
                        text = "Clear search",
                        onClick = LocaleSelectAction(onSearchChange, 1),
                    )
                }

                // Club mode without a query gets no button at all, which is the else branch below.
                !clubMode -> {
                    AppComponents.button(
                        text = "Add player",
                        onClick = onAdd,
                        primary = true,
                    )
                }

                else -> Unit
            }
        }
    }
}
