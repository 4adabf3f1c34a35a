/*
 * Renders the tournament bracket screen and picks its layout from the current dimensions. In
 * portrait, the bracket, header block and callbacks go to LazyMatchListBuilder inside a scrolling
 * list. In landscape, a screen header, the same header block and a weighted PlayerListView are
 * stacked. Over either layout sit two dialogs: a match list driven by dialogVisible and a winner
 * choice driven by bracketState.showBracketAlert.
 */
package ui.tournament

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch

import app.tvimage.AppColors
import app.tvimage.AppComponents
import app.tvimage.LocalDimens
import app.ui.match.LazyMatchListBuilder
import app.ui.match.PlayerListView
import app.ui.match.ScoreboardBracketMatch
import app.ui.match.ScoreboardTournamentBracket
import app.ui.match.ScoreboardUiState
import text.template.AppText

/**
 * Holds no state of its own. dialogVisible is both read and written here, so the caller must keep
 * it across recompositions. onConfirm is only forwarded to PlayerButtonsColumn, and onDismissAlert
 * only to the winner dialog.
 */
@Composable
fun TournamentBracketContent(
    dialogVisible: MutableState<Boolean>,
    bracketState: ConnectionStore,
    onDismissAlert: () -> Unit,
    tournament: Tournament?,
    bracket: ScoreboardTournamentBracket?,
    onBackClick: () -> Unit,
    playerList: ScoreboardUiState,
    showActions: Boolean,
    onMatchClick: (TournamentMatch) -> Unit,
    onConfirm: (Long) -> Unit) {
    val dimens = LocalDimens.current
    // The title and summary block is built once: it is passed to LazyMatchListBuilder in portrait
    // and called directly in landscape, so a change here shows in both layouts.
    val lambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            AppText.Text(
                text = tournament?.name ?: AppText.resolve("Tournament"),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("tournament-title"),
                color = AppColors.TextPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            // A finished bracket shows the champion, looked up in playersById by championPlayerId,
            // with the resolved Winner text when the tournament or player is missing. Otherwise,
            // with 16 players, setsToWin 4 and a last-round match whose target is 6, the line
            // reads "16 players · First to 4 · Final first to 6"; a null tournament gives 0
            // players and First to 1.
            AppText.Text(
                text = if (bracketState.isFinished) {
                    "Champion · ${bracketState.playersById[tournament?.championPlayerId]?.name ?: AppText.resolve("Winner")}"
                } else {
                    // The final's target comes from the match played in the last round, defaulting to 1.
                    "${tournament?.playerCount ?: 0} players · First to ${tournament?.setsToWin ?: 1} · Final first to ${(bracket?.let { b -> b.matches?.firstOrNull { it.round == b.rounds }?.target } ?: 1)}"
                },
                color = AppColors.TextSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
         }
    }

    if (!dimens.isLandscape) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.Background)
                .testTag("tournament-view"),
            contentPadding = PaddingValues(dimens.spacing),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            LazyMatchListBuilder(bracket, showActions, onBackClick, lambda, bracketState, onMatchClick)

       }
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.Background)
                .padding(horizontal = 28.dp, vertical = 18.dp)
                .testTag("tournament-view"),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            AppComponents.ScreenHeader(
                title = "Tournaments",
                subtitle = "Follow the bracket from the opening round to the final.",
                onBack = onBackClick
            ) {
                // Setting the shared flag opens the match-list dialog below on the next
                // recomposition; this button exists only in the landscape layout.
                AppComponents.ActionButton("View matches", { dialogVisible.value = true })
            }
            lambda()
            // weight(1f) gives the player list the height left over after the header and the title
            // block.
            PlayerListView(

                bracket, playerList,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            )

         }
    }

    // Both outside dismissal and Close clear the flag. BracketColumnContent also receives the
    // flag, so it may change it too.
    if (dialogVisible.value)
        AlertDialog(
            onDismissRequest = {
                dialogVisible.value = false
            },
            confirmButton = {
                AppComponents.ActionButton("Close", { dialogVisible.value = false }, isPrimary = true)
            },
            title = { TournamentTitleLambda.matchesTitleLambda() },
            text = {
                BracketColumnContent(bracketState, showActions, dialogVisible, onMatchClick)
            }
        )

    // This dialog never clears showBracketAlert itself. Both outside dismissal and Cancel go
    // through onDismissAlert, so the caller must reset the flag for the dialog to close.
    if (bracketState.showBracketAlert)
        AlertDialog(
            onDismissRequest = onDismissAlert,
            confirmButton = {
                PlayerButtonsColumn(bracketState, onConfirm)
            },
            dismissButton = {
                AppComponents.ActionButton("Cancel", {
                    onDismissAlert()
                })
            },
            title = { TournamentTitleLambda.chooseWinnerLambda() },
            text = { TournamentTitleLambda.levelMatchMessageLambda() }
        )

}
