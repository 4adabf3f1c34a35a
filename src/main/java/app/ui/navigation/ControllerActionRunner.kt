/*
 * Wraps clearError as a no-argument callback; both branches call it, whatever mode holds.
 */
package app.ui.navigation

import ui.tournament.TournamentBracketViewModel

class ControllerActionRunner(
    private val controller: TournamentBracketViewModel,
    private val mode: Int
) : () -> Unit {
    override fun invoke() = when (mode) {
        0 -> controller.clearError()
        else -> controller.clearError()
    }
}
