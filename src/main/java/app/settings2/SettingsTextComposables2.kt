/*
 * Provides four fixed settings texts as shared instances picked by an index. render draws a titled
 * note for the first three and a hint-coloured line for the saved-changes instance.
 */
package app.settings2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.tvimage.AppColors
import app.tvimage.AppComponents

/**
 * The private constructor means the four companion instances are the only ones that can exist.
 */
internal class SettingsTextComposables2 private constructor(private val index: Int) {
    companion object {
        val tabletConnection = SettingsTextComposables2(0)
        val automaticSizing = SettingsTextComposables2(1)
        val buttonAssignments = SettingsTextComposables2(2)
        val changesSaved = SettingsTextComposables2(3)
    }

    @Composable
    fun LazyItemScope.render() {
        // Index 3 (changesSaved) takes the else branch, and so would any other index outside 0 to
        // 2.
        when (index) {
            0 -> AppComponents.SettingsNote(title = "Tablet connection", detail = "Use this code to add the TV from your club tablet.")
            1 -> AppComponents.SettingsNote(title = "Automatic display sizing", detail = "The layout follows this window, its orientation and your text size.")
            2 -> AppComponents.SettingsNote(title = "Button assignments", detail = "Choose Assign, then press the button you want to use. Back cancels listening.")
            else -> Text(
                text = "Changes save automatically.",
                color = AppColors.hint,
            )
        }
    }
}
