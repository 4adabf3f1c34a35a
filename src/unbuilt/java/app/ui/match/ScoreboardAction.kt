package app.ui.match

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.settings.DisplayOption
import app.settings.InputMode
import app.settings.ScoringMode
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch

/** Click handlers of the scoreboard screens; [mode] selects which handler runs. */
internal class ScoreboardAction(
    private val onAction: Any,
    private val aux: Any?,
    private val extra: Any?,
    private val mode: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Each mode expects its own argument types. The generic casts are unchecked, so a wrong
        // argument fails only when it is clicked or its value is used.
        when (mode) {
            0 -> {
                // Submit the trimmed text unless it is blank, then close the dialog
                val trimmed = (aux as MutableState<String>).value.trim()
                // Trimming first means whitespace-only text is dropped. The dialog closes whether
                // or not anything was sent.
                if (!trimmed.isBlank()) {
                    (onAction as (String) -> Unit).invoke(trimmed)
                }
                (extra as MutableState<Boolean>).value = false
            }
            1 -> {
                // Show the first page, step to the next one, or hide after the last one
                val showing = aux as MutableState<Boolean>
                val index = extra as MutableState<Int>
                if (!showing.value) {
                    index.value = 0
                    showing.value = true
                } else {
                    // With 3 pages, clicks go 0, 1, 2, then hide and reset to 0. With 0 or 1
                    // pages, the second click hides.
                    index.value = if (index.value + 1 < historyPageCount(onAction as MatchState)) {
                        index.value + 1
                    } else {
                        // Hides the popup and yields 0, so the next click opens it again at the
                        // first page.
                        showing.value = false
                        0
                    }
                }
            }
            2 -> {
                // Back: leave to the main menu when nothing can be undone, else undo
                val empty = (extra as State<MatchState>).value.actionHistory.isEmpty()
                val viewModel = onAction as ScoreboardViewModel
                // The match is reset before leaving, so nothing carries over. launchSingleTop
                // avoids a second main_menu entry when it is already on top.
                if (empty) {
                    viewModel.resetMatch()
                    (aux as NavController).navigate("main_menu") {
                        launchSingleTop = true
                    }
                } else {
                    viewModel.undo(null)
                }
            }
            // Runs the callback before storing the chosen display option.
            3 -> {
                (onAction as () -> Unit).invoke()
                (aux as MutableState<DisplayOption>).value = extra as DisplayOption
            }
            4 -> {
                // Remote input has no popups, so fall back to scoring mode
                (onAction as () -> Unit).invoke()
                (aux as MutableState<InputMode>).value = InputMode.REMOTE
                // Only POPUPS is replaced, and any other scoring mode is kept.
                val scoringMode = extra as MutableState<ScoringMode>
                if (scoringMode.value == ScoringMode.POPUPS) {
                    scoringMode.value = ScoringMode.SCORING
                }
            }
            5 -> {
                (onAction as () -> Unit).invoke()
                (aux as MutableState<ScoringMode>).value = extra as ScoringMode
            }
            // The dialog is closed before the chosen match is handed on.
            6 -> {
                (aux as MutableState<Boolean>).value = false
                (onAction as (TournamentMatch) -> Unit).invoke(extra as TournamentMatch)
            }
            else -> {
                (onAction as (Any?) -> Unit).invoke((extra as Tournament).id)
                (aux as MutableState<Tournament?>).value = null
            }
        }
    }
}
