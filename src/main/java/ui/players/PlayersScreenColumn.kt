/*
 * Builds the player form as a vertically scrolling column. It holds a single-line name field and,
 * below it, an error message whenever state.errorMessage is non-null. The field keeps no text of
 * its own: each keystroke goes to onNameChange, and the new text appears only after the caller
 * updates state.playerName.
 */
package ui.players

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import text.template.AppText

/**
 * Scrollable form column: the player name field, followed by the
 * validation message when there is one.
 */
class PlayersScreenColumn(
    private val state: PlayersScreenState,
    private val onNameChange: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // rememberScrollState keeps the scroll position across recompositions of this column.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // isError is derived from the same errorMessage as the text below, so the field's
            // error styling and the message always appear together.
            OutlinedTextField(
                value = state.playerName,
                onValueChange = onNameChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Name") },
                singleLine = true,
                isError = state.errorMessage != null,
            )
            // A polite live region lets accessibility services announce the message when it
            // appears or changes, without interrupting current speech.
            state.errorMessage?.let { error ->
                AppText.Text(
                    text = error,
                    color = AppColors.error,
                    modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                )
            }
        }
    }
}
