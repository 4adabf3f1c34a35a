package ui.tournament

/** Status filter of the tournament list; ALL keeps every status. */
enum class TournamentFilter(val label: String, val status: String?) {
    ALL("All", null),
    UPCOMING("Upcoming", "created"),
    IN_PROGRESS("In progress", "in_progress"),
    COMPLETED("Completed", "completed"),
}
