/*
 * Renders a screen header inside a lazy list item, with title and subtitle chosen by variant: 0
 * gives Settings, 1 Statistics and any other value Tournaments. Each header gets the same click
 * callback, which the Settings header takes as its back action.
 */
package app.settings2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.tvimage.AppComponents

class SectionHeaderComposable(private val variant: Int, private val onClick: () -> Unit) {
    @Composable
    fun renderHeaderItem(scope: LazyItemScope) {
        when (variant) {
            0 -> AppComponents.ScreenHeader("Settings", "Connection, display and button assignments.", onBack = onClick)
            1 -> AppComponents.ScreenHeader("Statistics", "Ranking and performance overview", onClick)
            else -> AppComponents.ScreenHeader("Tournaments", "Follow every round and match.", onClick)
        }
    }
}
