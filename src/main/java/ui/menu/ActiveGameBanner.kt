/*
 * Renders a two-line prompt for resuming an in-progress game. A bold accent heading sits above a
 * muted score line, and that line is built entirely from the four ActiveGame fields.
 */
package ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import text.template.AppText

/**
 * Banner showing the active in-progress game with a prompt to resume it.
 */
@Composable
private fun ActiveGameBanner(game: ActiveGame) {
    // The 18 dp padding wraps the whole column. spacedBy places its 12 dp only between the two
    // texts, not above the first or below the last.
    Column(
        modifier = Modifier.padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        AppText(
            text = "Resume current game",
            color = AppColors.accent,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppComponents.fontFamily,
        )
        // Each score sits between its player's name and the dash, with three spaces on either
        // side, so Red 3 and Blue 1 render as "Red   3 — 1   Blue". Long names ellipsize after two
        // lines instead of making the banner taller.
        AppText(
            text = "${game.playerOne}   ${game.scoreOne} — ${game.scoreTwo}   ${game.playerTwo}",
            color = AppColors.muted,
            fontSize = 18.sp,
            fontFamily = AppComponents.fontFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
