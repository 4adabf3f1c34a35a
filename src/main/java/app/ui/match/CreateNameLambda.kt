/*
 * Supplies fixed row content: the label "CREATE NAME", in bold and one fixed orange color.
 */
package app.ui.match

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import text.template.AppText

object CreateNameLambda : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        AppText.text(
            text = "CREATE NAME",
            color = Color(0xFFAA4200),
            fontWeight = FontWeight.Bold
        )
    }
}
