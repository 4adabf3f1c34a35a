/*
 * When invoked, suspends until the view model's sync repository finishes refreshing.
 */
package app.ui.match

internal class ResumeLambda(private val viewModel: LiveMatchViewModel) {
    suspend operator fun invoke() {
        viewModel.syncRepository.refresh()
    }
}
