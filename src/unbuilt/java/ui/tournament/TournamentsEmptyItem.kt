package ui.tournament

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.runtime.Composer
import com.mivivex.snooker.data.model.Tournament
import components.Widgets

class TournamentsEmptyItem(
    private val syncedFromTablet: Boolean,
    private val tournaments: List<Tournament>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // An empty source list means nothing exists yet. A non-empty list that still yields this
        // item means search or status filtering hid everything.
        Widgets.EmptyState(
            if (tournaments.isEmpty()) "No tournaments yet" else "No tournaments found",
            if (tournaments.isEmpty()) {
                // With tablet sync, events are created on the tablet, so the hint points there
                // instead of the local create action.
                if (syncedFromTablet) "Create an event on your club tablet. Its bracket will appear here after syncing."
                else "Choose Create tournament to prepare your first bracket."
            } else {
                "Try another name or choose a different tournament status."
            },
            null,
            Icons.Outlined.EmojiEvents,
            null,
            composer,
            0,
            20,
        )
    }
}
