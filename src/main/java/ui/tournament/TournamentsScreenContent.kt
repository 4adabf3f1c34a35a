/*
 * Builds the tournaments screen as a full-size lazy list: a screen header, a search header and a
 * filter row come first. After them comes a loading item, the filtered tournament rows or an
 * empty-state item. A delete confirmation dialog appears whenever selectedTournament holds a
 * value. The search field is focused once when the screen enters composition. The caller owns
 * every piece of state passed in; this function writes only selectedTournament and hands the rest
 * to child items.
 */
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
import app.tvimage.AppComponents
import text.template.AppText
import com.mivivex.snooker.data.model.Tournament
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
    filterState: MutableState<TournamentFilter>,
    searchFocusRequester: FocusRequester,
    onTournamentClick: (Tournament) -> Unit,
    selectedTournament: MutableState<Tournament?>,
    onConfirmDelete: (Tournament) -> Unit
) {
    // The spacing value pads the list edges, while the padding value separates items.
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
                onHeaderClick,
                isEditable,
                onCreateClick
            ).renderItem(this)
        }
        // The search header receives the filtered list, while the empty-state item further down
        // receives the full list.
        item {
            TournamentsHeaderItem(
                searchQuery = searchText,
                tournaments = filteredTournaments,
                syncedFromTablet = isEditable
            )(this)
        }
        item {
            TournamentFilterItem(
                selectedFilter = filterState,
                focusRequester = searchFocusRequester
            )(this)
        }
        // Loading appears only while a filter is active and nothing is loaded yet; with isFiltered
        // false and no filtered rows, the empty-state item is shown instead.
        if (isFiltered && allTournaments.isEmpty()) {
            item { with(LoadingItemContent) { invoke() } }
        } else if (filteredTournaments.isNotEmpty()) {
            // Rows are keyed by tournament id, so ids must be unique within filteredTournaments.
            items(filteredTournaments.size, key = { filteredTournaments[it].id }) { i ->
                val tournament = filteredTournaments[i]
                TournamentRow(
                    tournament = tournament,
                    onRowClick = { onTournamentClick(tournament) },
                    onClick = if (isEditable) {
                        // In editable mode rows get no onClick; otherwise onClick stores the
                        // tournament in selectedTournament, which opens the dialog below.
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
                )(this)
            }
        }
    }

    // Keyed on Unit, so this runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        // Wait one frame so the requester is attached before focusing.
        withFrameNanos { }
        searchFocusRequester.requestFocus()
    }

    // Dismissing, cancelling and confirming each clear selectedTournament, which removes the
    // dialog; confirming calls onConfirmDelete before clearing it.
    selectedTournament.value?.let { tournament ->
        AlertDialog(
            onDismissRequest = { selectedTournament.value = null },
            confirmButton = { AppComponents.ActionButton("Delete tournament", { onConfirmDelete(tournament); selectedTournament.value = null }, isDestructive = true) },
            dismissButton = { AppComponents.ActionButton("Cancel", { selectedTournament.value = null }) },
            title = { TournamentTitleLambda.deleteDialogTitleLambda() },
            text = { AppText.Text("Delete " + tournament.name + "? This removes the tournament and its bracket data.") }
        )
    }
}
