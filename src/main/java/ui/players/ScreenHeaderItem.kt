/*
 * Builds the header for either the players screen or the tournaments screen, chosen by a private
 * flag that the public constructors set. The three constructors differ by parameter order. The one
 * taking onAction first builds the tournaments header. Those taking clubMode first build the
 * players header, optionally with a statistics button. onOpen drives the trailing add or create
 * button, while onAction goes to the header itself.
 */
package ui.players

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Leaderboard
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.tvimage.AppButton
import app.tvimage.AppComponents
import ui.tournament.CreateButtonContent

class ScreenHeaderItem private constructor(
    private val tournaments: Boolean,
    private val clubMode: Boolean,
    private val onAction: () -> Unit,
    private val onOpen: () -> Unit,
    private val onStatistics: (() -> Unit)? = null,
) {
    // Header of the players screen.
    constructor(clubMode: Boolean, onAction: () -> Unit, onOpen: () -> Unit) :
        this(false, clubMode, onAction, onOpen)

    // Header of the players screen with the entry to the club statistics beside Add player.
    constructor(clubMode: Boolean, onAction: () -> Unit, onOpen: () -> Unit, onStatistics: () -> Unit) :
        this(false, clubMode, onAction, onOpen, onStatistics)

    // Header of the tournaments screen.
    constructor(onAction: () -> Unit, clubMode: Boolean, onOpen: () -> Unit) :
        this(true, clubMode, onAction, onOpen)

    @Composable
    fun renderItem(scope: LazyItemScope) {
        if (!tournaments) {
            AppComponents.header(
                title = "Players",
                description = if (clubMode) {
                    "Club rankings and profiles, synced from your tablet."
                } else {
                    "Find a player, compare results, or update a profile."
                },
                onAction = onAction,
                date = {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Only the four-argument constructor sets onStatistics, so every other
                        // players header shows just the add button.
                        onStatistics?.let { AppButton("Statistics", it, icon = Icons.Outlined.Leaderboard) }
                        // AddPlayerButtonContent is constructed and then invoked at once inside
                        // the row.
                        AddPlayerButtonContent(onOpen, clubMode)()
                    }
                },
            )
        } else {
            // The tournaments header ignores onStatistics and uses a fixed description whatever
            // the club mode.
            AppComponents.header(
                title = "Tournaments",
                description = "Find your event and follow every round.",
                onAction = onAction,
                date = { CreateButtonContent(onOpen, clubMode) },
            )
        }
    }
}
