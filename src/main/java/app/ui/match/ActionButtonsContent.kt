/*
 * Builds the grid of scoreboard action buttons shown inside a lazy list item. Each action is a
 * triple of a remote mapping action, a button label and a callback taken from
 * AdaptiveScoreboardActions. The list is filtered, then each entry becomes a clickable Surface
 * tagged for tests by its action name. The history button's label is derived from the open flag,
 * current page and page count.
 */
package app.ui.match

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import app.tvimage.AppColors
import app.tvimage.TvWindow
import com.mivivex.snooker.data.model.RemoteMappingAction.ADD_QUEUE_PLAYER
import com.mivivex.snooker.data.model.RemoteMappingAction.BALL_HISTORY
import com.mivivex.snooker.data.model.RemoteMappingAction.END_GAME
import com.mivivex.snooker.data.model.RemoteMappingAction.ERROR
import com.mivivex.snooker.data.model.RemoteMappingAction.FREE_BALL
import com.mivivex.snooker.data.model.RemoteMappingAction.HIDE_RED
import com.mivivex.snooker.data.model.RemoteMappingAction.NEXT_QUEUE
import com.mivivex.snooker.data.model.RemoteMappingAction.UNDO

/**
 * The history, historyOpen and historyPage parameters only affect the history button's label, and
 * hideQueueAction only removes the queue button; every click goes straight to the matching
 * callback.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
    internal fun LazyItemScope.ActionButtonsContent(
        boardState: TvWindow,
        callbacks: AdaptiveScoreboardActions,
        historyOpen: Boolean,
        historyPage: Int,
        history: MatchState,
        hideQueueAction: Boolean,
    ) {
    // With eight buttons, a small screen wraps into four rows of two and a larger one into two
    // rows of four; hiding the queue action leaves seven, so the last row is one short.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("adaptive-controls"),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        maxItemsInEachRow = if (boardState.isSmallScreen) 2 else 4,
    ) {
        // List order sets on-screen order, and each button's weight(1f) splits its row's width
        // equally among the buttons in that row.
        listOf(
            Triple(ERROR, "Foul", callbacks.foul),
            Triple(
                FREE_BALL,
                "Free ball",
                callbacks.freeBall
            ),
            Triple(HIDE_RED, "Remove red", callbacks.hideRed),
            Triple(UNDO, "Undo", callbacks.undo),
            Triple(
                BALL_HISTORY,
                when {
                    // The label tells the user what pressing the button leads to next.
                    !historyOpen -> "Ball history"
                    // historyPage is compared as a zero-based index, so with three pages, page 0
                    // gives "More history" (1 < 3) and page 2 gives "Recent" (3 < 3 is false).
                    historyPage + 1 < pageCount(history) -> "More history"
                    else -> "Recent"
                }, callbacks.history,
            ),
            Triple(
                ADD_QUEUE_PLAYER,
                "Add to queue",
                callbacks.addQueue
            ),
            Triple(
                NEXT_QUEUE,
                "Next game",
                callbacks.next
            ),
            Triple(
                END_GAME,
                "Finish session",
                callbacks.finish
            ),
        ).filterNot { hideQueueAction && it.first == ADD_QUEUE_PLAYER }.forEach { (action, label, onClick) ->
            Surface(
                onClick = { onClick.invoke() },
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 92.dp)
                    .testTag("adaptive-action-${action.name}"),
                shape = RoundedCornerShape(12.dp),
                color = AppColors.surface,
                border = BorderStroke(1.dp, AppColors.border),
            ) { ActionRowContent(action, label) }
        }
    }
    }
