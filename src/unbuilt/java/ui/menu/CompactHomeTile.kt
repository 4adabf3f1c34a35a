/*
 * Draws a home tile in one of two shapes, chosen by horizontal. One is a row with icon, title and
 * chevron; the other is a taller column with icon, title and subtitle. There is no selected state:
 * every element uses AppColors.text on the Surface's default colour. The caller's modifier goes to
 * the Surface, while each branch sets its own minimum height and padding.
 */
package ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppComponents
import app.tvimage.AppColors
import text.template.AppIcon
import text.template.AppText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight

/**
 * Compact home tile, laid out as a row when [horizontal] is set and as a column otherwise.
 */
@Composable
private fun CompactHomeTile(tile: HomeTileData, modifier: Modifier, horizontal: Boolean) {
    // A single colour is used for every icon and text, because nothing here swaps it.
    val color = AppColors.text

    Surface(modifier = modifier) {
        // Only the column branch renders tile.subtitle; the row branch leaves it out.
        if (horizontal) {
            // Because heightIn comes before padding, the 72 dp minimum includes the 16 dp padding
            // on each side. That leaves at least 40 dp for content, enough for the 28 dp icon.
            Row(
                modifier = Modifier
                    .heightIn(min = 72.dp)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AppIcon(
                    imageVector = tile.icon,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = color,
                )
                // weight(1f) gives the title all the width left after both icons and the two 12 dp
                // gaps, which keeps the chevron at the end. The title has no line limit, so a long
                // title wraps and makes the row taller.
                AppText(
                    text = tile.title,
                    color = color,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppComponents.fontFamily,
                    lineHeight = 24.sp,
                    modifier = Modifier.weight(1f),
                )
                AppIcon(
                    imageVector = Icons.Outlined.ChevronRight,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = color,
                )
            }
        } else {
            // Here too the 156 dp minimum includes the 20 dp padding, leaving 116 dp inside.
            // Neither text has maxLines, so long text makes the tile taller instead of
            // ellipsizing.
            Column(
                modifier = Modifier
                    .heightIn(min = 156.dp)
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                AppIcon(
                    imageVector = tile.icon,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = color,
                )
                AppText(
                    text = tile.title,
                    color = color,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppComponents.fontFamily,
                )
                // The subtitle keeps the full text colour. Only its smaller 16 sp size and its 12
                // dp gap set it apart from the 20 sp title.
                AppText(
                    text = tile.subtitle,
                    color = color,
                    fontSize = 16.sp,
                    fontFamily = AppComponents.fontFamily,
                    lineHeight = 24.sp,
                )
            }
        }
    }
}
