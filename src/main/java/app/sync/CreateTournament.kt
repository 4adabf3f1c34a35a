/*
 * Creates a knockout tournament from a JSON request, or with upsert rewrites an existing one, and
 * returns a JSON result carrying its id. Input is validated first: the name, a power-of-two list
 * of distinct player slots, odd best-of counts, and then each player against the player store. For
 * an existing tournament, the stored matches are refreshed and read before any write, and changes
 * that touch started matches are refused. Writes then follow in order: the tournament row, then
 * either a regenerated bracket or in-place round-one slot updates, then last-played updates for
 * newly placed players.
 */
package app.sync

import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch
import org.json.JSONObject

internal suspend fun  TournamentEditor.createTournament(
    request: JSONObject,
    upsert: Boolean
): JSONObject {
    // A missing, zero or negative id means a new tournament is being created.
    val editingId = request.optLong("tournament_id")
        .takeIf { it > 0L }

    // Without upsert, only creation is allowed here, so a request that carries an id is refused.
    if (!upsert && editingId != null) {
        throw IllegalArgumentException("Use the edit endpoint for an existing tournament.")
    }

    val name = request.optString("name").trim()
    require(name.length in 1..60) { "Use a tournament name between 1 and 60 characters." }

    val slots = request.optJSONArray("slots")
    val playerIds = slots?.let { array ->
        (0 until array.length()).map(array::getLong)
    } ?: emptyList()

    val playerCount = playerIds.size

    // The count must be a power of two up to 32 so every round halves evenly; duplicate ids are
    // refused because distinct() shrinks the list below the slot count.
    require(playerCount in listOf(2, 4, 8, 16, 32) && playerIds.distinct().size == playerCount) {
        "Select 2, 4, 8, 16 or 32 different players."
    }

    val matchSets = request.optInt("sets_total", 1)
    // When the final's frame count is absent, it falls back to the normal match count.
    val finalSets = request.optInt("final_sets_total", matchSets)

    require(matchSets in 1..99 && matchSets % 2 == 1 && finalSets in 1..99 && finalSets % 2 == 1) { "Choose an odd best-of frame count between 1 and 99." }

    val existingTournament = editingId?.let {
            tournamentId ->
        repo.getTournament(tournamentId) ?: error("Tournament not found.")
    }

    // Matches are refreshed through sessions before being read, so the checks below see current
    // stored state; a new tournament has no matches.
    val existingMatches = existingTournament?.let {
        sessions.refreshMatches(it.id)
        repo.getMatches(it.id).orEmpty()
    } ?: emptyList()

    existingTournament?.let {
        TournamentEditor.checkRevision(this, request, it, existingMatches)
    }

    val allPlayers = players.getAllPlayers()

    val playerById = allPlayers.associateBy(Player::id)

    val firstStageMatches = existingMatches.filter { match ->
        match.roundNumber == 1
    }

    // These round-one ids may include nulls; they are only used for membership checks below.
    val currentRound1Ids =
        firstStageMatches
        .flatMap { listOf(it.player1Id, it.player2Id)
    }

    // Unknown players are always rejected; archived ones only if they are not already in round one
    require(
        playerIds.all { playerId ->
            val player = playerById[playerId]
            player != null && (!player.archived || playerId in currentRound1Ids) }
    ) { "Choose existing active players." }

    // For a power of two, the trailing zero bits give the round count, e.g. 16 players gives 4
    // rounds.
    val rounds = playerCount.countTrailingZeroBits()

    val participantCountChanged =
        existingTournament != null && existingTournament.playerCount != playerCount

    // Resizing the bracket discards every match, so it is only allowed while all matches are still
    // pristine.
    if (participantCountChanged && existingMatches.any { !isPristine(it) }) {
        throw IllegalArgumentException(
            "The participant count is locked after a match has started."
        )
    }

    if (existingTournament != null && !participantCountChanged) {
        // Slots pair up by bracket position: slots 2p and 2p+1 belong to round-one position p,
        // e.g. slots 4 and 5 to position 2.
        val lockedParticipantChange =
            firstStageMatches.any { match ->
                (match.player1Id != playerIds[match.bracketPosition * 2] ||
                        match.player2Id != playerIds[match.bracketPosition * 2 + 1]) &&
                        !isPristine(match)
            }
        require(!lockedParticipantChange) {
            "Started and completed matches are locked. Edit an unplayed match instead."
        }
    }

    val now = System.currentTimeMillis()

    val latestTimeStamp =
        existingTournament?.let {
            TournamentEditor.latestUpdatedAt(
                it,
                existingMatches
            )
        } ?: 0L

    // The new timestamp is strictly later than any stored one, even if the clock is behind, e.g.
    // now 1000 and latest 1200 give 1201.
    val updatedAt = maxOf(
        now, latestTimeStamp + 1L)

    // Sets to win is a majority of the best-of count, e.g. best of 7 needs 4.
    val matchWins = matchSets / 2 + 1

    // Editing keeps the stored id and status; only a new tournament starts as in_progress.
    val tournament =
        existingTournament?.copy(
            name = name,
            playerCount = playerCount,
            totalRounds = rounds,
            updatedAt = updatedAt,
            setsTotal = matchSets,
            setsToWin = matchWins,
            finalSetsTotal = finalSets,
        ) ?: Tournament(
            name = name,
            status = "in_progress",
            updatedAt = updatedAt,
            playerCount = playerCount,
            totalRounds = rounds,
            setsTotal = matchSets,
            setsToWin = matchWins,
            finalSetsTotal = finalSets,
        )

    val tournamentId =
        if (existingTournament == null) {
            repo.insertTournament(
                tournament
            )
        } else {
            repo.updateTournament(
                tournament
            )
            if (participantCountChanged) {
                // Old matches are removed here so the regenerated bracket below does not sit
                // beside them.
                repo.matchDao.deleteForTournament(existingTournament.id)
            } else {
                firstStageMatches.forEach { match ->
                    val player1 =
                        playerIds[match.bracketPosition * 2]
                    val player2 =
                        playerIds[
                            match.bracketPosition * 2 + 1
                        ]

                    // Only round-one matches whose pairing changed are rewritten; the earlier lock
                    // check ensures these are all pristine.
                    if (match.player1Id != player1 ||
                        match.player2Id != player2
                    ) {
                        repo.updateMatch(
                            match.copy(
                                player1Id = player1,
                                player2Id = player2,
                                updatedAt = updatedAt,
                            )
                        )
                    }
                }
            }
            existingTournament.id
    }

    // A new tournament, or one whose bracket size changed, gets a freshly generated bracket
    if (existingTournament == null || participantCountChanged) {
        // Each round holds half as many matches as the one before, playerCount shr round, e.g. 8
        // players give 4, 2 and 1 matches. Only round one gets players and the ready state; later
        // rounds start empty and pending.
        val generated =
            buildList {
                (1..rounds).forEach { round ->
                    repeat(playerCount shr round) { position ->
                        add(
                            TournamentMatch(
                                tournamentId = tournamentId,
                                roundNumber = round,
                                bracketPosition = position,
                                player1Id =
                                    if (round == 1) {
                                        playerIds[
                                            position * 2]
                                    } else {
                                        null
                                    },
                                player2Id =
                                    if (round == 1) {
                                        playerIds[
                                            position * 2 + 1
                                        ]
                                    } else {
                                        null
                                    },
                                state =
                                    if (round == 1) {
                                        "ready"
                                    } else {
                                        "pending"
                                    },
                            )
                        )
                    }
                }
            }
        repo.matchDao.insertMatches(
            generated
        )
    }

    // Players newly placed in the bracket get their last-played time refreshed
    (playerIds - currentRound1Ids.filterNotNull()).forEach { playerId ->
        players.updateLastPlayed(
            playerId
        )
    }
    return JSONObject().put("ok", true).put("tournament_id", tournamentId)
}
