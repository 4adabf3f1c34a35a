package app.ui.match

import androidx.compose.ui.graphics.Color

/** The eight colours of a bracket diagram, in the order callers pass them. */
data class BracketPalette(
    val accent: Color,
    val outline: Color,
    val text: Color,
    val muted: Color,
    val live: Color,
    val canvas: Color,
    val card: Color,
    val current: Color,
)
