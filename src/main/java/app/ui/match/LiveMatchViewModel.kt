/*
 * Holds the live frame as one immutable MatchState in a MutableStateFlow and replaces it whole on
 * each event. Scoring calls go through change, which records the event with the prior state for
 * undo, recomputes points left and, while both players are set and the frame runs, saves a
 * snapshot. finishFrame closes open breaks, sets the winner or a draw, and launches the save.
 * startNextFrame and handleShotEnd choose the next pairing for queueSync, which runs
 * QuickMatchSyncCoroutine and then starts the clock. Collectors launched in init keep players,
 * queue names, records and tournament data current.
 */
package app.ui.match

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.LiveMatchSnapshotRepository
import app.repository.MatchRepository
import app.repository.PlayerRepository
import app.repository.SettingsRepository
import app.repository.TournamentRepository
import app.statistics.highestBreakForPlayer
import app.sync.TabletSessionManager
import com.mivivex.snooker.data.model.LiveMatchSnapshot
import com.mivivex.snooker.data.model.Match
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.SnookerTableSize
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * The live match on the table (callers also name it MatchViewModel, ScoreboardViewModel and
 * MatchController): one [MatchState] in [stateHolder], scored ball by ball, with undo, fouls, the
 * queue of waiting players, the frame's end and its save, and the table's session with the tablet.
 * [canPlay], [canStartGame] and [canCheckpoint] are the app's gates 16, 17 and 18.
 */
class LiveMatchViewModel(
    @JvmField val matchRepository: MatchRepository,
    @JvmField val playerRepository: PlayerRepository,
    @JvmField val tournamentRepository: TournamentRepository,
    @JvmField val snapshotRepository: LiveMatchSnapshotRepository,
    @JvmField val settingsRepository: SettingsRepository,
    @JvmField val session: TabletSessionManager?,
    @JvmField val canPlay: () -> Boolean,
    private val startGameGate: () -> Boolean,
    private val checkpointGate: () -> Boolean,
) : ViewModel() {
    /**
     * Starts as an empty frame; every later change stores a whole new MatchState.
     */
    @JvmField
    val stateHolder = MutableStateFlow(newFrameState())

    /**
     * A read-only view of stateHolder; uiState returns this same flow.
     */
    val stateFlow: StateFlow<MatchState> = stateHolder.asStateFlow()

    val uiState: StateFlow<MatchState> get() = stateFlow

    /** Raw SnookerTableSize of the table, kept by TableSizeCollector; saved with each match. */
    @JvmField
    var tableSize: String = SnookerTableSize.FT12.rawValue

    /** The frame the session last committed (ScoreboardFrameHandler). */
    @JvmField
    var lastFrameId: String? = null

    /** The frame clock (tickerCoroutine) while a frame runs. */
    @JvmField
    var liveJob: Job? = null

    /** Each undoable entry with the state before it, oldest first. */
    internal val history = ArrayList<Pair<MatchEvent, MatchState>>()

    /**
     * Builds a new list on each read, holding only the events, oldest first.
     */
    val actionHistory: List<MatchEvent> get() = history.map { it.first }

    /** The saved frames, for the players' all-time highest breaks ([entryFor]). */
    private var savedMatches: List<Match> = emptyList()

    /**
     * Each launched collector lives in viewModelScope and stops when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch { resultCollector(this@LiveMatchViewModel) }
        // Without a tablet session, neither the frame handler nor its collector is set up.
        if (session != null) {
            session.frameSession = ScoreboardFrameHandler(this)
            viewModelScope.launch { ScoreboardCollectCoroutine(session, this@LiveMatchViewModel) }
        }
        // ScoreboardUpdater's live-match part: the saved players reach the add-queue dialog and name
        // the queue, with the all-time records of ScoreboardFlow over the saved frames; an active
        // tournament's matches are read again.
        viewModelScope.launch {
            // Either flow emitting recombines the latest values of both; savedMatches is updated
            // before records() runs.
            combine(playerRepository.observeActivePlayers(), matchRepository.observeMatches()) { players, matches ->
                savedMatches = matches
                // The list of players is passed twice; the result is destructured below as
                // (players, records).
                ScoreboardFlow(this@LiveMatchViewModel, players, players).records()
            }.collect { (players, records) ->
                val s = stateHolder.updateAndGet { s ->
                    s.copy(
                        availablePlayers = players,
                        queuePlayerNames = if (s.queuePlayerIds.isEmpty()) s.queuePlayerNames
                        else s.queuePlayerIds.map { id -> players.firstOrNull { it.id == id }?.name ?: "Player #$id" },
                        allTimeHighestBreak = records.highestBreak,
                        allTimeHighestBreakPlayerName = records.highestBreakPlayerName,
                        allTimeMostWins = records.mostWins,
                        allTimeMostWinsPlayerName = records.mostWinsPlayerName,
                    )
                }
                // With an active tournament, its bracket and upcoming matches are read again after
                // each emission, using the state just written.
                s.activeTournamentId?.let { refreshTournamentMatches(it, s.activeTournamentMatchId) }
            }
        }
    }

    /** The player's highest break over the saved frames, as (player id, break). */
    fun entryFor(player: Player): Pair<Long, Int> =
        player.id to (savedMatches.maxOfOrNull { it.highestBreakForPlayer(player.id) } ?: 0)

    /**
     * Each gate is asked on every call and its answer is never cached.
     */
    fun canStartGame(): Boolean = startGameGate()

    fun canCheckpoint(): Boolean = checkpointGate()

    /**
     * Quick matches are allowed by the canPlay gate, not by the start-game gate.
     */
    fun canStartQuickMatch(): Boolean = canPlay()

    /** Below gate 17 only the two players the tablet seated may be started. */
    fun allowsAnyTabletMatch(): Boolean = canStartGame()

    /**
     * True only when a session exists, its state is ready and it seats exactly these two ids in
     * this order; swapped ids give false.
     */
    fun matchesTabletSession(player1Id: Long, player2Id: Long): Boolean =
        session?.state?.value?.let { it.isReady() && it.player1Id == player1Id && it.player2Id == player2Id } == true

    // ---- Starting, ending and leaving frames ----

    /** Starts a frame of these two players (QuickMatchSyncCoroutine), then runs its clock. */
    fun queueSync(
        player1Id: Long,
        player2Id: Long,
        tournamentId: Long? = null,
        tournamentRound: Int? = null,
        tournamentMatchId: Long? = null,
        setsTotal: Int = 1,
        setsToWin: Int = 1,
        player1SetsWon: Int = 0,
        player2SetsWon: Int = 0,
        quickSeriesPlayer1Wins: Int = 0,
        quickSeriesPlayer2Wins: Int = 0,
        currentMatchStartedAt: Long? = null,
    ) {
        // The frame setup and the clock start run one after the other in the same coroutine.
        viewModelScope.launch {
            QuickMatchSyncCoroutine(
                this@LiveMatchViewModel, player1Id, player2Id, tournamentId, tournamentRound, tournamentMatchId, setsTotal,
                setsToWin, player1SetsWon, player2SetsWon, quickSeriesPlayer1Wins, quickSeriesPlayer2Wins, currentMatchStartedAt,
            ).run()
            // The state is read again after setup. The clock starts only if the running,
            // unfinished frame still has these two players in these seats.
            val state = stateHolder.value
            if (state.isRunning && !state.isFinished && state.player1?.id == player1Id && state.player2?.id == player2Id) {
                // Any earlier clock job is cancelled first, so a single ticker is left.
                liveJob?.cancel()
                liveJob = viewModelScope.launch { tickerCoroutine() }
            }
        }
    }

    /**
     * The next frame: the session's next pair when the tablet seated one, otherwise the winner
     * stays on against the first in the queue, or the same two players play on with their series.
     * A tournament match's frame only ends: its saved result goes to the bracket.
     */
    fun startNextFrame() {
        // An unfinished frame is ended first, won by the current leader or drawn when the scores
        // are level; finishFrame also launches its save.
        if (!stateHolder.value.isFinished) finishFrame(leaderOf(stateHolder.value), false)
        val state = stateHolder.value
        // A tournament frame stops here, so no pairing is started from the session or the queue.
        if (state.activeTournamentMatchId != null) return
        val player1 = state.player1 ?: return
        val player2 = state.player2 ?: return
        // A seated pair counts only when the session is ready and holds a frame id other than the
        // one just played.
        val seated = session?.state?.value?.takeIf { it.isReady() && it.frameId != state.frameId }
        if (seated != null) {
            // The non-null assertions rely on a ready session having both ids. Series wins are not
            // carried over to a seated pair.
            queueSync(seated.player1Id!!, seated.player2Id!!, currentMatchStartedAt = seated.currentMatchStartedAt)
            return
        }
        // With an empty queue or a drawn frame, the same two players replay and their series wins
        // carry on.
        val next = state.queuePlayerIds.firstOrNull()
        val winner = state.winnerPlayer?.id
        if (next == null || winner == null) {
            queueSync(player1.id, player2.id, quickSeriesPlayer1Wins = state.quickSeriesPlayer1Wins, quickSeriesPlayer2Wins = state.quickSeriesPlayer2Wins)
            return
        }
        // The head of the queue leaves; ids and names are dropped together so they stay aligned,
        // and the count follows the shortened list.
        val queue = state.queuePlayerIds.drop(1)
        stateHolder.update { it.copy(queuedPlayersCount = queue.size, queuePlayerIds = queue, queuePlayerNames = it.queuePlayerNames.drop(1)) }
        // The winner keeps their seat and the queued player takes the loser's. If player 2 won the
        // call is (next, winner); if player 1 won it is (winner, next).
        queueSync(if (winner == player1.id) winner else next, if (winner == player2.id) winner else next)
    }

    /**
     * The frame ends with [winnerNumber] (1 or 2) as winner, as chosen in the end-of-game dialogs;
     * [release] frees the table's session, [replay] starts the same two players again (not in a
     * tournament match, whose result goes to the bracket).
     */
    fun handleShotEnd(winnerNumber: Int, release: Boolean, replay: Boolean) {
        // finishFrame returns early on a frame that is already finished, so a replay can still
        // start after an earlier finish.
        finishFrame(winnerNumber, release)
        val state = stateHolder.value
        // The state is read after finishFrame, so the series wins passed on already include this
        // frame's result.
        if (replay && state.activeTournamentMatchId == null && state.player1 != null && state.player2 != null) {
            queueSync(state.player1.id, state.player2.id, quickSeriesPlayer1Wins = state.quickSeriesPlayer1Wins, quickSeriesPlayer2Wins = state.quickSeriesPlayer2Wins)
        }
    }

    /** The result screen's DONE: a finished match leaves the table. */
    fun finish() {
        // An unfinished frame is left untouched.
        if (stateHolder.value.isFinished) resetMatch()
    }

    /** Clears the table: a new empty frame; players lists and all-time records stay. */
    fun resetMatch() {
        // The clock stops and the undo history is emptied before the state is replaced.
        liveJob?.cancel()
        liveJob = null
        history.clear()
        stateHolder.update {
            // newFrameState drops everything tied to the frame, including the queue and the
            // tournament; only the player list and the all-time records are copied over.
            newFrameState().copy(
                availablePlayers = it.availablePlayers,
                allTimeHighestBreak = it.allTimeHighestBreak,
                allTimeHighestBreakPlayerName = it.allTimeHighestBreakPlayerName,
                allTimeMostWins = it.allTimeMostWins,
                allTimeMostWinsPlayerName = it.allTimeMostWinsPlayerName,
            )
        }
        // The stored snapshot is cleared in the background, without waiting, after the state is
        // already replaced.
        viewModelScope.launch { snapshotRepository.clear() }
    }

    /** Runs the frame clock again (CancelOrShowEffect, once the TV may play on). */
    fun restartSession() {
        // The earlier clock is cancelled first, so a restart never leaves two clocks running.
        liveJob?.cancel()
        liveJob = viewModelScope.launch { tickerCoroutine() }
    }

    /**
     * Returning early on a finished frame means each frame is closed and saved once, even when
     * several paths try to end it.
     */
    private fun finishFrame(winnerNumber: Int?, release: Boolean) {
        val before = stateHolder.value
        if (before.isFinished) return
        // updateAndGet returns the closed state exactly as stored, and that state is what gets
        // saved.
        val done = stateHolder.updateAndGet { s ->
            val breaks = finalizeBreaks(s, null)
            // A null winnerNumber, or any value other than 1 or 2, gives no winner; the frame is
            // stored as a draw and no series win is added.
            val winner = when (winnerNumber) {
                1 -> s.player1
                2 -> s.player2
                else -> null
            }
            s.copy(
                currentBreakPlayer1 = breaks.currentBreakPlayer1,
                currentBreakPlayer2 = breaks.currentBreakPlayer2,
                breakHistory = breaks.breakHistory,
                currentBreakBallsPlayer1 = emptyList<BallColor>(),
                currentBreakBallsPlayer2 = emptyList<BallColor>(),
                isFinished = true,
                winnerPlayer = winner,
                isDraw = winner == null,
                quickSeriesPlayer1Wins = s.quickSeriesPlayer1Wins + if (winnerNumber == 1) 1 else 0,
                quickSeriesPlayer2Wins = s.quickSeriesPlayer2Wins + if (winnerNumber == 2) 1 else 0,
            )
        }
        // The clock stops whether or not the frame can be saved.
        liveJob?.cancel()
        // A frame without both players is marked finished but is not saved.
        if (done.player1 == null || done.player2 == null) return
        // The loser is the other seat from winnerNumber; for a draw it stays null.
        val loser = when (winnerNumber) {
            1 -> done.player2.id
            2 -> done.player1.id
            else -> null
        }
        // The last argument is true for a draw or when release is set. For example, winner 1
        // without release passes false.
        viewModelScope.launch { SaveMatchAction(done, this@LiveMatchViewModel, loser, loser == null || release)() }
    }

    // ---- Scoring ----

    private val active: Int get() = stateHolder.value.let { it.activePlayerNumber ?: it.tvSelectedPlayer }

    /**
     * Routes a dock entry: the free ball and each foul entry have their own paths, and every other
     * value is a pot by the player at the table.
     */
    fun recordBallForActive(ball: BallColor) {
        when (ball) {
            BallColor.FREE_BALL -> recordFreeBall()
            // ERROR is scored as a 4-point foul through its points value, and fouls from here pass
            // the turn.
            BallColor.ERROR, BallColor.FOUL4, BallColor.FOUL5, BallColor.FOUL6, BallColor.FOUL7 -> applyFoul(ball.points)
            else -> recordBall(active, ball)
        }
    }

    /**
     * A pot: while reds are on, a red comes off and a colour is re-spotted; after the last red
     * (and its colour) the colours come off in order, yellow to black. A ball that is not on is
     * ignored. Clearing the table ends the frame.
     */
    fun recordBall(playerNumber: Int, ball: BallColor) {
        val s = stateHolder.value
        // A finished frame accepts no more balls.
        if (s.isFinished) return
        val table = s.tableState
        // The order matters. A red comes first; then a colour after a red, which leaves the table
        // unchanged because the colour is re-spotted; then, while reds remain, any other ball is
        // ignored; only after that is the lowest colour cleared.
        val next = when {
            // A red potted when none remain is ignored rather than scored.
            ball == BallColor.RED -> if (table.redsRemaining > 0) table.with(reds = table.redsRemaining - 1) else return
            colourOn(s, playerNumber) -> table
            table.redsRemaining > 0 -> return
            // Once the reds are gone, only the lowest colour still on may be potted; for example,
            // blue while green is still on is ignored.
            ball == lowestColour(table) -> table.with(cleared = ball)
            else -> return
        }
        pot(ScoreAction(playerNumber, ball, ball.points), next)
        // The frame ends after the final black has been scored, with the leader as winner or as a
        // draw when the scores are level.
        if (next.redsRemaining == 0 && lowestColour(next) == null) finishFrame(leaderOf(stateHolder.value), false)
    }

    /** A free ball: worth a red while reds are on, otherwise the lowest colour on. */
    fun recordFreeBall() {
        val s = stateHolder.value
        if (s.isFinished) return
        // A free ball is worth 1 while reds remain, otherwise the value of the lowest colour on,
        // for example 4 with brown lowest; with no colour left it is ignored.
        val value = if (s.tableState.redsRemaining > 0) 1 else lowestColour(s.tableState)?.points ?: return
        // The table is passed on unchanged, because a free ball takes no ball off.
        pot(ScoreAction(active, BallColor.FREE_BALL, value), s.tableState)
    }

    /** A red left the table without scoring. */
    fun recordRedHidden() {
        val s = stateHolder.value
        // Ignored on a finished frame or when no red is left.
        if (s.isFinished || s.tableState.redsRemaining == 0) return
        // Undoable through change, but it scores nothing and leaves the breaks and the player at
        // the table as they were.
        change(RedHidden(active)) { it.copy(tableState = it.tableState.with(reds = it.tableState.redsRemaining - 1)) }
    }

    /** A foul by the player at the table: [points] (4 to 7) to the opponent, the break ends. */
    fun recordFoul(points: Int) = foul(points, false)

    /** [recordFoul], and the opponent comes to the table. */
    fun applyFoul(points: Int) = foul(points, true)

    private fun foul(points: Int, passTurn: Boolean) {
        if (stateHolder.value.isFinished) return
        val fouler = active
        // The foul entry comes from points clamped to 4..7, so 3 gives FOUL4 and 9 gives FOUL7,
        // while the unclamped points are still awarded.
        val ball = BallColor.valueOf("FOUL" + points.coerceIn(4, 7))
        change(ScoreAction(fouler, ball, points)) { s ->
            val breaks = finalizeBreaks(s, null)
            // 3 - fouler swaps seat 1 and seat 2.
            val next = if (passTurn) 3 - fouler else fouler
            // The opponent receives the points, every open break closes into the history, and the
            // foul entry joins the fouler's recent balls.
            s.copy(
                player1Score = s.player1Score + if (fouler == 2) points else 0,
                player2Score = s.player2Score + if (fouler == 1) points else 0,
                currentBreakPlayer1 = breaks.currentBreakPlayer1,
                currentBreakPlayer2 = breaks.currentBreakPlayer2,
                breakHistory = breaks.breakHistory,
                recentBallsPlayer1 = if (fouler == 1) s.recentBallsPlayer1 + ball else s.recentBallsPlayer1,
                recentBallsPlayer2 = if (fouler == 2) s.recentBallsPlayer2 + ball else s.recentBallsPlayer2,
                currentBreakBallsPlayer1 = emptyList<BallColor>(),
                currentBreakBallsPlayer2 = emptyList<BallColor>(),
                activePlayerNumber = next,
                tvSelectedPlayer = next,
            )
        }
    }

    /** Adds [points] (negative to take off) to the score of the player at the table. */
    fun addPointCorrection(points: Int) {
        // No finished check and no break change: only the score of the player at the table moves,
        // and the correction can be undone.
        val player = active
        change(ScoreCorrection(player, points)) {
            it.copy(
                player1Score = it.player1Score + if (player == 1) points else 0,
                player2Score = it.player2Score + if (player == 2) points else 0,
            )
        }
    }

    /** [playerNumber] comes to the table; the other player's break ends. */
    fun setActivePlayer(playerNumber: Int) {
        // Any number other than 1 or 2 is ignored.
        if (playerNumber != 1 && playerNumber != 2) return
        stateHolder.update { s ->
            val breaks = finalizeBreaks(s, playerNumber.takeIf { it == active })
            // This bypasses change, so switching players is not undoable; the ball list of any
            // break that ended is cleared.
            s.copy(
                activePlayerNumber = playerNumber,
                tvSelectedPlayer = playerNumber,
                currentBreakPlayer1 = breaks.currentBreakPlayer1,
                currentBreakPlayer2 = breaks.currentBreakPlayer2,
                breakHistory = breaks.breakHistory,
                currentBreakBallsPlayer1 = if (breaks.currentBreakPlayer1 == 0) emptyList<BallColor>() else s.currentBreakBallsPlayer1,
                currentBreakBallsPlayer2 = if (breaks.currentBreakPlayer2 == 0) emptyList<BallColor>() else s.currentBreakBallsPlayer2,
            ).withPointsLeft()
        }
    }

    /**
     * 3 - active gives the other seat.
     */
    fun switchPlayer() = setActivePlayer(3 - active)

    /** The visit ends (a miss): the opponent comes to the table. */
    fun advanceTurn() = switchPlayer()

    fun clearTransientFlags() = stateHolder.update { it.copy(showEndMatchConfirmation = false) }

    /** Takes back the last ball, foul, correction or hidden red. */
    fun undoLastAction() {
        // An empty history does nothing; otherwise the last entry is removed and its saved state
        // is restored.
        val (_, before) = history.removeLastOrNull() ?: return
        // Only the scoring fields come back; players, queue, clock, finish flags and tournament
        // data keep their current values, so undo never reopens a finished frame.
        stateHolder.update {
            it.copy(
                player1Score = before.player1Score,
                player2Score = before.player2Score,
                activePlayerNumber = before.activePlayerNumber,
                tvSelectedPlayer = before.tvSelectedPlayer,
                currentBreakPlayer1 = before.currentBreakPlayer1,
                currentBreakPlayer2 = before.currentBreakPlayer2,
                highestBreakPlayer1 = before.highestBreakPlayer1,
                highestBreakPlayer2 = before.highestBreakPlayer2,
                highestBreakInMatch = before.highestBreakInMatch,
                pointsLeftToScore147 = before.pointsLeftToScore147,
                breakHistory = before.breakHistory,
                tableState = before.tableState,
                recentBallsPlayer1 = before.recentBallsPlayer1,
                recentBallsPlayer2 = before.recentBallsPlayer2,
                currentBreakBallsPlayer1 = before.currentBreakBallsPlayer1,
                currentBreakBallsPlayer2 = before.currentBreakBallsPlayer2,
            )
        }
        // The restored state goes through the same snapshot path as any other change.
        afterChange(stateHolder.value)
    }

    private fun pot(event: ScoreAction, table: SnookerTableState) = change(event) { s ->
        val p = event.playerNumber
        val ball = event.action
        // The potter's break continues only if they were already at the table; otherwise every
        // open break closes first and the run starts from 0.
        val breaks = finalizeBreaks(s, p.takeIf { it == active })
        // The run is the break so far plus this ball's points: a break of 12 followed by a black
        // gives 19.
        val run = (if (p == 1) breaks.currentBreakPlayer1 else breaks.currentBreakPlayer2) + event.awardedPoints
        // The opponent's break and break balls are reset, the potter's recent balls grow, and each
        // highest break takes the new run when it is larger.
        s.copy(
            player1Score = s.player1Score + if (p == 1) event.awardedPoints else 0,
            player2Score = s.player2Score + if (p == 2) event.awardedPoints else 0,
            activePlayerNumber = p,
            tvSelectedPlayer = p,
            currentBreakPlayer1 = if (p == 1) run else 0,
            currentBreakPlayer2 = if (p == 2) run else 0,
            highestBreakPlayer1 = if (p == 1) max(s.highestBreakPlayer1, run) else s.highestBreakPlayer1,
            highestBreakPlayer2 = if (p == 2) max(s.highestBreakPlayer2, run) else s.highestBreakPlayer2,
            highestBreakInMatch = max(s.highestBreakInMatch, run),
            breakHistory = breaks.breakHistory,
            tableState = table,
            recentBallsPlayer1 = if (p == 1) s.recentBallsPlayer1 + ball else s.recentBallsPlayer1,
            recentBallsPlayer2 = if (p == 2) s.recentBallsPlayer2 + ball else s.recentBallsPlayer2,
            currentBreakBallsPlayer1 = if (p == 1 && breaks.currentBreakPlayer1 > 0) s.currentBreakBallsPlayer1 + ball else if (p == 1) listOf(ball) else emptyList(),
            currentBreakBallsPlayer2 = if (p == 2 && breaks.currentBreakPlayer2 > 0) s.currentBreakBallsPlayer2 + ball else if (p == 2) listOf(ball) else emptyList(),
        )
    }

    /** Applies an undoable [event]: the state before it goes on the history. */
    private fun change(event: MatchEvent, transform: (MatchState) -> MatchState) {
        // The state before the event is pushed before transform runs, so an undo returns to
        // exactly this state.
        val before = stateHolder.value
        history.add(event to before)
        // Points left are recomputed after every event so they match the new table and break.
        stateHolder.value = transform(before).withPointsLeft()
        afterChange(stateHolder.value)
    }

    private fun afterChange(state: MatchState) {
        // checkpoint is false here, so this call does not touch the session.
        persistState(state, false)
        // A snapshot is saved only when both players are set and the frame is unfinished.
        if (state.player1 != null && state.player2 != null && !state.isFinished) {
            viewModelScope.launch { saveSnapshot(state) }
        }
    }

    /** Breaks of players other than [keep] end and go into the break history. */
    private fun finalizeBreaks(s: MatchState, keep: Int?): FinalizedBreakState {
        // Works on a copy, so the state's own list is never changed.
        val history = ArrayList<BreakRecord>(s.breakHistory)
        // Each record's number is its 1-based position in the history; when both breaks end
        // together, player 1's is added first.
        if (keep != 1 && s.currentBreakPlayer1 > 0) history.add(BreakRecord(1, s.currentBreakPlayer1, history.size + 1))
        if (keep != 2 && s.currentBreakPlayer2 > 0) history.add(BreakRecord(2, s.currentBreakPlayer2, history.size + 1))
        // The kept player's break carries on, and every other current break becomes 0.
        return FinalizedBreakState(history, if (keep == 1) s.currentBreakPlayer1 else 0, if (keep == 2) s.currentBreakPlayer2 else 0)
    }

    // ---- Queue ----

    fun addQueuePlayer(playerId: Long) {
        // The queue is read after the suspending name lookup returns, and the new entry goes to
        // the end; an unknown id is queued as Player #id.
        viewModelScope.launch {
            val name = playerRepository.getPlayerById(playerId)?.name ?: "Player #$playerId"
            setQueue(stateHolder.value.queuePlayerIds + playerId, stateHolder.value.queuePlayerNames + name)
        }
    }

    /** Queues a new player by [name]; an existing active player of that name is queued instead. */
    fun addGuestPlayer(name: String) {
        val trimmed = name.trim()
        // A blank name is ignored.
        if (trimmed.isEmpty()) return
        viewModelScope.launch {
            // An existing active player with that name is reused; otherwise a new one is created,
            // and a failed creation queues no one.
            val id = playerRepository.findActivePlayerByName(trimmed)?.id
                ?: runCatching { playerRepository.createPlayer(trimmed, null) }.getOrNull()
                ?: return@launch
            // Called inside this coroutine, addQueuePlayer launches another coroutine for its own
            // name lookup.
            addQueuePlayer(id)
        }
    }

    fun removeQueueEntry(index: Int) {
        val s = stateHolder.value
        // An index outside the queue is ignored.
        if (index !in s.queuePlayerIds.indices) return
        // The same index is removed from both the ids and the names.
        setQueue(s.queuePlayerIds.filterIndexed { i, _ -> i != index }, s.queuePlayerNames.filterIndexed { i, _ -> i != index })
    }

    /** Moves the entry at [index] by [delta] places (-1 up, 1 down). */
    fun moveQueue(index: Int, delta: Int) {
        val s = stateHolder.value
        val target = index + delta
        // Both the index and the target must lie inside the queue, so moving the first entry up
        // does nothing.
        if (index !in s.queuePlayerIds.indices || target !in s.queuePlayerIds.indices) return
        // Remove, then insert at the target: moving index 0 by 1 in [a, b, c] gives [b, a, c].
        val ids = s.queuePlayerIds.toMutableList().apply { add(target, removeAt(index)) }
        // Names move only when both indices fit the names list, which may be shorter than the ids.
        val names = s.queuePlayerNames.toMutableList().apply { if (index in indices && target in indices) add(target, removeAt(index)) }
        setQueue(ids, names)
    }

    private fun setQueue(ids: List<Long>, names: List<String>) {
        // The count is always set from the ids list.
        val state = stateHolder.updateAndGet { it.copy(queuedPlayersCount = ids.size, queuePlayerIds = ids, queuePlayerNames = names) }
        // Queue edits pass checkpoint = true, so the session receives the new queue.
        persistState(state, true)
    }

    // ---- Session, snapshot, tournament ----

    /**
     * Hands the table's players and queue to the session when [checkpoint] is set and the session
     * holds this frame, so the tablet sees the scoreboard's changes.
     */
    fun persistState(state: MatchState, checkpoint: Boolean) {
        if (!checkpoint) return
        // Does nothing without a session or without a session state.
        val current = session?.state?.value ?: return
        // Only an active session holding this frame id is updated.
        if (!current.isActive || current.frameId != state.frameId) return
        val queue = state.queuePlayerIds
        // setQueue is called only when the seated players or the queue differ, so an unchanged
        // state sends nothing.
        if (current.player1Id != state.player1?.id || current.player2Id != state.player2?.id || current.queuePlayerIds != queue) {
            session.setQueue(state.player1?.id, state.player2?.id, queue)
        }
    }

    suspend fun saveSnapshot(state: MatchState) {
        snapshotRepository.saveSnapshot(toLiveSnapshot(state))
    }

    /** The tournament of the frame: its bracket and the matches still to play. */
    suspend fun refreshTournamentMatches(tournamentId: Long?, matchId: Long?) {
        if (tournamentId == null) return
        val tournament = tournamentRepository.getTournament(tournamentId) ?: return
        val matches = tournamentRepository.getMatches(tournamentId)
        // The tournament is passed in as a one-item list, together with an empty extra list.
        val bracket = bracketForSelectedTournament(tournamentId, this)(matches, listOf(tournament), emptyList<Any>())
        stateHolder.update {
            // A null matchId keeps the current match. Upcoming matches are those without a winner,
            // leaving out the given match.
            it.copy(
                activeTournamentId = tournamentId,
                activeTournamentMatchId = matchId ?: it.activeTournamentMatchId,
                tournamentBracket = bracket,
                tournamentUpcomingMatches = matches.filter { m -> m.winnerPlayerId == null && m.id != matchId },
            )
        }
    }

    /** Start of the frame: now less the frame's clock. */
    fun computeFrameStart(now: Long, elapsedSeconds: Long): Long = now - elapsedSeconds * 1000L

    companion object {
        /**
         * The positional values fill MatchState's fields in declaration order, so any change here
         * must follow that order.
         */
        private fun newFrameState() =
            MatchState(
                null, 0L, null, null, 0, 0, null, 0, 0, 0, 0, 0, 0, null, null, 0L, false, false, false, null, null, null, null,
                0, 0, 0, 0, 0, null, null, null, null, 0, 0, null, null, null, null, 0, null, 0, null, 0, -1, 8191,
            )

        /**
         * Colours are checked from the lowest value up, so the first one still visible is the
         * colour on.
         */
        private fun lowestColour(table: SnookerTableState): BallColor? = when {
            table.yellowVisible -> BallColor.YELLOW
            table.greenVisible -> BallColor.GREEN
            table.brownVisible -> BallColor.BROWN
            table.blueVisible -> BallColor.BLUE
            table.pinkVisible -> BallColor.PINK
            table.blackVisible -> BallColor.BLACK
            else -> null
        }

        /** A colour is on after a red (or a free ball taken as a red). */
        private fun colourOn(s: MatchState, playerNumber: Int): Boolean {
            val last = (if (playerNumber == 1) s.currentBreakBallsPlayer1 else s.currentBreakBallsPlayer2).lastOrNull()
            // A free ball counts as a red only while reds remain; after the last red, a colour
            // following a free ball is not on.
            return last == BallColor.RED || (last == BallColor.FREE_BALL && s.tableState.redsRemaining > 0)
        }

        /**
         * Level scores give null, which finishFrame stores as a draw.
         */
        private fun leaderOf(s: MatchState): Int? = when {
            s.player1Score > s.player2Score -> 1
            s.player2Score > s.player1Score -> 2
            else -> null
        }

        /** Eight a red with its colour, the colours on, and the colour due after a red. */
        private fun MatchState.withPointsLeft(): MatchState {
            val t = tableState
            val colours = listOf(t.yellowVisible to 2, t.greenVisible to 3, t.brownVisible to 4, t.blueVisible to 5, t.pinkVisible to 6, t.blackVisible to 7)
                .sumOf { (on, points) -> if (on) points else 0 }
            // Uses the player at the table, or the TV's selected player when nobody is at the
            // table.
            val due = if (colourOn(this, activePlayerNumber ?: tvSelectedPlayer)) 7 else 0
            // With 15 reds, all colours and none due: 15*8 + 27 = 147. After a red is potted: 14*8
            // + 27 + 7 = 146.
            return copy(pointsLeftToScore147 = t.redsRemaining * 8 + colours + due)
        }

        /**
         * Copies the table with a new red count and at most one colour removed; the cue ball flag
         * is kept.
         */
        private fun SnookerTableState.with(reds: Int = redsRemaining, cleared: BallColor? = null) =
            SnookerTableState(
                reds,
                yellowVisible && cleared != BallColor.YELLOW,
                greenVisible && cleared != BallColor.GREEN,
                brownVisible && cleared != BallColor.BROWN,
                blueVisible && cleared != BallColor.BLUE,
                pinkVisible && cleared != BallColor.PINK,
                blackVisible && cleared != BallColor.BLACK,
                cueVisible,
            )

        /** The breaks as "player:points", in order, e.g. "1:45,2:32". */
        @JvmStatic
        fun formatBreakHistory(breakHistory: List<*>): String =
            breakHistory.filterIsInstance<BreakRecord>().joinToString(",") { "${it.playerNumber}:${it.points}" }

        /**
         * Returns the saved match's highest break for seat 1; any other number gives seat 2's.
         */
        @JvmStatic
        fun getHighestBreak(viewModel: LiveMatchViewModel, match: Match, playerNumber: Int): Int =
            if (playerNumber == 1) match.player1HighestBreak else match.player2HighestBreak

        /**
         * Builds the stored snapshot; it counts as active only while the frame is running and not
         * finished.
         */
        @JvmStatic
        fun toLiveSnapshot(state: MatchState): LiveMatchSnapshot {
            val t = state.tableState
            // Scores, breaks, table, tournament, clock, queue count and frame id are copied. Queue
            // ids and names, the break history and the ball lists are not.
            return LiveMatchSnapshot(
                isActive = state.isRunning && !state.isFinished,
                player1Id = state.player1?.id,
                player2Id = state.player2?.id,
                player1Name = state.player1?.name,
                player2Name = state.player2?.name,
                player1Score = state.player1Score,
                player2Score = state.player2Score,
                activePlayerNumber = state.activePlayerNumber,
                currentBreakPlayer1 = state.currentBreakPlayer1,
                currentBreakPlayer2 = state.currentBreakPlayer2,
                highestBreakPlayer1 = state.highestBreakPlayer1,
                highestBreakPlayer2 = state.highestBreakPlayer2,
                highestBreakInMatch = state.highestBreakInMatch,
                redsRemaining = t.redsRemaining,
                yellowVisible = t.yellowVisible,
                greenVisible = t.greenVisible,
                brownVisible = t.brownVisible,
                blueVisible = t.blueVisible,
                pinkVisible = t.pinkVisible,
                blackVisible = t.blackVisible,
                tournamentId = state.activeTournamentId,
                tournamentRound = state.activeTournamentRound,
                tournamentMatchId = state.activeTournamentMatchId,
                elapsedSeconds = state.elapsedSeconds,
                queueCount = state.queuedPlayersCount,
                pointsLeftTo147 = state.pointsLeftToScore147,
                frameId = state.frameId,
            )
        }
    }
}

/** The data-class copy of the scoreboard state, with every field named. */
fun MatchState.copy(
    frameId: String = this.frameId,
    playersRevision: Long = this.playersRevision,
    player1: Player? = this.player1,
    player2: Player? = this.player2,
    player1Score: Int = this.player1Score,
    player2Score: Int = this.player2Score,
    activePlayerNumber: Int? = this.activePlayerNumber,
    currentBreakPlayer1: Int = this.currentBreakPlayer1,
    currentBreakPlayer2: Int = this.currentBreakPlayer2,
    highestBreakPlayer1: Int = this.highestBreakPlayer1,
    highestBreakPlayer2: Int = this.highestBreakPlayer2,
    highestBreakInMatch: Int = this.highestBreakInMatch,
    pointsLeftToScore147: Int = this.pointsLeftToScore147,
    breakHistory: List<BreakRecord> = this.breakHistory,
    tableState: SnookerTableState = this.tableState,
    elapsedSeconds: Long = this.elapsedSeconds,
    isRunning: Boolean = this.isRunning,
    isFinished: Boolean = this.isFinished,
    winnerPlayer: Player? = this.winnerPlayer,
    isDraw: Boolean = this.isDraw,
    savedMatchId: Long? = this.savedMatchId,
    activeTournamentId: Long? = this.activeTournamentId,
    activeTournamentRound: Int? = this.activeTournamentRound,
    activeTournamentMatchId: Long? = this.activeTournamentMatchId,
    tournamentSetsTotal: Int = this.tournamentSetsTotal,
    tournamentSetsToWin: Int = this.tournamentSetsToWin,
    tournamentPlayer1SetsWon: Int = this.tournamentPlayer1SetsWon,
    tournamentPlayer2SetsWon: Int = this.tournamentPlayer2SetsWon,
    queuedPlayersCount: Int = this.queuedPlayersCount,
    queuePlayerIds: List<Long> = this.queuePlayerIds,
    queuePlayerNames: List<String> = this.queuePlayerNames,
    tournamentUpcomingMatches: List<*> = this.tournamentUpcomingMatches,
    tournamentBracket: ScoreboardTournamentBracket? = this.tournamentBracket,
    availablePlayers: List<Player> = this.availablePlayers,
    quickSeriesPlayer1Wins: Int = this.quickSeriesPlayer1Wins,
    quickSeriesPlayer2Wins: Int = this.quickSeriesPlayer2Wins,
    recentBallsPlayer1: List<BallColor> = this.recentBallsPlayer1,
    recentBallsPlayer2: List<BallColor> = this.recentBallsPlayer2,
    currentBreakBallsPlayer1: List<BallColor> = this.currentBreakBallsPlayer1,
    currentBreakBallsPlayer2: List<BallColor> = this.currentBreakBallsPlayer2,
    allTimeHighestBreak: Int = this.allTimeHighestBreak,
    allTimeHighestBreakPlayerName: String? = this.allTimeHighestBreakPlayerName,
    allTimeMostWins: Int = this.allTimeMostWins,
    allTimeMostWinsPlayerName: String? = this.allTimeMostWinsPlayerName,
    tvSelectedPlayer: Int = this.tvSelectedPlayer,
    showEndMatchConfirmation: Boolean = this.showEndMatchConfirmation,
) = MatchState(
    frameId, playersRevision, player1, player2, player1Score, player2Score, activePlayerNumber, currentBreakPlayer1,
    currentBreakPlayer2, highestBreakPlayer1, highestBreakPlayer2, highestBreakInMatch, pointsLeftToScore147, breakHistory,
    tableState, elapsedSeconds, isRunning, isFinished, winnerPlayer, isDraw, savedMatchId, activeTournamentId,
    activeTournamentRound, activeTournamentMatchId, tournamentSetsTotal, tournamentSetsToWin, tournamentPlayer1SetsWon,
    tournamentPlayer2SetsWon, queuedPlayersCount, queuePlayerIds, queuePlayerNames, tournamentUpcomingMatches,
    tournamentBracket, availablePlayers, quickSeriesPlayer1Wins, quickSeriesPlayer2Wins, recentBallsPlayer1,
    recentBallsPlayer2, currentBreakBallsPlayer1, currentBreakBallsPlayer2, allTimeHighestBreak,
    allTimeHighestBreakPlayerName, allTimeMostWins, allTimeMostWinsPlayerName, tvSelectedPlayer, showEndMatchConfirmation,
)
