package app.ui.match

/**
 * Which callback SELECT WINNER hands the chosen player to (SelectionChangeHandler2): END ALL GAMES
 * sets SECOND for GO HOME and THIRD for NEXT PLAYER; FIRST is where a screen starts.
 */
enum class SelectionPhase { FIRST, SECOND, THIRD }

/** A player number: 1 or 2, the nearest one for any other value. */
fun Int.toPlayerIndex(): Int = coerceIn(1, 2)
