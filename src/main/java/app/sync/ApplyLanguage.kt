/*
 * Stores the given language through the settings repository of the given server.
 */
package app.sync

private suspend fun ApplyLanguage(repository: LanSyncServer, language: String) {
    repository.settingsRepository.setLanguage(language)
}
