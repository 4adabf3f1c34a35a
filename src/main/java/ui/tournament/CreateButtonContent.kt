/*
 * Shows a primary "Create tournament" button with an add icon, wired to onCreate, but only while
 * hasTournaments is false; otherwise the composable emits nothing.
 */
package ui.tournament

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.runtime.Composable
import app.tvimage.AppComponents

@Composable
fun CreateButtonContent(
    onCreate: () -> Unit,
    hasTournaments: Boolean
) {
        if (!hasTournaments) {
            AppComponents.button(
                text = "Create tournament",
                onClick = onCreate,
                primary = true,
                leadingIcon = Icons.Outlined.Add
            )
        }
}
