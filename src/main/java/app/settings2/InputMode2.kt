package app.settings2

/** Which key set a mapping belongs to: the TV remote or a keyboard. */
enum class InputMode2 {
    REMOTE,
    KEYBOARD,
}
