/*
 * Jumps the given lazy list straight to its first item, without animation.
 */
package app.settings2

import androidx.compose.foundation.lazy.LazyListState

private suspend fun ListScrollResetCoroutine(listState: LazyListState) {
    listState.scrollToItem(0)
}
