/*
 * Draws one home-menu tile from a HomeTileData: a header row with the tile's icon and a chevron at
 * opposite ends, then a bold title and a dimmer subtitle. Two flags drive the look. selected swaps
 * the background and the foreground colour together, and compact trims padding, gaps and title
 * size. The caller sizes the tile through modifier, and the content fills that size and is centred
 * vertically within it.
 */
package ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import text.template.AppIcon
import text.template.AppText

@Composable
internal fun HomeTile(
    tile: HomeTileData,
    modifier: Modifier = Modifier,
    selected: Boolean,
    compact: Boolean,
) {
    // One foreground colour serves both icons and both texts. It is picked by the same flag as the
    // Surface colour below, so the background and foreground always change as a pair.
    val color = if (selected) AppColors.midnight else AppColors.text

    Surface(modifier = modifier, color = if (selected) AppColors.focus else AppColors.surface) {
        // fillMaxSize stretches the column to the tile's full size, which gives Arrangement.Center
        // room to centre the content block vertically. Padding is 20 dp when compact and 24 dp
        // otherwise.
        Column(
            modifier = Modifier.fillMaxSize().padding(if (compact) 20.dp else 24.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            // SpaceBetween pushes the 36 dp tile icon to the start and the 24 dp chevron to the
            // end, and both are centred on the row's height.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                AppIcon(
                    imageVector = tile.icon,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = color,
                )
                AppIcon(
                    imageVector = Icons.Outlined.ChevronRight,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = color,
                )
            }
            // Compact mode cuts this gap from 24 to 16 dp and the gap below the title from 12 to
            // 10 dp, saving 10 dp of height in total.
            Spacer(Modifier.height(if (compact) 16.dp else 24.dp))
            // The title is capped at two lines, so at a 28 sp line height it never takes more than
            // 56 sp of height, whether it is drawn at 22 or 23 sp.
            AppText(
                text = tile.title,
                color = color,
                fontSize = if (compact) 22.sp else 23.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppComponents.fontFamily,
                lineHeight = 28.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Spacer(Modifier.height(if (compact) 10.dp else 12.dp))
            // The subtitle reuses the foreground colour at 83% alpha, so it still follows the
            // selection state while reading as secondary. It may run to three lines before it
            // ellipsizes.
            AppText(
                text = tile.subtitle,
                color = color.copy(alpha = 0.83f),
                fontSize = 17.sp,
                fontFamily = AppComponents.fontFamily,
                lineHeight = 25.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
    }
}
