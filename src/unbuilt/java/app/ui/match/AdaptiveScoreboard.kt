/*
 * Lays out the live scoreboard as one vertically scrolling lazy list. In quick-match mode, a card
 * as tall as the screen comes first, holding a status row and the quick-match controls. After it,
 * one item shows tournament bracket information chosen from the state's bracket data. Each bracket
 * view routes match picks through actions.onRenderTournamentMatch. withDismiss wraps a set of
 * actions so that each also calls a dismiss callback, and addBrackets emits round headers and
 * match rows into a lazy list.
 */
package app.ui.match

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import app.tvimage.LocalDimens
import com.mivivex.snooker.data.model.SnookerTableSize

@Composable
fun AdaptiveScoreboard(
    state: ScoreboardUiState,
    time: String,
    clock: String,
    pairCode: String,
    status: String,
    tableSize: SnookerTableSize,
    isRemote: Boolean,
    isQuickMatch: Boolean,
    actions: AdaptiveScoreboardActions,
    selectedIndex: Int = 0,
    isCompleted: Boolean = false,
) {
    val dimens = LocalDimens.current
    val scrollState = rememberLazyListState()

    // Keyed on isQuickMatch and selectedIndex, so whenever either changes while in quick-match
    // mode the list jumps back to the first item, bringing the quick-match card into view. Outside
    // quick match nothing scrolls.
    LaunchedEffect(isQuickMatch, selectedIndex) {
        if (isQuickMatch) {
            scrollState.scrollToItem(0)
        }
    }

    LazyColumn(
        state = scrollState,
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .testTag("adaptive-scoreboard"),
        contentPadding = PaddingValues(dimens.spacing),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        if (isQuickMatch) {
            item {
                // The card's height equals the tablet layout's screen height, so it fills the
                // viewport and the bracket item sits below it, reached by scrolling.
                ScoreboardSurface(
                    modifier = Modifier.fillMaxWidth().height(LocalTabletLayout.current.screenHeight),
                    shape = AppComponents.CardShape,
                    color = AppColors.card,
                    borderColor = AppColors.primary.copy(alpha = 0.8f),
                ) {
                    Column(modifier = Modifier.fillMaxSize().padding(dimens.panelPadding)) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(dimens.spacing),
                        ) {
                            RuntimeStateText(pairCode, color = AppColors.textSecondary, fontSize = 14.sp)
                            // The weighted spacer takes all free width, leaving the pair code on
                            // the left and pushing status, time and clock to the row's end.
                            androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.weight(1f))
                            RuntimeStateText(status, color = AppColors.textSecondary, fontSize = 14.sp)
                            RuntimeStateText(time, color = AppColors.textSecondary, fontSize = 14.sp)
                            RuntimeStateText(clock, color = AppColors.textSecondary, fontSize = 14.sp)
                        }
                        QuickMatchScoreboard(
                            state = state,
                            tableSize = tableSize,
                            actions = actions,
                            selectedIndex = selectedIndex,
                        )
                    }
                }
            }
        }

        // The fixed key lets the lazy list keep this item's state when the quick-match item above
        // appears or disappears. The item draws nothing when there is no bracket state or the
        // bracket list is empty.
        item(key = "brackets") {
            val bs = state.getBracketState()
            if (bs != null && bs.getBrackets().isNotEmpty()) {
                // The current frame counts as active in the tournament when any match in any
                // bracket carries the state's frame id.
                val hasActiveMatch = bs.getBrackets().any { bracket -> bracket.matches.any { it.frameId == state.getFrameId() } }
                val selectedBracket = if (hasActiveMatch) {
                    null
                } else {
                    // This picks the first bracket that still has a match in the current round
                    // with a null winnerId. For example, if the current round is 2 and every
                    // round-2 match in bracket A has a winner while bracket B has one open,
                    // bracket B is chosen.
                    bs.getBrackets().firstOrNull { b -> 
                        b.matches.any { it.round == bs.getCurrentRound() && it.winnerId == null }
                    }
                }

                // There are three outcomes. An active frame shows the tournament strip; otherwise
                // a bracket with an open match is shown compactly; otherwise the full bracket view
                // is shown with selectable matches.
                if (hasActiveMatch) {
                    ScoreboardSurface(
                        modifier = Modifier.fillMaxWidth().heightIn(max = dimens.bracketDisplayHeight),
                        shape = AppComponents.CardShape,
                        color = AppColors.card,
                        borderColor = AppColors.success.copy(alpha = 0.8f),
                    ) {
                        TournamentStrip(
                            data = state,
                            tableSize = tableSize,
                            onRenderMatch = { handicap, breakNum ->
                                actions.onRenderTournamentMatch(handicap, breakNum, false, 0)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            includeBracket = true,
                            allowRemoteFocusTarget = isRemote,
                        )
                    }
                } else if (selectedBracket != null) {
                    ScoreboardSurface(
                        modifier = Modifier.fillMaxWidth().heightIn(max = dimens.bracketDisplayHeight),
                        shape = AppComponents.CardShape,
                        color = AppColors.card,
                        borderColor = AppColors.success.copy(alpha = 0.8f),
                    ) {
                        TournamentBracketCompact(
                            bracket = selectedBracket,
                            data = state,
                            tableSize = tableSize,
                            onRenderMatch = { handicap, breakNum ->
                                actions.onRenderTournamentMatch(handicap, breakNum, isCompleted, 0)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            allowRemoteFocusTarget = isRemote,
                        )
                    }
                } else {
                    ScoreboardSurface(
                        modifier = Modifier.fillMaxWidth().heightIn(max = dimens.bracketDisplayHeight),
                        shape = AppComponents.CardShape,
                        color = AppColors.card,
                        borderColor = AppColors.success.copy(alpha = 0.8f),
                    ) {
                        BracketViewScreen(
                            data = bs,
                            modifier = Modifier.fillMaxWidth(),
                            showHeader = true,
                            selectable = true,
                            onMatchClick = { bracket, id ->
                                actions.onRenderTournamentMatch(id.toLong(), 0, isCompleted, bracket)
                            },
                        )
                    }
                }
            }
        }

    }
}

/** Returns a copy of the actions in which every action except the history one first dismisses. */
fun AdaptiveScoreboardActions.withDismiss(dismiss: () -> Unit): AdaptiveScoreboardActions {
    // copy builds a new actions value. Each wrapper calls dismiss and then the handler captured
    // from this receiver, so the originals still run, and onDismiss becomes dismiss itself.
    return copy(
        onScoreSelected = { dismiss(); onScoreSelected(it) },
        onFoul = { dismiss(); onFoul(it) },
        onFreeBall = { dismiss(); onFreeBall() },
        onHideRed = { dismiss(); onHideRed() },
        onUndo = { dismiss(); onUndo() },
        onAddQueue = { dismiss(); onAddQueue() },
        onNewFrame = { dismiss(); onNewFrame() },
        onSwitchToNetwork = { dismiss(); onSwitchToNetwork() },
        onSwitchToCaretaker = { dismiss(); onSwitchToCaretaker() },
        onSwitchPlayer = { dismiss(); onSwitchPlayer() },
        onSelectMatch = { dismiss(); onSelectMatch(it) },
        onRenderTournamentMatch = { p1, p2, p3, p4 -> dismiss(); onRenderTournamentMatch(p1, p2, p3, p4) },
        onDismiss = dismiss,
    )
}

/**
 * Emits a header item and then one item per match for each round from 1 to bracket.rounds; with
 * zero rounds nothing is added.
 */
fun LazyListScope.addBrackets(bracket: BracketData, interactive: Boolean, onMatchClick: ((Int) -> Unit)?) {
    for (round in 1..bracket.rounds) {
        item {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(LocalDimens.current.spacingCompact),
            ) {
                RuntimeStateText("Round $round", color = AppColors.onSurface, fontSize = 12.sp)
            }
        }
        val matchesForRound = bracket.matches.filter { it.round == round }
        items(
            count = matchesForRound.size,
            key = { index -> "${matchesForRound[index].matchNumber}" },
            contentType = { "" },
            itemContent = { offset ->
                val match = matchesForRound[offset]
                val enabled = interactive && !match.bye && match.winnerId.isNullOrBlank()
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = enabled) { onMatchClick?.invoke(match.matchNumber) },
                    shape = AppComponents.CardShape,
                    color = if (match.winnerId == null) AppColors.surface else AppColors.surfaceVariant,
                    border = DrawLineCell(AppColors.outline),
                ) {
                    Row(
                        modifier = Modifier.padding(LocalDimens.current.panelPadding),
                        horizontalArrangement = Arrangement.spacedBy(LocalDimens.current.spacing),
                    ) {
                        RuntimeStateText(
                            text = match.player1Name.ifBlank { "P1" },
                            color = AppColors.onSurface,
                            fontSize = 12.sp,
                        )
                        RuntimeStateText(
                            text = match.player2Name.ifBlank { "P2" },
                            color = AppColors.onSurface,
                            fontSize = 12.sp,
                        )
                    }
                }
            },
        )
    }
}
