/*
 * Renders a player's name as bold text in a fixed opaque color; the RowScope receiver lets it be
 * passed wherever row content is expected.
 */
package app.ui.match

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.mivivex.snooker.data.model.Player
import text.template.AppText

/**
 * Long names stay on one line and end in an ellipsis instead of wrapping.
 */
internal val PlayerNameButtonContent: @Composable RowScope.(Player) -> Unit = { player ->
    AppText(
        text = player.name,
        color = Color(0xFFAA4200),
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
