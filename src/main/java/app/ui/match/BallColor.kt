package app.ui.match

/**
 * What one scoring entry holds: a ball (with its snooker value), a free ball, or a foul. ERROR is a
 * foul of unknown value; FOUL4..FOUL7 carry theirs. The names match RemoteMappingAction's.
 */
enum class BallColor(val label: String, val points: Int) {
    RED("Red", 1),
    YELLOW("Yellow", 2),
    GREEN("Green", 3),
    BROWN("Brown", 4),
    BLUE("Blue", 5),
    PINK("Pink", 6),
    BLACK("Black", 7),
    FREE_BALL("Free ball", 1),
    ERROR("Foul", 4),
    FOUL4("Foul 4", 4),
    FOUL5("Foul 5", 5),
    FOUL6("Foul 6", 6),
    FOUL7("Foul 7", 7),
}

/** One undoable entry of the frame: a ScoreAction, a ScoreCorrection or a RedHidden. */
interface MatchEvent
