package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import text.template.localizedString

/** The focus targets the scoreboard's popups share. */
object ScoreboardFocusRequesters {
    /** The close button of the open popup. */
    val popupClose = FocusRequester()
}

/** "GO HOME" in the language of the screen. */
@Composable
fun goHomeString(): String = localizedString("GO HOME")
