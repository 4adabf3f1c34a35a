/*
 * Shows the message for a drawn match as one padded body-text line.
 */
package app.ui.match

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.tvimage.AppColors
import text.template.AppText

object TieMessageContent {
    @Composable
    fun ColumnScope.Content() {
        AppText(
            "Both players finished with the same score",
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 12.dp),
            color = AppColors.bodyText,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
