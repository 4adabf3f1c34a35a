package app.repository

import app.settings.PlayerDao
import app.util.cleanName
import app.util.nameKey
import com.mivivex.snooker.data.model.Match
import com.mivivex.snooker.data.model.Player
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PlayerRepository(
    private val playerDao: PlayerDao,
    private val clock: () -> Boolean
) {

    /**
     * One lock serializes every check-then-write path here; kotlinx Mutex is not reentrant, so
     * none of these methods may call another locked one while holding it.
     */
    private val mutex = Mutex()

    fun observeActivePlayers(): Flow<List<Player>> =
        playerDao.observeActivePlayers()

    /** Every player, archived ones included. */
    fun observePlayers(): Flow<List<Player>> =
        playerDao.allPlayers()

    suspend fun createPlayer(name: String, imageUri: String?): Long =
        createPlayer(Player(name = name, imageUri = imageUri))

    /**
     * The lock keeps two concurrent creates with the same name key from both passing the duplicate
     * check.
     */
    suspend fun createPlayer(player: Player): Long = mutex.withLock {

        // Throws IllegalArgumentException unless clock() returns true.
        require(clock()) { "Create players on the club tablet." }

        val cleanedName = player.name.cleanName()

        val existingPlayer =
            playerDao.findPlayerByNameKey(cleanedName.nameKey())

        // Names clash by name key, not raw text.
        require(existingPlayer == null) { "That player name is already taken." }

        // A caller-supplied member number is kept; only null asks the DAO for the next one.
        val memberNumber =
            player.memberNumber ?: playerDao.nextMemberNumber()

        // nameKey is rebuilt from the cleaned name so later lookups match.
        val playerToInsert = player.copy(
            name = cleanedName,
            nameKey = cleanedName.nameKey(),
            memberNumber = memberNumber
        )

        playerDao.insertPlayer(playerToInsert)
    }

    suspend fun findActivePlayerByName(
        name: String
    ): Player? {

        val player =
            playerDao.findPlayerByNameKey(
                name.nameKey()
            )

        // Archived players are reported as not found.
        return player?.takeUnless { it.archived }
    }

    suspend fun getPlayerById(
        id: Long
    ): Player? =
        playerDao.getPlayerById(id)

    suspend fun getPlayersByIds(
        playerIds: List<Long>
    ): List<Player> =
        playerDao.getPlayersByIds(playerIds)

    suspend fun getAllPlayers(): List<Player> =
        playerDao.loadPlayers()

    /** Players by id, for naming the players of [matches]. */
    @JvmName("namesForMatches")
    suspend fun namesFor(matches: List<Match>): Map<Long, Player> =
        namesFor(matches.flatMap { listOf(it.player1Id, it.player2Id) })

    suspend fun namesFor(playerIds: List<Long>): Map<Long, Player> =
        getPlayersByIds(playerIds.distinct()).associateBy { it.id }

    suspend fun updatePlayer(
        player: Player
    ) {

        mutex.withLock {

            require(clock()) {
                "Edit players on the club tablet."
            }

            val cleanedName =
                player.name.cleanName()

            val existingPlayer =
                playerDao.findPlayerByNameKey(
                    cleanedName.nameKey()
                )

            // A player may keep its own name; only another row's match is rejected.
            require(
                existingPlayer == null ||
                        existingPlayer.id == player.id
            ) {
                "That player name is already taken."
            }

            val playerToUpdate = player.copy(
                name = cleanedName,
                nameKey = cleanedName.nameKey()
            )

            playerDao.updatePlayer(
                playerToUpdate
            )
        }
    }

    /** A player is archived, not removed, so the matches that name them keep their names. */
    suspend fun deletePlayer(player: Player) = mutex.withLock {
        require(clock()) { "Edit players on the club tablet." }
        playerDao.archivePlayer(player.id, System.currentTimeMillis())
    }

    /** Recounts the player's matches, wins, losses and draws from the saved matches. */
    suspend fun refreshStats(playerId: Long) {
        playerDao.refreshStats(playerId, System.currentTimeMillis())
    }

    suspend fun recordTournamentWin(playerId: Long) {
        playerDao.recordTournamentWin(playerId, System.currentTimeMillis())
    }

    suspend fun updateLastPlayed(
        playerId: Long
    ) {

        playerDao.refreshStats(
            playerId = playerId,
            updatedAt = System.currentTimeMillis()
        )
    }

    suspend fun clearPlayers() = mutex.withLock {
        playerDao.clearPlayers()
    }

    /**
     * Create or update the player for a member on the venue roster (read→write, so it runs under
     * [mutex]). [memberNumber] must be ≥ 10; matches by member number first, then by name key. A
     * given player name may map to only one member number on this tablet, so a name can't be adopted if
     * it's already taken by a different member. Returns the player id.
     */
    suspend fun upsertMember(venueId: String, memberNumber: Long, name: String, archived: Boolean, photo: String?): Long =
        mutex.withLock {
            // Below 10 throws IllegalArgumentException before any lookup.
            require(memberNumber >= 10) { "Member numbers start at 10." }
            val cleaned = name.cleanName()
            val byName = playerDao.findPlayerByNameKey(cleaned.nameKey())
            val byNumber = playerDao.findPlayerByVenueMember(venueId, memberNumber)

            // A given player name may map to only one member number on this tablet. If the name is taken
            // by a *different* member than the one we resolved, we can't adopt it. We allow the promotion
            // case: no player has this member number yet and the player with this name isn't on this
            // venue's roster (e.g. venueId == null) — adopt it.
            require(byName == null || byName.id == byNumber?.id || (byNumber == null && byName.venueId != venueId)) {
                "That player name is already taken by a different member."
            }

            // Member number wins over name; the check above only lets both be set when they are
            // the same row.
            val existing = byNumber ?: byName
            // A new player starts from the cleaned name; copy then sets every roster field.
            val player = (existing ?: Player(name = cleaned)).copy(
                name = cleaned,
                nameKey = cleaned.nameKey(),
                memberNumber = memberNumber,
                venueId = venueId,
                archived = archived,
                // A member sent without a photo keeps the one it has.
                imageUri = photo ?: existing?.imageUri,
                updatedAt = System.currentTimeMillis()
            )
            // Insert yields the new id; on update the existing id is returned instead.
            if (existing == null) playerDao.insertPlayer(player)
            else {
                playerDao.updatePlayer(player)
                existing.id
            }
        }

    /** After a match of this member: recount their results, stamped with the current time. */
    suspend fun updateLastVisit(playerId: Long) {
        touchVisit(playerId, System.currentTimeMillis())
    }

    suspend fun touchVisit(playerId: Long, timestamp: Long) {
        playerDao.refreshStats(playerId = playerId, updatedAt = timestamp)
    }
}
