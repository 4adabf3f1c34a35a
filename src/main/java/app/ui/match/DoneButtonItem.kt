/*
 * Draws a full-width button labelled DONE in the done container color inside a lazy list item, and
 * calls the given callback when it is tapped.
 */
package app.ui.match

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.tvimage.AppColors
import app.tvimage.AppButton

@Composable
internal fun LazyItemScope.DoneButtonItem(onDone: () -> Unit) {
    AppButton(
        text = "DONE",
        onClick = onDone,
        modifier = Modifier.fillMaxWidth(),
        containerColor = AppColors.doneContainer,
    )
}
