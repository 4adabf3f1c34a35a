/*
 * Handles values sent to a live match view model, with the kind set at construction. Kind 0 reacts
 * to a Match update, and any other kind records a foul from a number.
 */
package app.ui.navigation

import androidx.lifecycle.viewModelScope
import app.ui.match.LiveMatchViewModel
import app.ui.match.MatchProgressCoroutine
import com.mivivex.snooker.data.model.Match
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

class MatchUpdateHandler(
    private val viewModel: LiveMatchViewModel,
    private val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    public override fun invoke(argument: Any?) {
        if (kind == 0) {
            // A null match ends the call with no effect.
            val match = argument as Match? ?: return
            if (viewModel.canStartGame()) {
                // At 0–0, the held state is applied again only when its a equals the match's
                // frameId and both e and f are zero. Any other score launches a progress coroutine
                // in viewModelScope, which ends when the view model is cleared.
                if (match.player1Score == 0 && match.player2Score == 0) {
                    val value = viewModel.stateHolder.value
                    val currentState = value
                    if (currentState.a == match.frameId && currentState.e == 0) {
                        if (currentState.f == 0) {
                            viewModel.applyRemoteState(currentState)
                        }
                    }
                } else {
                    viewModel.viewModelScope.launch(block = MatchProgressCoroutine(viewModel, match, null))
                }
            }
        } else {
            // The number is truncated to Int, so both 3L and 3.9 record 3.
            viewModel.recordFoul((argument as Number).toInt())
        }
    }
}
