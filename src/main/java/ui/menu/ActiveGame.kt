package ui.menu

/**
 * Lightweight summary of the active in-progress game for the home page.
 */
data class ActiveGame(
    val playerOne: String,
    val playerTwo: String,
    val scoreOne: Int,
    val scoreTwo: Int,
)
