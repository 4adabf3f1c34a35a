package app.sync

import app.repository.SettingsSnapshot

internal suspend fun LanSyncServer.saveMatchCoroutine(matchEntry: SettingsSnapshot) =
    dataBackupRepository.importPlayers(matchEntry)
