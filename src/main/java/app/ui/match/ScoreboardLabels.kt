/*
 * Two small Compose pieces for the scoreboard that take their colours as ARGB Long values and wrap
 * them in Compose Color. One is a bold text chip on a rounded Surface. The other is a
 * circle-clipped fill that takes whatever size the caller's modifier gives it.
 */
package app.ui.match

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import text.template.AppText

/** A short label in [color] on a rounded chip of [background], both ARGB. */
@Composable
fun ColoredLabel(text: String, color: Long, background: Long) {
    // Color(Long) reads the value as 0xAARRGGBB, so an alpha byte of zero gives a fully
    // transparent chip.
    Surface(shape = RoundedCornerShape(8.dp), color = Color(background)) {
        AppText(
            text,
            Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = Color(color),
            fontWeight = FontWeight.Bold,
            fontFamily = ScoreboardTheme.barlowSemiCondensedBold,
        )
    }
}

/** A dot of [color] (ARGB) filling [modifier]'s size. */
@Composable
fun ColorIndicator(modifier: Modifier, color: Long) {
    // The Box has no content, so with no size in modifier the dot measures to its minimum
    // constraints.
    Box(modifier.background(Color(color), CircleShape))
}
