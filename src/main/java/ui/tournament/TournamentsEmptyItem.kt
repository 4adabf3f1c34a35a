/*
 * Shows the tournament list's empty state, choosing the title and hint by whether the given
 * tournament list has any entries. With no tournaments at all, the hint depends on whether data is
 * synced from a tablet. Otherwise the hint points the user to the search name or status filter.
 */
package ui.tournament

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.mivivex.snooker.data.model.Tournament
import app.tvimage.AppComponents

class TournamentsEmptyItem(
    private val syncedFromTablet: Boolean,
    private val tournaments: List<Tournament>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        AppComponents.emptyState(
            if (tournaments.isEmpty()) "No tournaments yet" else "No tournaments found",
            if (tournaments.isEmpty()) {
                // In synced mode tournaments are created on the tablet, so the hint sends the user
                // there rather than to the local create action.
                if (syncedFromTablet) "Create an event on your club tablet. Its bracket will appear here after syncing."
                else "Choose Create tournament to prepare your first bracket."
            } else {
                "Try another name or choose a different tournament status."
            },
            Icons.Outlined.EmojiEvents,
        )
    }
}
