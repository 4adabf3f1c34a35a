/*
 * Shows the ranking and its three dialogs, holding in local state which player is selected, which
 * is in the form and which is about to be archived. Only the sort order survives recreation. Data
 * and actions come from the caller, so Save and Archive only forward to the callbacks. The form
 * closes through onSave's callback, while the archive dialog closes as soon as onArchive is
 * called. Helper classes build the list content and the dialog bodies from these state holders.
 */
package ui.players

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.tvimage.ActionButton
import app.tvimage.AppColors
import app.tvimage.AppComponents
import app.tvimage.LocalDimens
import com.mivivex.snooker.data.model.Player
import text.template.AppText

/**
 * The players ranking: header, search, sort chips and one row per player in the chosen order. A
 * row opens the player's card (Edit, Archive); the form adds or renames a player; Statistics in the
 * header opens the club statistics. Club mode hides adding, editing and archiving.
 */
@Composable
fun PlayersScreen(
    state: PlayersScreenState,
    clubMode: Boolean,
    onSearchChange: (String) -> Unit,
    onNameChange: (String) -> Unit,
    onSave: (Player, () -> Unit) -> Unit,
    onArchive: (Player) -> Unit,
    onStatistics: () -> Unit,
    onBack: () -> Unit,
) {
    val window = LocalDimens.current
    // rememberSaveable keeps the chosen chip across a configuration change; the three dialog
    // states use plain remember and are lost with it.
    val sort = rememberSaveable { mutableStateOf(PlayerFilter.WINS) }
    val selected = remember { mutableStateOf<Player?>(null) }
    val form = remember { mutableStateOf<Player?>(null) }
    val archiving = remember { mutableStateOf<Player?>(null) }
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, this runs once on entry with the requester that the list builder attaches.
    LaunchedEffect(Unit, block = RequestFocusAfterFrame(focusRequester))
    // The sorted copy is recomputed only when the list or the chip changes. For example, under
    // WINS two players on 5 wins are ranked with the one who has played fewer matches first.
    val players = remember(state.players, sort.value) { state.players.sortedWith(sort.value.comparator) }
    // The form opens on the player's name; a new player is one with id 0.
    val openForm = { player: Player -> onNameChange(player.name); form.value = player }
    AppComponents.Screen {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(window.spacing),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = PlayersLazyListBuilder(
                window, state, players, clubMode, onBack, { openForm(Player(name = "")) }, onSearchChange, sort,
                focusRequester, selected, onStatistics,
            ),
        )
    }
    // Each dialog shows while its state holds a player, and dismissing a dialog clears only that
    // state.
    selected.value?.let { player ->
        AlertDialog(
            onDismissRequest = { selected.value = null },
            confirmButton = { AppComponents.ActionButton("Close", { selected.value = null }, isPrimary = true) },
            title = { AppText.Text(player.name, style = MaterialTheme.typography.headlineSmall) },
            text = { PlayerActionsRow(clubMode, openForm, player, { archiving.value = it }, selected)() },
        )
    }
    // The form closes only when onSave calls back, so a save that fails leaves it open.
    form.value?.let { player ->
        AlertDialog(
            onDismissRequest = { form.value = null },
            // With the platform's default width the name field is measured without end under Robolectric.
            properties = DialogProperties(usePlatformDefaultWidth = false),
            // Save stays disabled while the player name is blank.
            confirmButton = { ActionButton("Save player", { onSave(player) { form.value = null } }, enabled = !state.playerName.isBlank()) },
            dismissButton = { AppComponents.ActionButton("Cancel", { form.value = null }) },
            title = { AppText.Text(if (player.id == 0L) "Add player" else player.name) },
            text = { PlayersScreenColumn(state, onNameChange)() },
        )
    }
    // Archive calls onArchive and closes the dialog at once, without waiting for the outcome.
    archiving.value?.let { player ->
        AlertDialog(
            onDismissRequest = { archiving.value = null },
            confirmButton = { AppComponents.button("Archive player", { onArchive(player); archiving.value = null }, isDestructive = true) },
            dismissButton = { AppComponents.ActionButton("Cancel", { archiving.value = null }) },
            title = { AppText.Text(player.name, style = MaterialTheme.typography.headlineSmall) },
        )
    }
}

/** One ranking row as a card; focus lights it up for the remote. */
@Composable
fun PlayerRankingRow(rank: Int, player: Player, bestBreak: Int, onClick: () -> Unit, expanded: Boolean) {
    // Each row owns its interaction source, so Surface reports focus to it. Focus switches the
    // card colour, the 3 dp border and the text colour together.
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = AppComponents.CardShape,
        color = if (focused) AppColors.focus else AppColors.card,
        border = if (focused) BorderStroke(3.dp, AppColors.focusBorder) else null,
        interactionSource = source,
    ) { PlayerRankingRowContent(expanded, rank, if (focused) AppColors.onFocus else AppColors.textPrimary, player, bestBreak)() }
}
