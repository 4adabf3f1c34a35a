package app.sync

import org.json.JSONObject

// First-commit members of TournamentEditor (TournamentEditor.kt) kept out of the build: the bracket
// edit and rollback requests they route through sessions.editTournament (TournamentEditRequest,
// RollbackRequest, ApplyBracketEdit/BracketEditLabel and their outcomes) exist nowhere, and no
// route or screen calls these members (only UploadJson, RemoveTournament, TournamentLoader and
// JsonSubmitContinuation, which nothing reaches).

suspend fun TournamentEditor.editWithPayload(object_: JSONObject): BracketEditOutcome {
    val request = TournamentEditRequest(this, null, object_)
    return sessions.editTournament(request)
}

suspend fun TournamentEditor.rollbackMatch(matchId: Long): MatchRollbackOutcome {
    val request = RollbackRequest(this, matchId, null)
    return sessions.editTournament(request)
}


suspend fun TournamentEditor.editWithFlag(object_: JSONObject, forceEdit: Boolean): BracketEditOutcome {
    val request = ApplyBracketEdit(this, object_, forceEdit)
    // Passes the apply method itself, so the edit runs inside editTournament.
    return sessions.editTournament(request::apply)
}
