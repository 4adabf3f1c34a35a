/*
 * Holds one immutable snapshot of a scoreboard: both players and their scores, breaks, the balls
 * left on the table, timing and finish flags, tournament and queue details, quick-series wins and
 * all-time records. No field can be reassigned, so a changed state is always a new object. The
 * masked constructor fills chosen slots with defaults, and copy takes an existing state and keeps
 * chosen fields from it. Both routes end in the full constructor, which passes the required
 * references to Intrinsics.checkNotNullParameter and stores every field. equals and hashCode cover all 46 fields, so any
 * change, including the timer or the frame id, gives an unequal value.
 */
package app.ui.match;

import com.mivivex.snooker.data.model.Player;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class MatchState {
    /**
     * Always set. The masked constructor replaces it with a fresh random UUID string when mask1 &
     * 1 is set, so states built with default ids get distinct ids.
     */
    public final String frameId;
    /**
     * Defaults to 0. It is part of equals, so changing only this number makes a state unequal to
     * the one before it.
     */
    public final long playersRevision;
    /**
     * Nullable, like player2 and winnerPlayer. equals and hashCode accept null here and treat it
     * as a value.
     */
    public final Player player1;
    public final Player player2;
    public final int player1Score;
    public final int player2Score;
    /**
     * Boxed so it can be null. The masked constructor defaults it to null, not to a player number.
     */
    public final Integer activePlayerNumber;
    public final int currentBreakPlayer1;
    public final int currentBreakPlayer2;
    public final int highestBreakPlayer1;
    public final int highestBreakPlayer2;
    public final int highestBreakInMatch;
    /**
     * The masked constructor defaults this to 147, not to 0 like the other counters.
     */
    public final int pointsLeftToScore147;
    /**
     * Raw list stored exactly as passed, with no copy, and this class does not fix its element
     * type. The same holds for every List field below.
     */
    public final List<BreakRecord> breakHistory;
    /**
     * Always set. It defaults to a new SnookerTableState, which has 15 reds and every ball
     * visible.
     */
    public final SnookerTableState tableState;
    /**
     * A long count of seconds. hashCode folds its high and low 32 bits together.
     */
    public final long elapsedSeconds;
    public final boolean isRunning;
    public final boolean isFinished;
    /**
     * Only the full constructor and copy can set a winner, because the masked constructor always
     * passes null for it.
     */
    public final Player winnerPlayer;
    public final boolean isDraw;
    /**
     * This id and the three tournament values after it are nullable boxed values that default to
     * null.
     */
    public final Long savedMatchId;
    public final Long activeTournamentId;
    public final Integer activeTournamentRound;
    public final Long activeTournamentMatchId;
    /**
     * Defaults to 1, as does tournamentSetsToWin, while the two sets-won counters default to 0.
     * Nothing in this class checks the sets won against these limits.
     */
    public final int tournamentSetsTotal;
    public final int tournamentSetsToWin;
    public final int tournamentPlayer1SetsWon;
    public final int tournamentPlayer2SetsWon;
    /**
     * Stored separately from queuePlayerIds and queuePlayerNames. Nothing here ties this count to
     * the size of either list.
     */
    public final int queuedPlayersCount;
    public final List<Long> queuePlayerIds;
    public final List<String> queuePlayerNames;
    public final List tournamentUpcomingMatches;
    /**
     * Nullable and defaults to null. It is the first field controlled by mask2, through bit value
     * 1.
     */
    public final ScoreboardTournamentBracket tournamentBracket;
    public final List<Player> availablePlayers;
    public final int quickSeriesPlayer1Wins;
    public final int quickSeriesPlayer2Wins;
    public final List<BallColor> recentBallsPlayer1;
    public final List<BallColor> recentBallsPlayer2;
    public final List<BallColor> currentBreakBallsPlayer1;
    public final List<BallColor> currentBreakBallsPlayer2;
    /**
     * These four all-time values default to 0 and null. They have the same shape as the fields of
     * AllTimeScoreboardRecords.
     */
    public final int allTimeHighestBreak;
    public final String allTimeHighestBreakPlayerName;
    public final int allTimeMostWins;
    public final String allTimeMostWinsPlayerName;
    /**
     * Defaults to 1 rather than 0.
     */
    public final int tvSelectedPlayer;
    /**
     * Always false when built by the masked constructor. copy also resets it to false unless mask2
     * & 8192 is set.
     */
    public final boolean showEndMatchConfirmation;

    // A set bit in mask1 or mask2 replaces the matching argument with its default value.
    public MatchState(String frameId, long playersRevision, Player player1, Player player2, int player1Score, int player2Score, Integer activePlayerNumber, int currentBreakPlayer1, int currentBreakPlayer2, int highestBreakPlayer1, int highestBreakPlayer2, int highestBreakInMatch, int pointsLeftToScore147, ArrayList breakHistory, SnookerTableState tableState, long elapsedSeconds, boolean isRunning, boolean isFinished, boolean isDraw, Long savedMatchId, Long activeTournamentId, Integer activeTournamentRound, Long activeTournamentMatchId, int tournamentSetsTotal, int tournamentSetsToWin, int tournamentPlayer1SetsWon, int tournamentPlayer2SetsWon, int queuedPlayersCount, List queuePlayerIds, List queuePlayerNames, ScoreboardTournamentBracket tournamentBracket, List availablePlayers, int quickSeriesPlayer1Wins, int quickSeriesPlayer2Wins, List recentBallsPlayer1, List recentBallsPlayer2, List currentBreakBallsPlayer1, List currentBreakBallsPlayer2, int allTimeHighestBreak, String allTimeHighestBreakPlayerName, int allTimeMostWins, String allTimeMostWinsPlayerName, int tvSelectedPlayer, int mask1, int mask2) {
        // Each argument has its own bit, taken in parameter order. mask1 values 1 to 2^31 run from
        // frameId to the upcoming-matches slot, then mask2 values 1 to 4096 run from
        // tournamentBracket to tvSelectedPlayer. Value 262144 is skipped because winnerPlayer is
        // not a parameter, which keeps the layout the same as copy's. Defaults are 0, false or
        // null, except pointsLeftToScore147 (147), tableState (a new SnookerTableState), sets
        // total and sets to win (1) and tvSelectedPlayer (1). Example: mask1 = 48 (16 + 32) zeroes
        // both scores and keeps every other argument.
        this(orRandomFrameId(frameId, mask1),
                (mask1 & 2) != 0 ? 0L : playersRevision,
                (mask1 & 4) != 0 ? null : player1,
                (mask1 & 8) != 0 ? null : player2,
                (mask1 & 16) != 0 ? 0 : player1Score,
                (mask1 & 32) != 0 ? 0 : player2Score,
                (mask1 & 64) != 0 ? null : activePlayerNumber,
                (mask1 & 128) != 0 ? 0 : currentBreakPlayer1,
                (mask1 & 256) != 0 ? 0 : currentBreakPlayer2,
                (mask1 & 512) != 0 ? 0 : highestBreakPlayer1,
                (mask1 & 1024) != 0 ? 0 : highestBreakPlayer2,
                (mask1 & 2048) != 0 ? 0 : highestBreakInMatch,
                (mask1 & 4096) != 0 ? 147 : pointsLeftToScore147,
                (mask1 & 8192) != 0 ? CollectionsKt.emptyList() : breakHistory,
                (mask1 & 16384) != 0 ? new SnookerTableState() : tableState,
                (mask1 & 32768) != 0 ? 0L : elapsedSeconds,
                (mask1 & 65536) != 0 ? false : isRunning,
                (mask1 & 131072) != 0 ? false : isFinished,
                null,
                (mask1 & 524288) != 0 ? false : isDraw,
                (mask1 & 1048576) != 0 ? null : savedMatchId,
                (mask1 & 2097152) != 0 ? null : activeTournamentId,
                (mask1 & 4194304) != 0 ? null : activeTournamentRound,
                (mask1 & 8388608) != 0 ? null : activeTournamentMatchId,
                (mask1 & 16777216) != 0 ? 1 : tournamentSetsTotal,
                (mask1 & 33554432) != 0 ? 1 : tournamentSetsToWin,
                (mask1 & 67108864) != 0 ? 0 : tournamentPlayer1SetsWon,
                (mask1 & 134217728) != 0 ? 0 : tournamentPlayer2SetsWon,
                (mask1 & 268435456) != 0 ? 0 : queuedPlayersCount,
                (mask1 & 536870912) != 0 ? CollectionsKt.emptyList() : queuePlayerIds,
                (mask1 & 1073741824) != 0 ? CollectionsKt.emptyList() : queuePlayerNames,
                CollectionsKt.emptyList(),
                (mask2 & 1) != 0 ? null : tournamentBracket,
                (mask2 & 2) != 0 ? CollectionsKt.emptyList() : availablePlayers,
                (mask2 & 4) != 0 ? 0 : quickSeriesPlayer1Wins,
                (mask2 & 8) != 0 ? 0 : quickSeriesPlayer2Wins,
                (mask2 & 16) != 0 ? CollectionsKt.emptyList() : recentBallsPlayer1,
                (mask2 & 32) != 0 ? CollectionsKt.emptyList() : recentBallsPlayer2,
                (mask2 & 64) != 0 ? CollectionsKt.emptyList() : currentBreakBallsPlayer1,
                (mask2 & 128) != 0 ? CollectionsKt.emptyList() : currentBreakBallsPlayer2,
                (mask2 & 256) != 0 ? 0 : allTimeHighestBreak,
                (mask2 & 512) != 0 ? null : allTimeHighestBreakPlayerName,
                (mask2 & 1024) != 0 ? 0 : allTimeMostWins,
                (mask2 & 2048) != 0 ? null : allTimeMostWinsPlayerName,
                (mask2 & 4096) != 0 ? 1 : tvSelectedPlayer,
                false);
    }

    /**
     * Full constructor that every other route ends in. It stores each argument as given, with no
     * defaulting and no range checks, so scores, breaks and counters may hold any int, including
     * negatives.
     */
    public MatchState(String frameId, long playersRevision, Player player1, Player player2, int player1Score, int player2Score, Integer activePlayerNumber, int currentBreakPlayer1, int currentBreakPlayer2, int highestBreakPlayer1, int highestBreakPlayer2, int highestBreakInMatch, int pointsLeftToScore147, List breakHistory, SnookerTableState tableState, long elapsedSeconds, boolean isRunning, boolean isFinished, Player winnerPlayer, boolean isDraw, Long savedMatchId, Long activeTournamentId, Integer activeTournamentRound, Long activeTournamentMatchId, int tournamentSetsTotal, int tournamentSetsToWin, int tournamentPlayer1SetsWon, int tournamentPlayer2SetsWon, int queuedPlayersCount, List queuePlayerIds, List queuePlayerNames, List tournamentUpcomingMatches, ScoreboardTournamentBracket tournamentBracket, List availablePlayers, int quickSeriesPlayer1Wins, int quickSeriesPlayer2Wins, List recentBallsPlayer1, List recentBallsPlayer2, List currentBreakBallsPlayer1, List currentBreakBallsPlayer2, int allTimeHighestBreak, String allTimeHighestBreakPlayerName, int allTimeMostWins, String allTimeMostWinsPlayerName, int tvSelectedPlayer, boolean showEndMatchConfirmation) {
        // Only these eleven references are passed to Intrinsics.checkNotNullParameter along with their names. Every other
        // reference field is nullable, and hashCode guards each of those against null.
        Intrinsics.checkNotNullParameter(frameId, "frameId");
        Intrinsics.checkNotNullParameter(breakHistory, "breakHistory");
        Intrinsics.checkNotNullParameter(tableState, "tableState");
        Intrinsics.checkNotNullParameter(queuePlayerIds, "queuePlayerIds");
        Intrinsics.checkNotNullParameter(queuePlayerNames, "queuePlayerNames");
        Intrinsics.checkNotNullParameter(tournamentUpcomingMatches, "tournamentUpcomingMatches");
        Intrinsics.checkNotNullParameter(availablePlayers, "availablePlayers");
        Intrinsics.checkNotNullParameter(recentBallsPlayer1, "recentBallsPlayer1");
        Intrinsics.checkNotNullParameter(recentBallsPlayer2, "recentBallsPlayer2");
        Intrinsics.checkNotNullParameter(currentBreakBallsPlayer1, "currentBreakBallsPlayer1");
        Intrinsics.checkNotNullParameter(currentBreakBallsPlayer2, "currentBreakBallsPlayer2");
        // Objects and lists are kept by reference, not copied. If a caller changes a passed list
        // later, this state sees that change.
        this.frameId = frameId;
        this.playersRevision = playersRevision;
        this.player1 = player1;
        this.player2 = player2;
        this.player1Score = player1Score;
        this.player2Score = player2Score;
        this.activePlayerNumber = activePlayerNumber;
        this.currentBreakPlayer1 = currentBreakPlayer1;
        this.currentBreakPlayer2 = currentBreakPlayer2;
        this.highestBreakPlayer1 = highestBreakPlayer1;
        this.highestBreakPlayer2 = highestBreakPlayer2;
        this.highestBreakInMatch = highestBreakInMatch;
        this.pointsLeftToScore147 = pointsLeftToScore147;
        this.breakHistory = breakHistory;
        this.tableState = tableState;
        this.elapsedSeconds = elapsedSeconds;
        this.isRunning = isRunning;
        this.isFinished = isFinished;
        this.winnerPlayer = winnerPlayer;
        this.isDraw = isDraw;
        this.savedMatchId = savedMatchId;
        this.activeTournamentId = activeTournamentId;
        this.activeTournamentRound = activeTournamentRound;
        this.activeTournamentMatchId = activeTournamentMatchId;
        this.tournamentSetsTotal = tournamentSetsTotal;
        this.tournamentSetsToWin = tournamentSetsToWin;
        this.tournamentPlayer1SetsWon = tournamentPlayer1SetsWon;
        this.tournamentPlayer2SetsWon = tournamentPlayer2SetsWon;
        this.queuedPlayersCount = queuedPlayersCount;
        this.queuePlayerIds = queuePlayerIds;
        this.queuePlayerNames = queuePlayerNames;
        this.tournamentUpcomingMatches = tournamentUpcomingMatches;
        this.tournamentBracket = tournamentBracket;
        this.availablePlayers = availablePlayers;
        this.quickSeriesPlayer1Wins = quickSeriesPlayer1Wins;
        this.quickSeriesPlayer2Wins = quickSeriesPlayer2Wins;
        this.recentBallsPlayer1 = recentBallsPlayer1;
        this.recentBallsPlayer2 = recentBallsPlayer2;
        this.currentBreakBallsPlayer1 = currentBreakBallsPlayer1;
        this.currentBreakBallsPlayer2 = currentBreakBallsPlayer2;
        this.allTimeHighestBreak = allTimeHighestBreak;
        this.allTimeHighestBreakPlayerName = allTimeHighestBreakPlayerName;
        this.allTimeMostWins = allTimeMostWins;
        this.allTimeMostWinsPlayerName = allTimeMostWinsPlayerName;
        this.tvSelectedPlayer = tvSelectedPlayer;
        this.showEndMatchConfirmation = showEndMatchConfirmation;
    }

    /**
     * Returns a new random id when mask bit value 1 is set, and otherwise returns the frameId it
     * was given. Each call with the bit set draws a new id, so two states built from the same
     * arguments differ in frameId and compare unequal, barring a UUID collision.
     */
    private static String orRandomFrameId(String frameId, int mask) {
        // Only the lowest bit is read here; the other mask bits are handled in the constructor
        // that calls this.
        if ((mask & 1) != 0) {
            // UUID.randomUUID gives a random version 4 id, and toString turns it into the
            // 36-character hyphenated text form.
            String string = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return string;
        }
        // The caller's value is returned unchanged; no check on its content happens here.
        return frameId;
    }

    // A set bit in mask1 or mask2 keeps the value of matchState instead of the matching argument.
    public static MatchState copy(MatchState matchState, String newFrameId, long newPlayersRevision, Player newPlayer1, Player newPlayer2, int newPlayer1Score, int newPlayer2Score, Integer newActivePlayerNumber, int newCurrentBreakPlayer1, int newCurrentBreakPlayer2, int newHighestBreakPlayer1, int newHighestBreakPlayer2, int newHighestBreakInMatch, int newPointsLeftToScore147, List newBreakHistory, SnookerTableState newTableState, long newElapsedSeconds, boolean newIsRunning, boolean newIsFinished, Player newWinnerPlayer, boolean newIsDraw, Long newSavedMatchId, Long newActiveTournamentId, Integer newActiveTournamentRound, Long newActiveTournamentMatchId, int newTournamentSetsTotal, int newTournamentSetsToWin, int newTournamentPlayer1SetsWon, int newTournamentPlayer2SetsWon, int newQueuedPlayersCount, List newQueuePlayerIds, List newQueuePlayerNames, List newTournamentUpcomingMatches, ScoreboardTournamentBracket newTournamentBracket, List newAvailablePlayers, int newQuickSeriesPlayer1Wins, int newQuickSeriesPlayer2Wins, List newRecentBallsPlayer1, List newRecentBallsPlayer2, List newCurrentBreakBallsPlayer1, List newCurrentBreakBallsPlayer2, int newAllTimeHighestBreak, String newAllTimeHighestBreakPlayerName, int newAllTimeMostWins, String newAllTimeMostWinsPlayerName, int newTvSelectedPlayer, int mask1, int mask2) {
        // Uses the same bit layout as the masked constructor. Example: to change only player1Score
        // to 5, pass newPlayer1Score = 5, mask1 = 0xFFFFFFEF (every bit but 16) and mask2 = 0x3FFF
        // (values 1 through 8192). Every other new argument is then ignored. When both masks are
        // 0, no field of matchState is read at all.
        String frameId = (mask1 & 1) != 0 ? matchState.frameId : newFrameId;
        long playersRevision = (mask1 & 2) != 0 ? matchState.playersRevision : newPlayersRevision;
        Player player1 = (mask1 & 4) != 0 ? matchState.player1 : newPlayer1;
        Player player2 = (mask1 & 8) != 0 ? matchState.player2 : newPlayer2;
        int player1Score = (mask1 & 16) != 0 ? matchState.player1Score : newPlayer1Score;
        int player2Score = (mask1 & 32) != 0 ? matchState.player2Score : newPlayer2Score;
        Integer activePlayerNumber = (mask1 & 64) != 0 ? matchState.activePlayerNumber : newActivePlayerNumber;
        int currentBreakPlayer1 = (mask1 & 128) != 0 ? matchState.currentBreakPlayer1 : newCurrentBreakPlayer1;
        int currentBreakPlayer2 = (mask1 & 256) != 0 ? matchState.currentBreakPlayer2 : newCurrentBreakPlayer2;
        int highestBreakPlayer1 = (mask1 & 512) != 0 ? matchState.highestBreakPlayer1 : newHighestBreakPlayer1;
        int highestBreakPlayer2 = (mask1 & 1024) != 0 ? matchState.highestBreakPlayer2 : newHighestBreakPlayer2;
        int highestBreakInMatch = (mask1 & 2048) != 0 ? matchState.highestBreakInMatch : newHighestBreakInMatch;
        int pointsLeftToScore147 = (mask1 & 4096) != 0 ? matchState.pointsLeftToScore147 : newPointsLeftToScore147;
        List breakHistory = (mask1 & 8192) != 0 ? matchState.breakHistory : newBreakHistory;
        SnookerTableState tableState = (mask1 & 16384) != 0 ? matchState.tableState : newTableState;
        long elapsedSeconds = (mask1 & 32768) != 0 ? matchState.elapsedSeconds : newElapsedSeconds;
        boolean isRunning = (mask1 & 65536) != 0 ? matchState.isRunning : newIsRunning;
        boolean isFinished = (mask1 & 131072) != 0 ? matchState.isFinished : newIsFinished;
        // copy can set a winner through bit value 262144, which the masked constructor cannot do.
        Player winnerPlayer = (mask1 & 262144) != 0 ? matchState.winnerPlayer : newWinnerPlayer;
        boolean isDraw = (mask1 & 524288) != 0 ? matchState.isDraw : newIsDraw;
        Long savedMatchId = (mask1 & 1048576) != 0 ? matchState.savedMatchId : newSavedMatchId;
        Long activeTournamentId = (mask1 & 2097152) != 0 ? matchState.activeTournamentId : newActiveTournamentId;
        Integer activeTournamentRound = (mask1 & 4194304) != 0 ? matchState.activeTournamentRound : newActiveTournamentRound;
        Long activeTournamentMatchId = (mask1 & 8388608) != 0 ? matchState.activeTournamentMatchId : newActiveTournamentMatchId;
        int tournamentSetsTotal = (mask1 & 16777216) != 0 ? matchState.tournamentSetsTotal : newTournamentSetsTotal;
        int tournamentSetsToWin = (mask1 & 33554432) != 0 ? matchState.tournamentSetsToWin : newTournamentSetsToWin;
        int tournamentPlayer1SetsWon = (mask1 & 67108864) != 0 ? matchState.tournamentPlayer1SetsWon : newTournamentPlayer1SetsWon;
        int tournamentPlayer2SetsWon = (mask1 & 134217728) != 0 ? matchState.tournamentPlayer2SetsWon : newTournamentPlayer2SetsWon;
        int queuedPlayersCount = (mask1 & 268435456) != 0 ? matchState.queuedPlayersCount : newQueuedPlayersCount;
        List queuePlayerIds = (mask1 & 536870912) != 0 ? matchState.queuePlayerIds : newQueuePlayerIds;
        List queuePlayerNames = (mask1 & 1073741824) != 0 ? matchState.queuePlayerNames : newQueuePlayerNames;
        // Bit value 2^31 is the sign bit of an int, so it is tested with Integer.MIN_VALUE. mask1
        // has no bits left after this field, so the remaining fields use mask2.
        List tournamentUpcomingMatches = (mask1 & Integer.MIN_VALUE) != 0 ? matchState.tournamentUpcomingMatches : newTournamentUpcomingMatches;
        // mask2 starts again at bit value 1, with tournamentBracket.
        ScoreboardTournamentBracket tournamentBracket = (mask2 & 1) != 0 ? matchState.tournamentBracket : newTournamentBracket;
        List availablePlayers = (mask2 & 2) != 0 ? matchState.availablePlayers : newAvailablePlayers;
        int quickSeriesPlayer1Wins = (mask2 & 4) != 0 ? matchState.quickSeriesPlayer1Wins : newQuickSeriesPlayer1Wins;
        int quickSeriesPlayer2Wins = (mask2 & 8) != 0 ? matchState.quickSeriesPlayer2Wins : newQuickSeriesPlayer2Wins;
        List recentBallsPlayer1 = (mask2 & 16) != 0 ? matchState.recentBallsPlayer1 : newRecentBallsPlayer1;
        List recentBallsPlayer2 = (mask2 & 32) != 0 ? matchState.recentBallsPlayer2 : newRecentBallsPlayer2;
        List currentBreakBallsPlayer1 = (mask2 & 64) != 0 ? matchState.currentBreakBallsPlayer1 : newCurrentBreakBallsPlayer1;
        List currentBreakBallsPlayer2 = (mask2 & 128) != 0 ? matchState.currentBreakBallsPlayer2 : newCurrentBreakBallsPlayer2;
        int allTimeHighestBreak = (mask2 & 256) != 0 ? matchState.allTimeHighestBreak : newAllTimeHighestBreak;
        String allTimeHighestBreakPlayerName = (mask2 & 512) != 0 ? matchState.allTimeHighestBreakPlayerName : newAllTimeHighestBreakPlayerName;
        int allTimeMostWins = (mask2 & 1024) != 0 ? matchState.allTimeMostWins : newAllTimeMostWins;
        String allTimeMostWinsPlayerName = (mask2 & 2048) != 0 ? matchState.allTimeMostWinsPlayerName : newAllTimeMostWinsPlayerName;
        int tvSelectedPlayer = (mask2 & 4096) != 0 ? matchState.tvSelectedPlayer : newTvSelectedPlayer;
        // There is no argument for a new value of this flag. Unless mask2 & 8192 is set, every
        // copy clears it to false.
        boolean showEndMatchConfirmation = (mask2 & 8192) != 0 ? matchState.showEndMatchConfirmation : false;
        // These checks run on the merged values. A null new argument never reaches them when its
        // bit keeps the old value instead.
        Intrinsics.checkNotNullParameter(frameId, "frameId");
        Intrinsics.checkNotNullParameter(breakHistory, "breakHistory");
        Intrinsics.checkNotNullParameter(tableState, "tableState");
        Intrinsics.checkNotNullParameter(queuePlayerIds, "queuePlayerIds");
        Intrinsics.checkNotNullParameter(queuePlayerNames, "queuePlayerNames");
        Intrinsics.checkNotNullParameter(tournamentUpcomingMatches, "tournamentUpcomingMatches");
        Intrinsics.checkNotNullParameter(availablePlayers, "availablePlayers");
        Intrinsics.checkNotNullParameter(recentBallsPlayer1, "recentBallsPlayer1");
        Intrinsics.checkNotNullParameter(recentBallsPlayer2, "recentBallsPlayer2");
        Intrinsics.checkNotNullParameter(currentBreakBallsPlayer1, "currentBreakBallsPlayer1");
        Intrinsics.checkNotNullParameter(currentBreakBallsPlayer2, "currentBreakBallsPlayer2");
        // Goes through the full constructor, which makes the same null checks again on the same
        // values.
        return new MatchState(
                frameId, playersRevision, player1, player2, player1Score, player2Score,
                activePlayerNumber, currentBreakPlayer1, currentBreakPlayer2,
                highestBreakPlayer1, highestBreakPlayer2, highestBreakInMatch,
                pointsLeftToScore147, breakHistory, tableState, elapsedSeconds,
                isRunning, isFinished, winnerPlayer, isDraw,
                savedMatchId, activeTournamentId, activeTournamentRound, activeTournamentMatchId,
                tournamentSetsTotal, tournamentSetsToWin, tournamentPlayer1SetsWon, tournamentPlayer2SetsWon,
                queuedPlayersCount, queuePlayerIds, queuePlayerNames, tournamentUpcomingMatches,
                tournamentBracket, availablePlayers, quickSeriesPlayer1Wins, quickSeriesPlayer2Wins,
                recentBallsPlayer1, recentBallsPlayer2, currentBreakBallsPlayer1, currentBreakBallsPlayer2,
                allTimeHighestBreak, allTimeHighestBreakPlayerName, allTimeMostWins, allTimeMostWinsPlayerName,
                tvSelectedPlayer, showEndMatchConfirmation);
    }

    /**
     * Compares every field in declaration order and returns false at the first difference.
     * Primitives use ==, and references go through Intrinsics.areEqual. Because frameId and elapsedSeconds are
     * included, two states that differ only in the timer or in a new frame id are unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        // The same reference skips all 46 comparisons.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof MatchState)) {
            return false;
        }
        MatchState matchState = (MatchState) obj;
        if (!Intrinsics.areEqual(this.frameId, matchState.frameId)) {
            return false;
        }
        if (this.playersRevision != matchState.playersRevision) {
            return false;
        }
        if (!Intrinsics.areEqual(this.player1, matchState.player1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.player2, matchState.player2)) {
            return false;
        }
        if (this.player1Score != matchState.player1Score) {
            return false;
        }
        if (this.player2Score != matchState.player2Score) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activePlayerNumber, matchState.activePlayerNumber)) {
            return false;
        }
        if (this.currentBreakPlayer1 != matchState.currentBreakPlayer1) {
            return false;
        }
        if (this.currentBreakPlayer2 != matchState.currentBreakPlayer2) {
            return false;
        }
        if (this.highestBreakPlayer1 != matchState.highestBreakPlayer1) {
            return false;
        }
        if (this.highestBreakPlayer2 != matchState.highestBreakPlayer2) {
            return false;
        }
        if (this.highestBreakInMatch != matchState.highestBreakInMatch) {
            return false;
        }
        if (this.pointsLeftToScore147 != matchState.pointsLeftToScore147) {
            return false;
        }
        // Lists are compared through Intrinsics.areEqual like the other references, not by identity with ==.
        if (!Intrinsics.areEqual(this.breakHistory, matchState.breakHistory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tableState, matchState.tableState)) {
            return false;
        }
        // A state whose timer has moved on by one second is already unequal here.
        if (this.elapsedSeconds != matchState.elapsedSeconds) {
            return false;
        }
        if (this.isRunning != matchState.isRunning) {
            return false;
        }
        if (this.isFinished != matchState.isFinished) {
            return false;
        }
        if (!Intrinsics.areEqual(this.winnerPlayer, matchState.winnerPlayer)) {
            return false;
        }
        if (this.isDraw != matchState.isDraw) {
            return false;
        }
        if (!Intrinsics.areEqual(this.savedMatchId, matchState.savedMatchId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activeTournamentId, matchState.activeTournamentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activeTournamentRound, matchState.activeTournamentRound)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activeTournamentMatchId, matchState.activeTournamentMatchId)) {
            return false;
        }
        if (this.tournamentSetsTotal != matchState.tournamentSetsTotal) {
            return false;
        }
        if (this.tournamentSetsToWin != matchState.tournamentSetsToWin) {
            return false;
        }
        if (this.tournamentPlayer1SetsWon != matchState.tournamentPlayer1SetsWon) {
            return false;
        }
        if (this.tournamentPlayer2SetsWon != matchState.tournamentPlayer2SetsWon) {
            return false;
        }
        if (this.queuedPlayersCount != matchState.queuedPlayersCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.queuePlayerIds, matchState.queuePlayerIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.queuePlayerNames, matchState.queuePlayerNames)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tournamentUpcomingMatches, matchState.tournamentUpcomingMatches)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tournamentBracket, matchState.tournamentBracket)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.availablePlayers, matchState.availablePlayers)) {
            return false;
        }
        if (this.quickSeriesPlayer1Wins != matchState.quickSeriesPlayer1Wins) {
            return false;
        }
        if (this.quickSeriesPlayer2Wins != matchState.quickSeriesPlayer2Wins) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recentBallsPlayer1, matchState.recentBallsPlayer1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recentBallsPlayer2, matchState.recentBallsPlayer2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentBreakBallsPlayer1, matchState.currentBreakBallsPlayer1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentBreakBallsPlayer2, matchState.currentBreakBallsPlayer2)) {
            return false;
        }
        if (this.allTimeHighestBreak != matchState.allTimeHighestBreak) {
            return false;
        }
        if (!Intrinsics.areEqual(this.allTimeHighestBreakPlayerName, matchState.allTimeHighestBreakPlayerName)) {
            return false;
        }
        if (this.allTimeMostWins != matchState.allTimeMostWins) {
            return false;
        }
        if (!Intrinsics.areEqual(this.allTimeMostWinsPlayerName, matchState.allTimeMostWinsPlayerName)) {
            return false;
        }
        if (this.tvSelectedPlayer != matchState.tvSelectedPlayer) {
            return false;
        }
        // Reaching this line means the other 45 fields all matched.
        return this.showEndMatchConfirmation == matchState.showEndMatchConfirmation;
    }

    /**
     * Builds the usual polynomial with multiplier 31 over the same 46 fields, in the same order as
     * equals, so equal states get equal hashes. Overflow simply wraps around in int arithmetic.
     */
    @Override
    public final int hashCode() {
        // frameId is called with no null guard, as is tableState further down. Nullable fields
        // such as player1 add 0 when they are null.
        int hashCode = this.frameId.hashCode() * 31;
        // A long folds into an int as value ^ (value >>> 32), which is the same as Long.hashCode.
        // For playersRevision = 2^32 + 5, that gives 5 ^ 1 = 4.
        hashCode = ((hashCode + (int) (this.playersRevision ^ (this.playersRevision >>> 32))) * 31 + (this.player1 == null ? 0 : this.player1.hashCode())) * 31;
        hashCode = (((hashCode + (this.player2 == null ? 0 : this.player2.hashCode())) * 31 + this.player1Score) * 31 + this.player2Score) * 31;
        hashCode = (((((((hashCode + (this.activePlayerNumber == null ? 0 : this.activePlayerNumber.hashCode())) * 31 + this.currentBreakPlayer1) * 31 + this.currentBreakPlayer2) * 31 + this.highestBreakPlayer1) * 31 + this.highestBreakPlayer2) * 31 + this.highestBreakInMatch) * 31 + this.pointsLeftToScore147) * 31;
        // Each list term adds the list's hash, then multiplies by 31.
        hashCode = (hashCode + this.breakHistory.hashCode()) * 31;
        // tableState is added before the multiply, following the same pattern as the other terms.
        hashCode = (this.tableState.hashCode() + hashCode) * 31;
        // Booleans add 1231 for true and 1237 for false, the same values as Boolean.hashCode.
        hashCode = (((hashCode + (int) (this.elapsedSeconds ^ (this.elapsedSeconds >>> 32))) * 31 + (this.isRunning ? 1231 : 1237)) * 31 + (this.isFinished ? 1231 : 1237)) * 31;
        hashCode = ((hashCode + (this.winnerPlayer == null ? 0 : this.winnerPlayer.hashCode())) * 31 + (this.isDraw ? 1231 : 1237)) * 31;
        hashCode = (hashCode + (this.savedMatchId == null ? 0 : this.savedMatchId.hashCode())) * 31;
        hashCode = (hashCode + (this.activeTournamentId == null ? 0 : this.activeTournamentId.hashCode())) * 31;
        hashCode = (hashCode + (this.activeTournamentRound == null ? 0 : this.activeTournamentRound.hashCode())) * 31;
        hashCode = ((((((hashCode + (this.activeTournamentMatchId == null ? 0 : this.activeTournamentMatchId.hashCode())) * 31 + this.tournamentSetsTotal) * 31 + this.tournamentSetsToWin) * 31 + this.tournamentPlayer1SetsWon) * 31 + this.tournamentPlayer2SetsWon) * 31 + this.queuedPlayersCount) * 31;
        hashCode = (hashCode + this.queuePlayerIds.hashCode()) * 31;
        hashCode = (hashCode + this.queuePlayerNames.hashCode()) * 31;
        hashCode = (hashCode + this.tournamentUpcomingMatches.hashCode()) * 31;
        // tournamentBracket adds 0 when it is null.
        hashCode = (hashCode + (this.tournamentBracket == null ? 0 : this.tournamentBracket.hashCode())) * 31;
        hashCode = (((hashCode + this.availablePlayers.hashCode()) * 31 + this.quickSeriesPlayer1Wins) * 31 + this.quickSeriesPlayer2Wins) * 31;
        hashCode = (hashCode + this.recentBallsPlayer1.hashCode()) * 31;
        hashCode = (hashCode + this.recentBallsPlayer2.hashCode()) * 31;
        hashCode = (hashCode + this.currentBreakBallsPlayer1.hashCode()) * 31;
        // The last list term and allTimeHighestBreak share one multiply step.
        hashCode = ((hashCode + this.currentBreakBallsPlayer2.hashCode()) * 31 + this.allTimeHighestBreak) * 31;
        hashCode = ((hashCode + (this.allTimeHighestBreakPlayerName == null ? 0 : this.allTimeHighestBreakPlayerName.hashCode())) * 31 + this.allTimeMostWins) * 31;
        hashCode = ((hashCode + (this.allTimeMostWinsPlayerName == null ? 0 : this.allTimeMostWinsPlayerName.hashCode())) * 31 + this.tvSelectedPlayer) * 31;
        // The final term is added without a trailing multiply.
        return hashCode + (this.showEndMatchConfirmation ? 1231 : 1237);
    }

    /**
     * Prints every field as name=value in declaration order. Nested objects and lists appear
     * through their own toString.
     */
    @Override
    public final String toString() {
        return "ScoreboardUiState(frameId=" + this.frameId + ", playersRevision=" +
                this.playersRevision + ", player1=" + this.player1 + ", player2=" +
                this.player2 + ", player1Score=" + this.player1Score + ", player2Score=" +
                this.player2Score + ", activePlayerNumber=" + this.activePlayerNumber +
                ", currentBreakPlayer1=" + this.currentBreakPlayer1 + ", currentBreakPlayer2=" +
                this.currentBreakPlayer2 + ", highestBreakPlayer1=" + this.highestBreakPlayer1 +
                ", highestBreakPlayer2=" + this.highestBreakPlayer2 + ", highestBreakInMatch=" +
                this.highestBreakInMatch + ", pointsLeftToScore147=" + this.pointsLeftToScore147 +
                ", breakHistory=" + this.breakHistory + ", tableState=" +
                this.tableState + ", elapsedSeconds=" + this.elapsedSeconds +
                ", isRunning=" + this.isRunning + ", isFinished=" +
                this.isFinished + ", winnerPlayer=" + this.winnerPlayer +
                ", isDraw=" + this.isDraw + ", savedMatchId=" +
                this.savedMatchId + ", activeTournamentId=" + this.activeTournamentId +
                ", activeTournamentRound=" + this.activeTournamentRound +
                ", activeTournamentMatchId=" + this.activeTournamentMatchId +
                ", tournamentSetsTotal=" + this.tournamentSetsTotal +
                ", tournamentSetsToWin=" + this.tournamentSetsToWin +
                ", tournamentPlayer1SetsWon=" + this.tournamentPlayer1SetsWon +
                ", tournamentPlayer2SetsWon=" +
                this.tournamentPlayer2SetsWon + ", queuedPlayersCount=" +
                this.queuedPlayersCount + ", queuePlayerIds=" + this.queuePlayerIds +
                ", queuePlayerNames=" + this.queuePlayerNames +
                ", tournamentUpcomingMatches=" + this.tournamentUpcomingMatches +
                ", tournamentBracket=" + this.tournamentBracket + ", availablePlayers=" +
                this.availablePlayers + ", quickSeriesPlayer1Wins=" + this.quickSeriesPlayer1Wins +
                ", quickSeriesPlayer2Wins=" + this.quickSeriesPlayer2Wins + ", recentBallsPlayer1=" +
                this.recentBallsPlayer1 + ", recentBallsPlayer2=" + this.recentBallsPlayer2 +
                ", currentBreakBallsPlayer1=" +
                this.currentBreakBallsPlayer1 + ", currentBreakBallsPlayer2=" +
                this.currentBreakBallsPlayer2 + ", allTimeHighestBreak=" +
                this.allTimeHighestBreak + ", allTimeHighestBreakPlayerName=" + this.allTimeHighestBreakPlayerName +
                ", allTimeMostWins=" + this.allTimeMostWins + ", allTimeMostWinsPlayerName=" +
                this.allTimeMostWinsPlayerName + ", tvSelectedPlayer=" +
                this.tvSelectedPlayer + ", showEndMatchConfirmation=" +
                this.showEndMatchConfirmation + ")";
    }
}
