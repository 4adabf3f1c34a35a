package app.sync

/** What a tablet session plays: a quick match or a tournament match. */
enum class FrameMode {
    QUICK,
    TOURNAMENT
}
