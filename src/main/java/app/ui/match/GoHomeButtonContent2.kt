/*
 * Draws the bold CLOSE label of a row button, in the theme's green accent normally and in a fixed
 * colour while highlighted.
 */
package app.ui.match

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import text.template.AppText

@Composable
fun RowScope.GoHomeButtonContent2(highlighted: Boolean) { AppText("CLOSE", color = if (!highlighted) ScoreboardTheme.accentGreen else Color(4289348096L), fontWeight = FontWeight.Bold) }
