package ui.tournament

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import com.mivivex.snooker.data.model.Tournament
import text.template.AppText

/** Search field, the count of the listed tournaments and, for tablet-synced data, its badge. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TournamentsHeaderItem(searchQuery: MutableState<String>, tournaments: List<Tournament>, syncedFromTablet: Boolean) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedTextField(
            value = searchQuery.value,
            onValueChange = { searchQuery.value = it },
            modifier = Modifier.fillMaxWidth().widthIn(max = 600.dp),
            label = { AppText.Text("Search tournament") },
            leadingIcon = { AppText.Icon(Icons.Outlined.Search, null) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
        )
        FlowRow(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            AppText.Text("${tournaments.size} tournaments", color = AppColors.textMuted, style = MaterialTheme.typography.titleMedium)
            if (syncedFromTablet) {
                AppComponents.statusBadge("Synced from tablet", AppColors.accent, AppColors.accentContainer, Icons.Outlined.Sync)
            }
        }
    }
}
