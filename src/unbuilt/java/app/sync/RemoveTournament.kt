/*
 * Calls rollbackMatch with the payload's tournament_id; a missing id throws JSONException.
 */
package app.sync

import org.json.JSONObject

private suspend fun RemoveTournament(repository: LanSyncServer, payload: JSONObject) =
    repository.handleBusinessDayPost.rollbackMatch(payload.getLong("tournament_id"))
