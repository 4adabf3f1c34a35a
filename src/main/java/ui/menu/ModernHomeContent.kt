/*
 * Draws the home screen from a session flow and a tile list supplied by the caller. The session
 * flow drives only the connection label. A clear-error callback fires once when the screen enters
 * composition, and back presses go to the caller while the screen is shown. Tiles keep their list
 * order, and the first one carries the caller's focus requester so the caller can move remote
 * focus onto it.
 */
package ui.menu

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.sync.TabletQuickMatchSession
import app.tvimage.AppColors
import app.tvimage.AppComponents
import app.tvimage.AppLogo
import app.tvimage.LocalDimens
import kotlinx.coroutines.flow.StateFlow
import text.template.AppText

/**
 * The home screen: the logo and the tablet link over a grid of tiles, four across (two on a small
 * screen). The first tile takes [firstTileFocusRequester]; a focused tile shows selected. Back
 * runs [onBackPressed].
 */
@Composable
fun ModernHomeContent(
    connectionState: StateFlow<TabletQuickMatchSession>,
    firstTileFocusRequester: FocusRequester,
    onClearError: () -> Unit,
    onBackPressed: () -> Unit,
    tiles: List<HomeTileData>,
    modifier: Modifier = Modifier,
) {
    // A StateFlow has a current value, so collectAsState starts from it and the label is right on
    // the first frame.
    val session by connectionState.collectAsState()
    // Counts as connected while the session is either active or ready, as the navigation does.
    val connected = session.isActive || session.isReady()
    val dimens = LocalDimens.current
    // Registered while this screen is composed, it takes back presses ahead of handlers composed
    // earlier.
    BackHandler(onBack = onBackPressed)
    // Coming back home drops what an earlier screen left on show.
    LaunchedEffect(Unit) { onClearError() }
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (dimens.isSmallScreen) 2 else 4),
        modifier = modifier.padding(dimens.spacing),
        horizontalArrangement = Arrangement.spacedBy(dimens.padding),
        verticalArrangement = Arrangement.spacedBy(dimens.padding),
    ) {
        // The header is a grid item too, so tile index 0 in itemsIndexed is the grid's second
        // item.
        item(span = GRID_ITEM_SPAN) {
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                AppLogo(size = 72.dp)
                AppText(
                    text = if (connected) "CONNECTED" else "WAITING",
                    color = if (connected) AppColors.accent else AppColors.muted,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppComponents.fontFamily,
                )
            }
        }
        // Each tile remembers its own interaction source. clickable reports focus into it, and the
        // null indication leaves the focus look to HomeTile's selected flag.
        itemsIndexed(tiles) { index, tile ->
            val interaction = remember { MutableInteractionSource() }
            val focused by interaction.collectIsFocusedAsState()
            // Heights are fixed per screen size, so grid rows stay even whatever the tile text.
            HomeTile(
                tile = tile,
                modifier = Modifier
                    .height(if (dimens.isSmallScreen) 220.dp else 300.dp)
                    .then(if (index == 0) Modifier.focusRequester(firstTileFocusRequester) else Modifier)
                    .clickable(interaction, null, onClick = tile.onClick),
                selected = focused,
                compact = dimens.isSmallScreen,
            )
        }
    }
}
