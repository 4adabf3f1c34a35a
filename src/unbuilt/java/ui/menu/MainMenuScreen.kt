/*
 * Builds the home menu: a screen entry point that composes its body inside a locale-scoped text
 * scope, a clickable banner for an active game, and two tile variants. Each clickable wrapper
 * remembers its own MutableInteractionSource and reads focus from it. The tiles also read hover
 * and press. From these flags each wrapper picks the fill, border width and border colour, then
 * passes the content on to a same-named overload. HomeTile animates its fill colour, while
 * CompactHomeTile switches it instantly and adds a spoken label.
 */
package ui.menu

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.tvimage.AppColors
import app.tvimage.LocalDimens
import text.template.AppText

/**
 * onActiveGameClick defaults to onQuickMatchClick, so without an override both actions run the
 * same callback.
 */
@Composable
fun MainMenuScreen(
    onQuickMatchClick: () -> Unit,
    onTournamentGameClick: () -> Unit,
    onTournamentsClick: () -> Unit,
    onPlayersClick: () -> Unit,
    onStatisticsClick: () -> Unit,
    onSettingsClick: () -> Unit,
    activeGame: ActiveGame? = null,
    onActiveGameClick: () -> Unit = onQuickMatchClick,
    locale: String = "en",
) {
    AppText.Screen(locale) {
        MainMenuScreenBody(
            onQuickMatchClick,
            onTournamentGameClick,
            onPlayersClick,
            onSettingsClick,
            activeGame,
            onActiveGameClick,
        )
    }
}

@Composable
fun ActiveGameBanner(game: ActiveGame, onClick: () -> Unit) {
    // remember keeps one interaction source across recompositions, so the focus state survives
    // redraws.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    val shape = RoundedCornerShape(14.dp)
    // Focus raises the border width from 1dp to 3dp and swaps its colour to AppColors.focusBorder;
    // the fill stays AppColors.focus either way.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = shape,
        color = AppColors.focus,
        border = BorderStroke(if (focused) 3.dp else 1.dp, if (focused) AppColors.focusBorder else Color(0xFF37586C)),
        interactionSource = interaction,
    ) {
        ActiveGameBanner(game)
    }
}

@Composable
fun HomeTile(tile: HomeTileData, modifier: Modifier = Modifier, compact: Boolean = false, selected: Boolean = false) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    val hovered by interaction.collectIsHoveredAsState()
    val pressed by interaction.collectIsPressedAsState()
    val highlighted = focused || hovered
    // The checks run top down: a pressed tile shows AppColors.pressed even when it is compact or
    // focused, and a compact tile stays on focusBorder whether or not it is highlighted. Colour
    // changes fade over 130 ms.
    val color by animateColorAsState(
        targetValue = when {
            pressed -> AppColors.pressed
            compact -> AppColors.focusBorder
            highlighted -> AppColors.focus
            else -> AppColors.surface
        },
        animationSpec = tween(durationMillis = 130),
        label = "home-focus",
    )
    // Example: a focused tile that is not compact and not pressed gets onFocus, but pressing that
    // same tile drops the content back to onSurface.
    val content = if (highlighted && !compact && !pressed) AppColors.onFocus else AppColors.onSurface
    Surface(
        onClick = tile.onClick,
        modifier = modifier.testTag("home-${tile.id}"),
        shape = RoundedCornerShape(16.dp),
        color = color,
        border = BorderStroke(
            width = if (highlighted) 3.dp else 1.dp,
            color = when {
                // An unhighlighted tile draws its 1dp border in the animated fill colour, so the
                // border blends into the fill.
                highlighted && compact -> AppColors.onFocus
                highlighted -> AppColors.focusBorder
                else -> color
            },
        ),
        interactionSource = interaction,
    ) {
        HomeTile(selected, tile, content)
    }
}

@Composable
fun CompactHomeTile(tile: HomeTileData, modifier: Modifier, compact: Boolean) {
    // The spoken label joins the localized id and the localized label with ". " between them.
    val localizedLabel = "${AppText.text(tile.id)}. ${AppText.text(tile.label)}"
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    val hovered by interaction.collectIsHoveredAsState()
    val pressed by interaction.collectIsPressedAsState()
    val highlighted = focused || hovered
    val content = if (highlighted && !compact && !pressed) AppColors.onFocus else AppColors.onSurface
    // This is true on a small screen or at any height below 480dp, for example a 460dp-tall window
    // even when isSmallScreen() is false.
    val smallLayout = LocalDimens.current.isSmallScreen() || LocalDimens.current.height < 480.dp
    Surface(
        onClick = tile.onClick,
        modifier = modifier
            .testTag("home-${tile.id}")
            .semantics { contentDescription = localizedLabel },
        shape = RoundedCornerShape(14.dp),
        color = when {
            // These checks run in the same order as in HomeTile, but without animation, so the
            // colour jumps on each state change.
            pressed -> AppColors.pressed
            compact -> AppColors.focusBorder
            highlighted -> AppColors.focus
            else -> AppColors.surface
        },
        border = BorderStroke(
            width = if (highlighted) 3.dp else 1.dp,
            color = when {
                // The unhighlighted border is always AppColors.surface, so a compact tile that is
                // not highlighted shows a surface-coloured 1dp outline around its focusBorder
                // fill.
                highlighted && compact -> AppColors.onFocus
                highlighted -> AppColors.focusBorder
                else -> AppColors.surface
            },
        ),
        interactionSource = interaction,
    ) {
        CompactHomeTile(smallLayout, tile, content)
    }
}
