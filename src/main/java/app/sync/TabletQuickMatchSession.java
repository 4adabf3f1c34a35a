/*
 * Holds one snapshot, in final fields, of a quick-match or tournament frame on the tablet: frame
 * id, player and queue ids, change-tracking strings, set counts, timestamps and completed match
 * ids. The full constructor checks and stores every value. The mask constructor fills defaults for
 * a new session, and copy$default builds a changed copy in which each set mask bit keeps the old
 * value. equals, hashCode and toString all cover the same 21 fields in the same order.
 */
package app.sync;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TabletQuickMatchSession {
    /**
     * One of the three conditions isReady needs.
     */
    public final boolean isActive;
    /**
     * The three change-tracking strings are never null; the mask constructor starts them as "",
     * and copy$default can give them other values.
     */
    public final String lastPlayerChangeFrame;
    public final String lastPlayerChangeId;
    public final String lastPlayerChangeSignature;
    /**
     * The mask constructor always starts this at 0; the full constructor and copy$default can set
     * any value.
     */
    public final long playersRevision;
    /**
     * Compared by List.equals in equals, so order and duplicates matter.
     */
    public final List<Long> queuePlayerIds;
    /**
     * Null when no tournament is attached. copy$default cannot take a new value for this field,
     * only keep the old one or clear it.
     */
    @Nullable public final Long tournamentId;
    @Nullable public final Long tournamentMatchId;

    /**
     * Every non-nullable argument is null-checked with its name before any field is set.
     * Parameter sets fills tournamentSetsTotal, targetSets fills tournamentSetsToWin and setsWon
     * fills tournamentPlayer1SetsWon.
     */
    public TabletQuickMatchSession(String frameId, long playersRevision, String lastPlayerChangeId, String lastPlayerChangeFrame, String lastPlayerChangeSignature, boolean isActive, FrameMode mode, Long player1Id, Long player2Id, List<Long> queuePlayerIds, Long tournamentId, Integer tournamentRound, Long tournamentMatchId, int sets, int targetSets, int setsWon, int tournamentPlayer2SetsWon, Long sessionStartedAt, Long startedAt, List<Long> completedMatchIds, long updatedAt) {
        Intrinsics.checkNotNullParameter(frameId, "frameId");
        Intrinsics.checkNotNullParameter(lastPlayerChangeId, "lastPlayerChangeId");
        Intrinsics.checkNotNullParameter(lastPlayerChangeFrame, "lastPlayerChangeFrame");
        Intrinsics.checkNotNullParameter(lastPlayerChangeSignature, "lastPlayerChangeSignature");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(queuePlayerIds, "queuePlayerIds");
        Intrinsics.checkNotNullParameter(completedMatchIds, "completedMatchIds");
        // Arguments map one-to-one to fields, apart from the renamed set counts and startedAt,
        // which fills currentMatchStartedAt.
        this.frameId = frameId;
        this.playersRevision = playersRevision;
        this.lastPlayerChangeId = lastPlayerChangeId;
        this.lastPlayerChangeFrame = lastPlayerChangeFrame;
        this.lastPlayerChangeSignature = lastPlayerChangeSignature;
        this.isActive = isActive;
        this.mode = mode;
        // Player ids, tournament ids, the round and both start times are stored as given, null
        // included.
        this.player1Id = player1Id;
        this.player2Id = player2Id;
        // Both lists are kept as the references passed in, not copied.
        this.queuePlayerIds = queuePlayerIds;
        this.tournamentId = tournamentId;
        this.tournamentRound = tournamentRound;
        this.tournamentMatchId = tournamentMatchId;
        // The set counts are not range-checked; any int, including 0 or a negative value, is
        // stored.
        this.tournamentSetsTotal = sets;
        this.tournamentSetsToWin = targetSets;
        this.tournamentPlayer1SetsWon = setsWon;
        this.tournamentPlayer2SetsWon = tournamentPlayer2SetsWon;
        this.sessionStartedAt = sessionStartedAt;
        this.currentMatchStartedAt = startedAt;
        this.completedMatchIds = completedMatchIds;
        this.updatedAt = updatedAt;
    }

    // Each set bit of mask makes the matching argument take its default value
    public TabletQuickMatchSession(String frameId, boolean isActive, FrameMode mode, Long player1Id, Long player2Id, List<Long> queuePlayerIds, Long tournamentId, Integer tournamentRound, Long tournamentMatchId, int tournamentSetsTotal, int tournamentSetsToWin, int tournamentPlayer1SetsWon, int tournamentPlayer2SetsWon, Long sessionStartedAt, Long currentMatchStartedAt, List<Long> completedMatchIds, long updatedAt, int mask) {
        // Defaults: bit 1 a new random UUID frame id, the player-change fields "", bit 32 inactive, bit 64
        // FrameMode.QUICK, bits 512 and 524288 CollectionsKt.emptyList(), bits 8192 and 16384 one set, bits 32768
        // and 65536 zero sets won, bit 1048576 the current time, and null for the other nullable
        // fields. playersRevision always starts at 0. For example, mask 1 | 1048576 gives a fresh
        // frame id and the current timestamp.
        this((mask & 1) != 0 ? UUID.randomUUID().toString() : frameId, 0L, "", "", "", (mask & 32) != 0 ? false : isActive, (mask & 64) != 0 ? FrameMode.QUICK : mode, (mask & 128) != 0 ? null : player1Id, (mask & 256) != 0 ? null : player2Id, (mask & 512) != 0 ? CollectionsKt.emptyList() : queuePlayerIds, (mask & 1024) != 0 ? null : tournamentId, (mask & 2048) != 0 ? null : tournamentRound, (mask & 4096) != 0 ? null : tournamentMatchId, (mask & 8192) != 0 ? 1 : tournamentSetsTotal, (mask & 16384) != 0 ? 1 : tournamentSetsToWin, (32768 & mask) != 0 ? 0 : tournamentPlayer1SetsWon, (65536 & mask) != 0 ? 0 : tournamentPlayer2SetsWon, (131072 & mask) != 0 ? null : sessionStartedAt, (262144 & mask) != 0 ? null : currentMatchStartedAt, (524288 & mask) != 0 ? CollectionsKt.emptyList() : completedMatchIds, (mask & 1048576) != 0 ? System.currentTimeMillis() : updatedAt);
    }

    /**
     * Builds a changed copy in which each set mask bit keeps the session's field and each clear
     * bit takes the argument. This is the reverse of the mask constructor, where a set bit selects
     * a default. Bits run in field order from 1 for frameId to 1048576 for updatedAt. So mask
     * 2097151 copies every field, and 2097149 replaces only playersRevision.
     */
    public static TabletQuickMatchSession copy$default(TabletQuickMatchSession session, String frameId, long playersRevision, String lastPlayerChangeId, String lastPlayerChangeFrame, String lastPlayerChangeSignature, boolean isActive, FrameMode mode, Long player1Id, Long player2Id, List<Long> queuePlayerIds, int tournamentSetsTotal, int tournamentSetsToWin, int tournamentPlayer1SetsWon, int tournamentPlayer2SetsWon, Long currentMatchStartedAt, List<Long> completedMatchIds, long updatedAt, int mask) {
        String newFrameId;
        long newPlayersRevision;
        String newLastPlayerChangeId;
        String newLastPlayerChangeFrame;
        String newLastPlayerChangeSignature;
        boolean newIsActive;
        FrameMode newMode;
        Long newPlayer1Id;
        Long newPlayer2Id;
        List<Long> newQueuePlayerIds;
        Long newTournamentId;
        Integer newTournamentRound;
        Long newTournamentMatchId;
        int newSetsTotal;
        int newSetsToWin;
        int newPlayer1SetsWon;
        int newPlayer2SetsWon;
        Long newSessionStartedAt;
        Long newCurrentMatchStartedAt;
        List<Long> newCompletedMatchIds;
        // Each block below picks one field; the picked values are then checked and passed to the
        // full constructor in the same order.
        if ((mask & 1) != 0) {
            newFrameId = session.frameId;
        } else {
            newFrameId = frameId;
        }
        if ((mask & 2) != 0) {
            newPlayersRevision = session.playersRevision;
        } else {
            newPlayersRevision = playersRevision;
        }
        if ((mask & 4) != 0) {
            newLastPlayerChangeId = session.lastPlayerChangeId;
        } else {
            newLastPlayerChangeId = lastPlayerChangeId;
        }
        if ((mask & 8) != 0) {
            newLastPlayerChangeFrame = session.lastPlayerChangeFrame;
        } else {
            newLastPlayerChangeFrame = lastPlayerChangeFrame;
        }
        if ((mask & 16) != 0) {
            newLastPlayerChangeSignature = session.lastPlayerChangeSignature;
        } else {
            newLastPlayerChangeSignature = lastPlayerChangeSignature;
        }
        if ((mask & 32) != 0) {
            newIsActive = session.isActive;
        } else {
            newIsActive = isActive;
        }
        if ((mask & 64) != 0) {
            newMode = session.mode;
        } else {
            newMode = mode;
        }
        if ((mask & 128) != 0) {
            newPlayer1Id = session.player1Id;
        } else {
            newPlayer1Id = player1Id;
        }
        if ((mask & 256) != 0) {
            newPlayer2Id = session.player2Id;
        } else {
            newPlayer2Id = player2Id;
        }
        if ((mask & 512) != 0) {
            newQueuePlayerIds = session.queuePlayerIds;
        } else {
            newQueuePlayerIds = queuePlayerIds;
        }
        // tournamentId, tournamentRound, tournamentMatchId and sessionStartedAt have no argument.
        // A set bit keeps the session's value and a clear bit stores null.
        if ((mask & 1024) != 0) {
            newTournamentId = session.tournamentId;
        } else {
            newTournamentId = null;
        }
        if ((mask & 2048) != 0) {
            newTournamentRound = session.tournamentRound;
        } else {
            newTournamentRound = null;
        }
        if ((mask & 4096) != 0) {
            newTournamentMatchId = session.tournamentMatchId;
        } else {
            newTournamentMatchId = null;
        }
        if ((mask & 8192) != 0) {
            newSetsTotal = session.tournamentSetsTotal;
        } else {
            newSetsTotal = tournamentSetsTotal;
        }
        if ((mask & 16384) != 0) {
            newSetsToWin = session.tournamentSetsToWin;
        } else {
            newSetsToWin = tournamentSetsToWin;
        }
        if ((mask & 32768) != 0) {
            newPlayer1SetsWon = session.tournamentPlayer1SetsWon;
        } else {
            newPlayer1SetsWon = tournamentPlayer1SetsWon;
        }
        if ((mask & 65536) != 0) {
            newPlayer2SetsWon = session.tournamentPlayer2SetsWon;
        } else {
            newPlayer2SetsWon = tournamentPlayer2SetsWon;
        }
        if ((mask & 131072) != 0) {
            newSessionStartedAt = session.sessionStartedAt;
        } else {
            newSessionStartedAt = null;
        }
        if ((mask & 262144) != 0) {
            newCurrentMatchStartedAt = session.currentMatchStartedAt;
        } else {
            newCurrentMatchStartedAt = currentMatchStartedAt;
        }
        if ((mask & 524288) != 0) {
            newCompletedMatchIds = session.completedMatchIds;
        } else {
            newCompletedMatchIds = completedMatchIds;
        }

        long newUpdatedAt;
        if ((mask & 1048576) != 0) {
            newUpdatedAt = session.updatedAt;
        } else {
            newUpdatedAt = updatedAt;
        }
        // The checks run after selection, so a null argument whose bit is set is never checked. A
        // null taken from the arguments fails with that field's name.
        Intrinsics.checkNotNullParameter(newFrameId, "frameId");
        Intrinsics.checkNotNullParameter(newLastPlayerChangeId, "lastPlayerChangeId");
        Intrinsics.checkNotNullParameter(newLastPlayerChangeFrame, "lastPlayerChangeFrame");
        Intrinsics.checkNotNullParameter(newLastPlayerChangeSignature, "lastPlayerChangeSignature");
        Intrinsics.checkNotNullParameter(newMode, "mode");
        Intrinsics.checkNotNullParameter(newQueuePlayerIds, "queuePlayerIds");
        Intrinsics.checkNotNullParameter(newCompletedMatchIds, "completedMatchIds");
        // The full constructor checks the same fields again.
        return new TabletQuickMatchSession(newFrameId, newPlayersRevision, newLastPlayerChangeId, newLastPlayerChangeFrame, newLastPlayerChangeSignature, newIsActive, newMode, newPlayer1Id, newPlayer2Id, newQueuePlayerIds, newTournamentId, newTournamentRound, newTournamentMatchId, newSetsTotal, newSetsToWin, newPlayer1SetsWon, newPlayer2SetsWon, newSessionStartedAt, newCurrentMatchStartedAt, newCompletedMatchIds, newUpdatedAt);
    }

    /**
     * Returns the stored mode, which the constructor's check keeps non-null.
     */
    public final FrameMode getMode() {
        return this.mode;
    }

    /**
     * True only when the session is active and both player ids are set. For example, an active
     * session with only player1Id set is not ready, nor is an inactive one with both players.
     */
    public final boolean isReady() {
        return this.isActive && this.player1Id != null && this.player2Id != null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabletQuickMatchSession)) {
            return false;
        }
        TabletQuickMatchSession tabletQuickMatchSession = (TabletQuickMatchSession) obj;
        // Compares fields in declaration order, with mode by reference and the lists and boxed
        // values by their own equals.
        return Intrinsics.areEqual(this.frameId, tabletQuickMatchSession.frameId) && this.playersRevision == tabletQuickMatchSession.playersRevision && Intrinsics.areEqual(this.lastPlayerChangeId, tabletQuickMatchSession.lastPlayerChangeId) && Intrinsics.areEqual(this.lastPlayerChangeFrame, tabletQuickMatchSession.lastPlayerChangeFrame) && Intrinsics.areEqual(this.lastPlayerChangeSignature, tabletQuickMatchSession.lastPlayerChangeSignature) && this.isActive == tabletQuickMatchSession.isActive && this.mode == tabletQuickMatchSession.mode && Intrinsics.areEqual(this.player1Id, tabletQuickMatchSession.player1Id) && Intrinsics.areEqual(this.player2Id, tabletQuickMatchSession.player2Id) && Intrinsics.areEqual(this.queuePlayerIds, tabletQuickMatchSession.queuePlayerIds) && Intrinsics.areEqual(this.tournamentId, tabletQuickMatchSession.tournamentId) && Intrinsics.areEqual(this.tournamentRound, tabletQuickMatchSession.tournamentRound) && Intrinsics.areEqual(this.tournamentMatchId, tabletQuickMatchSession.tournamentMatchId) && this.tournamentSetsTotal == tabletQuickMatchSession.tournamentSetsTotal && this.tournamentSetsToWin == tabletQuickMatchSession.tournamentSetsToWin && this.tournamentPlayer1SetsWon == tabletQuickMatchSession.tournamentPlayer1SetsWon && this.tournamentPlayer2SetsWon == tabletQuickMatchSession.tournamentPlayer2SetsWon && Intrinsics.areEqual(this.sessionStartedAt, tabletQuickMatchSession.sessionStartedAt) && Intrinsics.areEqual(this.currentMatchStartedAt, tabletQuickMatchSession.currentMatchStartedAt) && Intrinsics.areEqual(this.completedMatchIds, tabletQuickMatchSession.completedMatchIds) && this.updatedAt == tabletQuickMatchSession.updatedAt;
    }

    @Override
    public final int hashCode() {
        // Folds each field with the multiplier 31 in the same order as equals. It uses
        // Long.hashCode for the long fields, 1231 or 1237 for isActive as Boolean.hashCode does, 0
        // for null values, and the string and list hash codes, so equal snapshots hash alike.
        int e = (((((((Long.hashCode(this.playersRevision) + (this.frameId.hashCode() * 31)) * 31) + this.lastPlayerChangeId.hashCode()) * 31) + this.lastPlayerChangeFrame.hashCode()) * 31) + this.lastPlayerChangeSignature.hashCode()) * 31;
        int hash = (this.mode.hashCode() + ((e + (this.isActive ? 1231 : 1237)) * 31)) * 31;
        Long player1 = this.player1Id;
        hash = (hash + (player1 == null ? 0 : player1.hashCode())) * 31;
        Long player2 = this.player2Id;
        int e2 = (((hash + (player2 == null ? 0 : player2.hashCode())) * 31) + this.queuePlayerIds.hashCode()) * 31;
        Long tournament = this.tournamentId;
        hash = (e2 + (tournament == null ? 0 : tournament.hashCode())) * 31;
        Integer round = this.tournamentRound;
        hash = (hash + (round == null ? 0 : round.hashCode())) * 31;
        Long tournamentMatch = this.tournamentMatchId;
        hash = (((((((((hash + (tournamentMatch == null ? 0 : tournamentMatch.hashCode())) * 31) + this.tournamentSetsTotal) * 31) + this.tournamentSetsToWin) * 31) + this.tournamentPlayer1SetsWon) * 31) + this.tournamentPlayer2SetsWon) * 31;
        Long sessionStart = this.sessionStartedAt;
        hash = (hash + (sessionStart == null ? 0 : sessionStart.hashCode())) * 31;
        Long matchStart = this.currentMatchStartedAt;
        hash = (hash + (matchStart == null ? 0 : matchStart.hashCode())) * 31;
        // updatedAt's hash is added last, with no further multiply.
        return Long.hashCode(this.updatedAt) + ((hash + this.completedMatchIds.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        // Prints every field in equals order, with lists shown through their own toString.
        return "TabletQuickMatchSession(frameId=" + this.frameId + ", playersRevision=" + this.playersRevision
                + ", lastPlayerChangeId=" + this.lastPlayerChangeId + ", lastPlayerChangeFrame=" + this.lastPlayerChangeFrame
                + ", lastPlayerChangeSignature=" + this.lastPlayerChangeSignature + ", isActive=" + this.isActive
                + ", mode=" + this.mode + ", player1Id=" + this.player1Id + ", player2Id=" + this.player2Id
                + ", queuePlayerIds=" + this.queuePlayerIds + ", tournamentId=" + this.tournamentId
                + ", tournamentRound=" + this.tournamentRound + ", tournamentMatchId=" + this.tournamentMatchId
                + ", tournamentSetsTotal=" + this.tournamentSetsTotal + ", tournamentSetsToWin=" + this.tournamentSetsToWin
                + ", tournamentPlayer1SetsWon=" + this.tournamentPlayer1SetsWon
                + ", tournamentPlayer2SetsWon=" + this.tournamentPlayer2SetsWon
                + ", sessionStartedAt=" + this.sessionStartedAt + ", currentMatchStartedAt=" + this.currentMatchStartedAt
                + ", completedMatchIds=" + this.completedMatchIds + ", updatedAt=" + this.updatedAt + ")";
    }

    /**
     * Must be non-null and is part of equals, so a copy with a new frame id is a different
     * snapshot.
     */
    public final String frameId;
    @Nullable public final Integer tournamentRound;
    public final int tournamentSetsTotal;
    public final int tournamentSetsToWin;
    public final int tournamentPlayer1SetsWon;
    public final int tournamentPlayer2SetsWon;
    @Nullable public final Long sessionStartedAt;
    /**
     * Filled from the constructor's startedAt argument. Unlike sessionStartedAt, copy$default
     * accepts a new value for it.
     */
    @Nullable public final Long currentMatchStartedAt;
    /**
     * Compared by List.equals, so the same ids in another order make a different snapshot.
     */
    public final List<Long> completedMatchIds;
    /**
     * Part of equals, so refreshing only this value still makes a snapshot unequal to its
     * predecessor.
     */
    public final long updatedAt;
    public final FrameMode mode;
    /**
     * A null here makes isReady false.
     */
    @Nullable public final Long player1Id;
    @Nullable public final Long player2Id;
}
