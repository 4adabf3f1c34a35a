/*
 * Shows the bold GO HOME label, declared on RowScope so it is called from a row scope such as a
 * button's content.
 */
package app.ui.match

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.GoHomeButtonLabel() {
    Text("GO HOME", color = ScoreboardTheme.textPrimary, fontWeight = FontWeight.Bold)
}
