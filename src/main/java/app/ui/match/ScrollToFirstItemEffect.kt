/*
 * When enabled, jumps the list to index 1 without animation; otherwise run does nothing.
 */
package app.ui.match

import androidx.compose.foundation.lazy.LazyListState

class ScrollToFirstItemEffect(
    private val scrollEnabled: Boolean,
    private val listState: LazyListState
) {
    suspend fun run() {
        if (scrollEnabled) listState.scrollToItem(index = 1)
    }
}
