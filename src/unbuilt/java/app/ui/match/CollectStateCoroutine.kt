/*
 * A coroutine body that calls refresh on the view model's sync repository when it is launched.
 */
package app.ui.match

import kotlinx.coroutines.CoroutineScope

class CollectStateCoroutine(
    private val viewModel: MatchViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.syncRepository.refresh()
    }
}
