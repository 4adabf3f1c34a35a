/*
 * Draws a status line as full-width AppText with 14dp padding and body-medium style, marked as a
 * polite live region so changes are announced.
 */
package app.settings2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors as TvColors
import text.template.AppText

class SettingsItemText(
    private val text: String,
    private val uiState: SettingsUiState
) {
    @Composable
    operator fun invoke() {
        // The colour follows uiState.isAssignmentError: the error colour when it is true, the
        // normal text colour otherwise.
        AppText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp)
                .semantics(mergeDescendants = false, properties = PoliteLiveRegionSemantics),
            text = text,
            color = if (uiState.isAssignmentError) TvColors.error else TvColors.text,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
