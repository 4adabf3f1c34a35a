/*
 * Holds six player UPDATE statements as reusable Room shared statements, chosen by kind. Callers
 * acquire one, bind its placeholders in the order they appear in the text, run it and release it.
 */
package app.settings;

import com.mivivex.snooker.data.local.MiviVexDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PlayerStatementUpdater extends SharedSQLiteStatement {
  public final int kind;

  public PlayerStatementUpdater(final MiviVexDatabase db, final int kind) {
    super(db);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    switch (kind) {
      case 0:
        return "UPDATE players SET tournamentsWon = tournamentsWon + 1, updatedAt = ? WHERE id = ?";
      case 1:
        // There is no WHERE clause, so this clears venueId and memberNumber on every player row.
        return "UPDATE players SET venueId=NULL, memberNumber=NULL";
      case 2:
        // Recounts one player from ended matches only. A match with no winner and isDraw=0 counts
        // toward totalMatches but not toward wins, draws or losses. Slots 1–8 and 10 take the
        // player id, and slot 9 takes updatedAt.
        return "UPDATE players SET\n        totalMatches=(SELECT COUNT(*) FROM matches WHERE endedAt IS NOT NULL AND (player1Id=? OR player2Id=?)),\n        wins=(SELECT COUNT(*) FROM matches WHERE endedAt IS NOT NULL AND winnerPlayerId=? AND isDraw=0),\n        draws=(SELECT COUNT(*) FROM matches WHERE endedAt IS NOT NULL AND (player1Id=? OR player2Id=?) AND isDraw=1),\n        losses=(SELECT COUNT(*) FROM matches WHERE endedAt IS NOT NULL AND (player1Id=? OR player2Id=?) AND isDraw=0 AND winnerPlayerId IS NOT NULL AND winnerPlayerId!=?),\n        updatedAt=? WHERE id=?";
      case 3:
        return "UPDATE players SET archived = 1, updatedAt = ? WHERE id = ?";
      case 4:
        return "UPDATE players SET totalMatches = totalMatches + 1, wins = wins + ?, losses = losses + ?, draws = draws + ?, updatedAt = ? WHERE id = ?";
      default:
        return "UPDATE players SET tournamentsPlayed = tournamentsPlayed + 1, updatedAt = ? WHERE id = ?";
    }
  }
}
