/*
 * Moves the given lazy list to index zero at once, with no scroll animation.
 */
package app.settings2

import androidx.compose.foundation.lazy.LazyListState

private suspend fun ListScrollToTopCoroutine(listState: LazyListState) {
    listState.scrollToItem(0)
}
