/*
 * Supplies the body of a column-scoped card shown when there are no player statistics: one padded,
 * hint-colored message asking the user to complete matches.
 */
package app.statistics

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import text.template.AppText
import app.tvimage.AppColors.hint as CardHint

val NoStatisticsCardContent: @Composable ColumnScope.() -> Unit = {
    AppText(
        "No player statistics yet. Complete some matches to populate rankings.",
        Modifier.padding(18.dp),
        CardHint
    )
}
