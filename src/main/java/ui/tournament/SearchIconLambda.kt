/*
 * Draws the outlined search icon with a null content description, which Compose treats as
 * decorative; one shared instance lives in the companion.
 */
package ui.tournament

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import text.template.AppIcon

class SearchIconLambda {
    @Composable
    operator fun invoke() {
        AppIcon(Icons.Outlined.Search, contentDescription = null)
    }

    companion object {
        val searchIconLambda = SearchIconLambda()
    }
}
