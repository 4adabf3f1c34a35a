/*
 * Draws a landscape starter-mode scoreboard from a MatchState. It has a header row, two tappable
 * player panels, a row of three figures and an action area at the bottom. When the layout is not
 * landscape, the whole call is handed to Scoreboard with SnookerTableSize.FT12, free ball off, and
 * match passed on as version. Which panel is highlighted is worked out from the state on each
 * recomposition. A tap only reports the player number 1 or 2 through actions.selectPlayer, so any
 * change in selection has to come back through a new state.
 */
package app.ui.match

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.tvimage.AppColors
import app.tvimage.AppComponents
import app.tvimage.AppLogo
import app.tvimage.LocalDimens
import app.ui.match.AdaptiveScoreboardActions
import app.ui.match.PlayerScorePanel
import text.template.AppText
import com.mivivex.snooker.data.model.SnookerTableSize
import kotlin.math.abs

/**
 * The match value goes to the player panels and content here, and to Scoreboard as version in the
 * portrait case.
 */
@Composable
fun renderStarterScoreboard(
    state: MatchState,
    time: String,
    clock: String,
    pairCode: String,
    status: String,
    tableTitle: String,
    isCompact: Boolean,
    match: Int,
    actions: AdaptiveScoreboardActions
) {
    val dimens = LocalDimens.current
    // Outside landscape the adaptive scoreboard is shown in starter mode instead
    if (!dimens.isLandscape) {
        // Returning here means none of the landscape layout below is emitted on that pass.
        return Scoreboard(
            state = state,
            time = time,
            clock = clock,
            pairCode = pairCode,
            status = status,
            tableSize = SnookerTableSize.FT12,
            isFreeBall = false,
            isCompact = isCompact,
            actions = actions,
            version = match
        )
    }
    val f1 = AppComponents.fontFamily
    val tf1 = AppComponents.numberFontFamily
    Column(
        Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .padding(dimens.spacing)
            .testTag("starter-scoreboard"),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(18.dp)
        ) {
            AppLogo(size = 48.dp)
            AppText(
                "${tableTitle}",
                Modifier.weight(1f),
                AppColors.primaryText,
                26.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = f1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            AppText(
                "Starter",
                color = AppColors.accent,
                fontSize = 18.sp,
                fontFamily = f1
            )
            AppText(
                "Pair · ${pairCode}",
                color = AppColors.primaryText,
                fontSize = 18.sp,
                fontFamily = f1
            )
            // Shows at most the first five characters of the clock, for example "14:32:07" becomes
            // "14:32"; shorter strings show unchanged.
            AppText(
                clock.take(5),
                color = AppColors.primaryText,
                fontSize = 24.sp,
                fontFamily = tf1
            )
        }
        // The weight lets the player row take all the height left after the header, figures and
        // action area are measured.
        Row(
            Modifier.weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(22.dp)
        ) {
            // Builds player 1's panel first, so it sits on the left and player 2's on the right.
            for (i in 1..2) {
                val player = if (i == 1) state.player1 else state.player2
                val score = if (i == 1) state.player1Score else state.player2Score
                // An explicitly active player takes precedence over the TV selection
                val selected = (state.activePlayerNumber ?: state.tvSelectedPlayer) == i
                // Keyed on actions and i, the lambda is rebuilt only when the actions object
                // changes; the trailing Unit makes it return Unit whatever selectPlayer returns.
                val onClick = remember(actions, i) { { actions.selectPlayer.invoke(i); Unit } }
                Surface(
                    onClick = onClick,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .testTag("starter-player-${i}"),
                    shape = RoundedCornerShape(16.dp),
                    color = AppColors.surface,
                    border = BorderStroke(
                        if (selected) 3.dp else 1.dp,
                        if (selected) AppColors.accent else AppColors.mutedText
                    )
                ) {
                    PlayerScorePanel(player, i, selected, isCompact, state, match, score)
                }
            }
        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // AHEAD is the absolute score gap, for example 45 against 62 shows 17, so it does not
            // say who leads; REMAINING is shown as the state reports it.
            val entries = listOf(
                Pair("GAME TIMER", time),
                Pair("REMAINING", state.pointsLeftToScore147.toString()),
                Pair("AHEAD", abs(state.player1Score - state.player2Score).toString())
            )
            // Each pair is destructured into a small label followed by a larger bold figure in the
            // number font.
            for ((label, value) in entries) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    AppText(
                        label,
                        color = AppColors.mutedText,
                        fontSize = 16.sp,
                        fontFamily = f1
                    )
                    AppText(
                        value,
                        color = AppColors.primaryText,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = tf1
                    )
                }
            }
        }
        // The action area spans the full width and is drawn by StarterScoreboardContent with the
        // same compact flag, actions, match and state as the panels.
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            StarterScoreboardContent(isCompact, actions, match, state)
        }
    }
}
