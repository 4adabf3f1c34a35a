/*
 * Passes a JSON payload to the submit call on handleBusinessDayPost.
 */
package app.sync

import org.json.JSONObject

private suspend fun LanSyncPresence.submitRemote(payload: JSONObject) = handleBusinessDayPost.submit(payload)
