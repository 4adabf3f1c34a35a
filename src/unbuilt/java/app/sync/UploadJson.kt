/*
 * Parses the session's JSON body and returns the result of editWithPayload.
 */
package app.sync

import app.http.HttpSession

private suspend fun UploadJson(repository: LanSyncServer, session: HttpSession): Any? {
    // When parsing yields null, IllegalStateException is thrown and no edit runs.
    val payload = LanSyncServer.parseJsonBody(session) ?: throw IllegalStateException("Invalid JSON body")
    return repository.handleBusinessDayPost.editWithPayload(payload)
}
