/*
 * Shows the tournament list with a status filter and a name search, and draws each tournament as a
 * clickable row styled by its focus, hover and press state. TournamentsScreen keeps the filter,
 * the search text, the selection and a focus requester, and derives the filtered list from them.
 * It passes these state holders down to TournamentsScreenContent so that it can change them.
 * TournamentRow reads one interaction source for focus, hover and press and picks the container,
 * border and text colors from it.
 */
package ui.tournament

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import com.mivivex.snooker.data.model.Tournament

@Composable
fun TournamentsScreen(
    tournaments: List<Tournament>,
    isEditable: Boolean = false,
    onCreateClick: () -> Unit,
    onTournamentClick: (Tournament) -> Unit,
    onDeleteClick: (Tournament) -> Unit,
    onNavigateBack: () -> Unit,
    isFiltered: Boolean = false
) {
    // Filter and search text use rememberSaveable, so they survive recreation; the selection and
    // the focus requester use plain remember and reset.
    val filterState = rememberSaveable { mutableStateOf(TournamentFilter.ALL) }
    val searchState = rememberSaveable { mutableStateOf("") }
    val selectedTournament = remember { mutableStateOf<Tournament?>(null) }
    val focusRequester = remember { FocusRequester() }


    // Keep tournaments matching the status filter and the trimmed search text
    val filtered = remember(tournaments, filterState.value, searchState.value) {
        // The list is recomputed only when the tournaments, the filter or the search changes. A
        // filter whose status is null keeps every status, and the search "  open " is trimmed to
        // "open" and matches "Spring Open".
        tournaments.filter { tournament ->
            (filterState.value.status == null || tournament.status == filterState.value.status) &&
                    tournament.name.contains(searchState.value.trim(), ignoreCase = true)
        }
    }

    AppComponents.Screen {

        // Main content
        TournamentsScreenContent(
            searchText = searchState,
            filterState = filterState,
            searchFocusRequester = focusRequester,
            allTournaments = tournaments,
            filteredTournaments = filtered,
            onCreateClick = onCreateClick,
            onTournamentClick = onTournamentClick,
            selectedTournament = selectedTournament,
            onConfirmDelete = onDeleteClick,
            isFiltered = isFiltered,
            isEditable = isEditable,
            onHeaderClick = onNavigateBack,
        )
    }
}





@Composable
fun TournamentRow(
    tournament: Tournament,
    onRowClick: () -> Unit,
    onClick: (() -> Unit)?
) {
    // This one source is shared with the Surface, so the flags below follow that Surface's input.
    val interactionSource = remember { MutableInteractionSource() }

    val isFocused by interactionSource.collectIsFocusedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isPressed by interactionSource.collectIsPressedAsState()


    // =========================================================
    // Surface colors (styles)
    // =========================================================
    val containerColor =
        when {
            // Pressed wins over focus and hover, so a focused row that is being pressed shows the
            // pressed color.
            isPressed -> AppColors.pressedSurfaceColor
            isFocused || isHovered -> AppColors.hoverSurfaceColor
            else -> AppColors.surfaceColor
        }


    // The testTag gives each row the tag "tournament-<id>", so UI tests can find it by tournament
    // id.
    Surface(
        onClick = onRowClick,
        interactionSource = interactionSource,
        color = containerColor,
        shape = RoundedCornerShape(14.dp),
        shadowElevation = 0.dp,
        tonalElevation = 0.dp,

        border = when {
            // The border stays while the row is pressed, because this check looks only at focus
            // and hover.
            isFocused || isHovered ->
                BorderStroke(3.dp, AppColors.highlightBorderColor)

            else -> null
        },
        modifier = Modifier
            .fillMaxWidth()
            .testTag("tournament-${tournament.id}")

    ) {
        // Text colors switch to their active versions only when the row is highlighted and not
        // pressed; a pressed row keeps the plain name and dim detail colors.
        TournamentRowContent(
            tournament = tournament,
            onClick = onClick,
            highlighted = isFocused || isHovered,
            detailColor = if ((isFocused || isHovered) && !isPressed) AppColors.surfaceColor else AppColors.dimDetailColor,
            nameColor = if ((isFocused || isHovered) && !isPressed) AppColors.activeNameColor else AppColors.nameColor

        )
    }
}
