/*
 * Renders a numeric password prompt: an instruction line and a masked text field inside a
 * scrollable column. The caller owns the text: it passes inputValue in and receives only digit
 * edits through onValueChange, while onDone fires on the keyboard's Done action. The same
 * FocusRequester both gets the initial focus request and is attached to the field, so it must not
 * be reused elsewhere.
 */
package app.settings2

import android.view.KeyEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.password
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import text.template.AppText
import app.tvimage.AppColors.accent as AccentColor
import app.tvimage.AppColors.outline as OutlineColor

/**
 * Shows the error state and supporting text whenever currentPassword is non-null, whatever its
 * content.
 */
@Composable
internal fun PasswordDialogContent(
    focusRequester: FocusRequester,
    inputValue: String,
    currentPassword: String?,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
) {
    // May be null when no software keyboard controller is provided; the key handler below checks
    // for this.
    val keyboard = LocalSoftwareKeyboardController.current
    LaunchedEffect(Unit) {
        // Runs once per entry into composition; runCatching discards a failure, such as the
        // requester not yet being attached to a node.
        runCatching { focusRequester.requestFocus() }
    }

    DisposableEffect(Unit) {
        // The handler is built from the keyboard controller, and its result becomes this effect's
        // disposal result.
        ImeShowKeyHandler(0, keyboard)(this) as DisposableEffectResult
    }

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        AppText(
            "Enter your settings password. Use your remote's number buttons or the numeric keyboard.",
            style = MaterialTheme.typography.bodyLarge,
        )
        // Non-digits are dropped before the caller sees the edit, so pasting "12a3" reports "123".
        OutlinedTextField(
            value = inputValue,
            onValueChange = { value ->
                onValueChange(value.filter(Char::isDigit))
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .semantics { password() }
                .onPreviewKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown &&
                        event.key.nativeKeyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 &&
                        keyboard != null
                    ) {
                        // Only a key-down of a digit 0 to 9, such as a remote's number button,
                        // brings up the keyboard.
                        keyboard.show()
                    }
                    // Returning false leaves the event unconsumed, so the field still receives the
                    // digit that was pressed.
                    false
                },
            label = { AppText("Password") },
            isError = currentPassword != null,
            supportingText = { PasswordDialogText(currentPassword)() },
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = AccentColor,
                focusedBorderColor = AccentColor,
                unfocusedBorderColor = OutlineColor,
            ),
        )
    }
}
