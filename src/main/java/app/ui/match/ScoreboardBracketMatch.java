/*
 * An immutable row for one match in a scoreboard bracket: id, round and position, both players'
 * ids and display names, nullable scores, a target, the winner id and a status string. Value
 * equality covers all twelve fields. hashCode folds them in constructor order with multiplier 31
 * and uses 0 for each null boxed field.
 */
package app.ui.match;


public final class ScoreboardBracketMatch {
    public final long id;
    public final String name1;
    public final String name2;
    public final Long player1Id;
    public final Long player2Id;
    public final int position;

    /**
     * Scores are boxed so a match with no score yet can hold null. equals and hashCode both accept
     * null here.
     */
    public final Integer score1;

    public final Integer score2;
    public final int round;
    public final int target;
    public final String status;
    public final Long winnerId;

    /**
     * Only name1 and name2 are null-checked. Ids, scores and winnerId may be null. status is not
     * checked either, but hashCode calls status.hashCode directly, so it needs a value before
     * hashing.
     */
    public ScoreboardBracketMatch(long id, int round, int position, Long player1Id, Long player2Id, String name1, String name2, Integer score1, Integer score2, int target, Long winnerId, String status) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name1, "name1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name2, "name2");
        this.id = id;
        this.round = round;
        this.position = position;
        this.player1Id = player1Id;
        this.player2Id = player2Id;
        this.name1 = name1;
        this.name2 = name2;
        this.score1 = score1;
        this.score2 = score2;
        this.target = target;
        this.winnerId = winnerId;
        this.status = status;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScoreboardBracketMatch)) {
            return false;
        }
        ScoreboardBracketMatch scoreboardBracketMatch = (ScoreboardBracketMatch) obj;
        return this.id == scoreboardBracketMatch.id && this.round == scoreboardBracketMatch.round && this.position == scoreboardBracketMatch.position && kotlin.jvm.internal.Intrinsics.areEqual(this.player1Id, scoreboardBracketMatch.player1Id) && kotlin.jvm.internal.Intrinsics.areEqual(this.player2Id, scoreboardBracketMatch.player2Id) && kotlin.jvm.internal.Intrinsics.areEqual(this.name1, scoreboardBracketMatch.name1) && kotlin.jvm.internal.Intrinsics.areEqual(this.name2, scoreboardBracketMatch.name2) && kotlin.jvm.internal.Intrinsics.areEqual(this.score1, scoreboardBracketMatch.score1) && kotlin.jvm.internal.Intrinsics.areEqual(this.score2, scoreboardBracketMatch.score2) && this.target == scoreboardBracketMatch.target && kotlin.jvm.internal.Intrinsics.areEqual(this.winnerId, scoreboardBracketMatch.winnerId) && kotlin.jvm.internal.Intrinsics.areEqual(this.status, scoreboardBracketMatch.status);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        long idValue = this.id;
        // The long id is reduced to an int by XOR of its high and low 32-bit halves, as
        // Long.hashCode does. A small id such as 5 stays 5, and 5 * 31 + round then starts the
        // fold.
        int hash = (((((int) (idValue ^ (idValue >>> 32))) * 31) + this.round) * 31) + this.position;
        int winnerHash = 0;
        Long player1 = this.player1Id;
        int player1Hash = ((hash * 31) + (player1 == null ? 0 : player1.hashCode())) * 31;
        Long player2 = this.player2Id;
        int namesHash = (((((player1Hash + (player2 == null ? 0 : player2.hashCode())) * 31) + this.name1.hashCode()) * 31) + this.name2.hashCode()) * 31;
        Integer frames1 = this.score1;
        int score1Hash = (namesHash + (frames1 == null ? 0 : frames1.hashCode())) * 31;
        Integer frames2 = this.score2;
        int targetHash = (((score1Hash + (frames2 == null ? 0 : frames2.hashCode())) * 31) + this.target) * 31;
        Long winner = this.winnerId;
        // winnerHash stays 0 while there is no winner, so an undecided match hashes the same way
        // as a null winner in equals.
        if (winner != null) {
            winnerHash = winner.hashCode();
        }
        return this.status.hashCode() + ((targetHash + winnerHash) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // In this text the scores are labelled frames1 and frames2, not score1 and score2.
        return "ScoreboardBracketMatch(id=" + this.id + ", round=" + this.round + ", position=" + this.position + ", player1Id=" + this.player1Id
                + ", player2Id=" + this.player2Id + ", name1=" + this.name1 + ", name2=" + this.name2 + ", frames1=" + this.score1 + ", frames2=" + this.score2
                + ", target=" + this.target + ", winnerId=" + this.winnerId + ", status=" + this.status + ")";
    }
}
