/*
 * Builds the header of the tournament list. It holds a search field bound to a shared query state,
 * then a wrapping row with the tournament count and, when synced from a tablet, a sync badge. The
 * field only writes the query; whatever reads it and filters tournaments works through that same
 * MutableState.
 */
package ui.tournament

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import text.template.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivivex.snooker.data.model.Tournament
import app.tvimage.AppColors as Palette
import app.tvimage.AppComponents
import text.template.AppText

class TournamentsHeaderItem(
    private val searchQuery: MutableState<String>,
    private val tournaments: List<Tournament>,
    private val syncedFromTablet: Boolean,
) : @Composable (LazyItemScope) -> Unit {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            OutlinedTextField(
                value = searchQuery.value,
                onValueChange = { searchQuery.value = it },
                modifier = Modifier.fillMaxWidth().widthIn(max = 600.dp),
                label = { Text("Search tournament") },
                leadingIcon = { Icon(Icons.Outlined.Search, contentDescription = null) },
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
            )
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The number is the size of the list passed in, so it matches whichever list the
                // caller supplies.
                AppText.Text(
                    "${tournaments.size} tournaments", color = Palette.textMuted,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The badge is composed only in synced mode; otherwise the row holds just the
                // count.
                if (syncedFromTablet) {
                    AppComponents.statusBadge(
                        "Synced from tablet", Palette.accent, Palette.accentContainer, Icons.Outlined.Sync,
                    )
                }
            }
        }
    }
}
