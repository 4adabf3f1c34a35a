/*
 * Draws the language picker as a wrapping row of three selectable options. Clicking an option
 * passes its two-letter code to onLanguageSelected, and an option shows as selected only when
 * state.languageCode equals that code exactly. After the options, the row shows
 * state.assignmentMessage when it is non-null, in the error color if state.isAssignmentError is
 * true and in the normal text color otherwise.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.SelectionOption
import text.template.AppText

class LanguageSettingsItem(
    private val state: SettingsUiState,
    private val onLanguageSelected: (String) -> Unit,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun LazyItemScope.Content() {
        // FlowRow moves options onto further lines when the row is too narrow, keeping 14 dp
        // between items and 10 dp between lines.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // These three codes are the same ones LanguageUpdateTask accepts, and that task stores
            // any other code as "en".
            SelectionOption(
                "English",
                { onLanguageSelected("en") },
                Modifier.widthIn(min = 140.dp),
                state.languageCode == "en",
                Icons.Outlined.Language,
            )
            SelectionOption(
                "Français",
                { onLanguageSelected("fr") },
                Modifier.widthIn(min = 140.dp),
                state.languageCode == "fr",
                Icons.Outlined.Language,
            )
            SelectionOption(
                "العربية",
                { onLanguageSelected("ar") },
                Modifier.widthIn(min = 140.dp),
                state.languageCode == "ar",
                Icons.Outlined.Language,
            )
            // The language task's message ("Language updated") shows beside the options it was chosen from.
            state.assignmentMessage?.let { message ->
                AppText(
                    message,
                    Modifier.align(Alignment.CenterVertically).semantics(mergeDescendants = false, properties = PoliteLiveRegionSemantics),
                    color = if (state.isAssignmentError) AppColors.error else AppColors.text,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
