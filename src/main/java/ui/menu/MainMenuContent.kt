/*
 * Builds the home menu from four tiles, each tied to one of the caller's click callbacks, and
 * hands them with the view model's connection state and error-clearing action to ModernHomeContent
 * inside the app theme on a full-size background. After the first composition, a one-time effect
 * switches to keyboard input and moves focus to the tile area once a frame has been drawn.
 */
package ui.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.platform.LocalInputModeManager
import app.tvimage.AppColors
import app.tvimage.AppTheme

/**
 * The opt-in covers the experimental input-mode request made in the launched effect.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MainMenuContent(
    onQuickMatchClick: () -> Unit,
    onTournamentClick: () -> Unit,
    onPlayersClick: () -> Unit,
    onSettingsClick: () -> Unit,
    viewModel: ConnectionViewModel,
    onBackPressed: () -> Unit,
) {
    // The list is rebuilt on every recomposition; its order is the order the tiles are handed to
    // ModernHomeContent.
    val tiles = listOf(
        HomeTileData(
            title = "QUICK MATCH",
            subtitle = "Connect your club tablet to start a frame.",
            icon = Icons.Outlined.PlayCircle,
            onClick = onQuickMatchClick,
        ),
        HomeTileData(
            title = "TOURNAMENT GAME",
            subtitle = "Open your brackets and follow every round.",
            icon = Icons.Outlined.EmojiEvents,
            onClick = onTournamentClick,
        ),
        HomeTileData(
            title = "PLAYERS",
            subtitle = "Club rankings, results, and player profiles.",
            icon = Icons.Outlined.People,
            onClick = onPlayersClick,
        ),
        HomeTileData(
            title = "SETTINGS",
            subtitle = "Tablet connection, display, and button controls.",
            icon = Icons.Outlined.Settings,
            onClick = onSettingsClick,
        ),
    )
    // Remembering keeps the same requester across recompositions, so the one given to
    // ModernHomeContent is the one focused below.
    val firstTileFocusRequester = remember { FocusRequester() }
    // Read here because composition locals can only be read during composition, not inside the
    // effect's coroutine.
    val inputModeManager = LocalInputModeManager.current

    AppTheme {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.Background),
        ) {
            ModernHomeContent(
                connectionState = viewModel.connectionState,
                firstTileFocusRequester = firstTileFocusRequester,
                onClearError = viewModel::clearError,
                onBackPressed = onBackPressed,
                tiles = tiles,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }

    // Switch to keyboard (D-pad) input and focus the first tile once a frame has been drawn.
    LaunchedEffect(Unit) {
        // With a Unit key this runs once when the screen enters composition, not on recomposition.
        inputModeManager.requestInputMode(InputMode.Keyboard)
        // Waits one frame so the requester is attached to a node; requesting focus on an
        // unattached requester throws.
        withFrameNanos { }
        firstTileFocusRequester.requestFocus()
    }
}
