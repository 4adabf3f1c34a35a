/*
 * Supplies a composable row content that renders the given label as 15 sp bold text with 1.2 sp
 * letter spacing.
 */
package app.tvimage

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import text.template.AppText

/**
 * Bold, letter-spaced label shown inside a button row.
 */
class ButtonLabelLambda(private val label: String) {
    val content: @Composable RowScope.() -> Unit = {
        AppText(
            text = label,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.2.sp
        )
    }
}
