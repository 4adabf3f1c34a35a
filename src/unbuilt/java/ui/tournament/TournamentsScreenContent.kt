package ui.tournament

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.layout.Arrangement
import app.tvimage.AppColors
import app.tvimage.LocalDimens
import app.ui.match.ScreenContentLambda2
import app.ui.match.TournamentPanelLambda
import com.mivivex.snooker.data.model.Tournament
import ui.players.DialogActionButton
import ui.players.ScreenHeaderItem

@Composable
fun TournamentsScreenContent(
    isFiltered: Boolean,
    allTournaments: List<Tournament>,
    filteredTournaments: List<Tournament>,
    onHeaderClick: () -> Unit,
    isEditable: Boolean,
    onCreateClick: () -> Unit,
    searchText: MutableState<String>,
    focusState: MutableState<Boolean>,
    searchFocusRequester: FocusRequester,
    onTournamentClick: (Tournament) -> Unit,
    selectedTournament: MutableState<Tournament?>,
    onConfirmDelete: (Tournament) -> Unit
) {
    val dimens = LocalDimens.current
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .testTag("tournament-list"),
        contentPadding = PaddingValues(dimens.spacing),
        verticalArrangement = Arrangement.spacedBy(dimens.padding)
    ) {
        item {
            ScreenHeaderItem(
                onAction = onHeaderClick,
                clubMode = isEditable,
                onOpen = onCreateClick
            )
        }
        item {
            TournamentsHeaderItem(
                searchQuery = searchText,
                tournaments = filteredTournaments,
                syncedFromTablet = isEditable
            )
        }
        item {
            TournamentFilterItem(
                selectedFilter = focusState,
                focusRequester = searchFocusRequester
            )
        }
        // A placeholder appears only when filtering is on and there are no tournaments at all.
        // Filtering with no matches among a non-empty list falls through to the empty item.
        if (isFiltered && allTournaments.isEmpty()) {
            item(content = ButtonLabelContent.placeholderItem)
        } else if (filteredTournaments.isNotEmpty()) {
            // Keys are tournament ids, so ids must be unique within filteredTournaments. Compose's
            // lazy list rejects duplicate keys.
            items(filteredTournaments.size, key = { filteredTournaments[it].id }) { i ->
                val tournament = filteredTournaments[i]
                TournamentRow(
                    tournament = tournament,
                    onClick = { onTournamentClick(tournament) },
                    onLongClick = if (isEditable) {
                        null
                    } else {
                        { selectedTournament.value = tournament }
                    }
                )
            }
        } else {
            item {
                TournamentsEmptyItem(
                    tournaments = allTournaments,
                    syncedFromTablet = isEditable
                )
            }
        }
    }

    // The Unit key runs this once when the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // Wait one frame so the requester is attached before focusing.
        withFrameNanos { }
        searchFocusRequester.requestFocus()
    }

    // The dialog stays up while selectedTournament is non-null. Dismissing it clears the value,
    // which removes the dialog.
    selectedTournament.value?.let { tournament ->
        AlertDialog(
            onDismissRequest = { selectedTournament.value = null },
            confirmButton = { TournamentPanelLambda(onConfirmDelete, tournament, selectedTournament, 2) },
            dismissButton = { DialogActionButton(selectedTournament, 6) },
            title = ButtonLabelContent.dialogTitle,
            text = { ScreenContentLambda2(tournament, 3) }
        )
    }
}
