/*
 * Suspends while collecting the table size setting, passing each value to a TableSizeCollector.
 */
package app.ui.match

suspend fun resultCollector(viewModel: LiveMatchViewModel) {
    viewModel.settingsRepository.tableSizeSetting.collect(TableSizeCollector(viewModel))
}
