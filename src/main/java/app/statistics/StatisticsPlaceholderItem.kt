/*
 * Builds placeholder content for a lazy list while statistics are missing: a muted loading line,
 * or an empty-state block with a title and a hint.
 */
package app.statistics

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.tvimage.AppComponents.emptyState as EmptyState
import app.tvimage.AppColors.textMuted as TextMuted
import text.template.AppText

enum class StatisticsPlaceholderItem {
    ITEM_LOADING,
    ITEM_EMPTY
}

fun statisticsPlaceholderItem(
    kind: StatisticsPlaceholderItem
): @Composable LazyItemScope.() -> Unit {
    // The lambda captures kind, so the branch is chosen each time the item composes rather than
    // when this function is called.
    return {
        when (kind) {
            StatisticsPlaceholderItem.ITEM_LOADING -> {
                AppText("Loading statistics…", color = TextMuted)
            }
            StatisticsPlaceholderItem.ITEM_EMPTY -> {
                EmptyState(
                    "No statistics yet",
                    "Complete some matches to populate rankings."
                )
            }
        }
    }
}
