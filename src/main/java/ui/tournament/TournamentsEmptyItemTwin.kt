package ui.tournament

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.runtime.Composable
import app.tvimage.AppComponents
import com.mivivex.snooker.data.model.Tournament

/** Nothing exists yet, or the search and status filter hid every tournament. */
@Composable
fun TournamentsEmptyItem(syncedFromTablet: Boolean, tournaments: List<Tournament>) {
    AppComponents.emptyState(
        if (tournaments.isEmpty()) "No tournaments yet" else "No tournaments found",
        when {
            tournaments.isNotEmpty() -> "Try another name or choose a different tournament status."
            syncedFromTablet -> "Create an event on your club tablet. Its bracket will appear here after syncing."
            else -> "Choose Create tournament to prepare your first bracket."
        },
        Icons.Outlined.EmojiEvents,
    )
}
