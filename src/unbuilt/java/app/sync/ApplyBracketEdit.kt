/*
 * Runs a bracket edit, built from the JSON payload and the force flag, inside one repository
 * transaction and returns its outcome.
 */
package app.sync

import org.json.JSONObject

internal class ApplyBracketEdit(
    private val service: TournamentEditor,
    private val payload: JSONObject,
    private val forceEdit: Boolean,
) {
    suspend fun apply(): BracketEditOutcome = service.repo.withTransaction(
        BracketEditLabel(
            service = service,
            forceEdit = forceEdit,
            request = payload,
        ),
    )
}
