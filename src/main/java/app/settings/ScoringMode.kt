package app.settings

/** The groups of button assignments on the settings screen; POPUPS holds keyboard-only actions. */
enum class ScoringMode(val label: String) {
    SCORING("Game"),
    RED("Balls"),
    POPUPS("Popups"),
}
