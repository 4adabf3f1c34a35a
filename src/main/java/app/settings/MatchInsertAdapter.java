/*
 * Binds a Match into an insert on the `matches` table through Room's EntityInsertionAdapter, which
 * takes the SQL from createQuery and fills it through bind for each entity. The kind given at
 * construction picks the conflict rule: 0 gives INSERT OR IGNORE, and any other value gives INSERT
 * OR REPLACE. Both statements list the same 20 columns in the same order. Both branches of
 * bindMatch bind the same values to indices 1 to 20. The id passes through nullif, so an id of 0
 * is stored as NULL.
 */
package app.settings;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.mivivex.snooker.data.local.MiviVexDatabase;
import com.mivivex.snooker.data.model.Match;
import androidx.room.EntityInsertionAdapter;

public final class MatchInsertAdapter extends EntityInsertionAdapter {
   /**
    * Set once in the constructor and read by createQuery, bind and bindMatch. 0 selects the ignore
    * variant, and any other value selects the replace variant.
    */
   public final int kind;

   public MatchInsertAdapter(MiviVexDatabase miviVexDatabase,int k)  {
       super(miviVexDatabase);
       this.kind = k;

   }

   @Override
   public final String createQuery() {
      int kind = this.kind;
      switch (kind) {
         case 0:
            // OR IGNORE skips a row that would break a uniqueness or other constraint and leaves
            // the stored row as it was. nullif(?, 0) turns a bound id of 0 into NULL, while an id
            // such as 7 stays 7.
            return "INSERT OR IGNORE INTO `matches` (`id`,`player1Id`,`player2Id`,`player1Score`,`player2Score`,`startedAt`,`endedAt`,`durationSeconds`,`winnerPlayerId`,`isDraw`,`player1HighestBreak`,`player2HighestBreak`,`matchHighestBreak`,`breakHistorySummary`,`matchType`,`tournamentId`,`tournamentRound`,`tableSize`,`updatedAt`,`frameId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         default:
            // OR REPLACE deletes the conflicting row and inserts this one in its place, so an
            // existing match with the same key is overwritten with every bound column.
            return "INSERT OR REPLACE INTO `matches` (`id`,`player1Id`,`player2Id`,`player1Score`,`player2Score`,`startedAt`,`endedAt`,`durationSeconds`,`winnerPlayerId`,`isDraw`,`player1HighestBreak`,`player2HighestBreak`,`matchHighestBreak`,`breakHistorySummary`,`matchType`,`tournamentId`,`tournamentRound`,`tableSize`,`updatedAt`,`frameId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement statement,Object entry) {
      int kind = this.kind;
      switch (kind) {
         case 0:
            // The entry is cast to Match in both branches, so an entity of any other type throws
            // ClassCastException.
            this.bindMatch(statement, (Match) entry);
            break;
         default:
            this.bindMatch(statement,(Match) entry);
            break;
      }
   }

   public final void bindMatch(SupportSQLiteStatement statement, Match match) {
      int kind = this.kind;
      switch (kind) {
         case 0:
            // Index 1 feeds nullif(?, 0), so the raw id is bound here even when it is 0; the SQL,
            // not this code, decides whether it becomes NULL.
            statement.bindLong(1, match.getId());
            statement.bindLong(2, match.getPlayer1Id());
            statement.bindLong(3, match.getPlayer2Id());
            statement.bindLong(4, match.getPlayer1Score());
            statement.bindLong(5, match.getPlayer2Score());
            statement.bindLong(6, match.getStartedAt());
            // Nullable fields bind SQL NULL when their getter returns null. The same test is
            // repeated for winnerPlayerId, breakHistorySummary, tournamentId, tournamentRound and
            // frameId.
            if (match.getEndedAt() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, match.getEndedAt());
            }

            statement.bindLong(8, match.getDurationSeconds());
            if (match.getWinnerPlayerId() == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, match.getWinnerPlayerId());
            }

            // true is stored as 1 and false as 0. MatchQueryCallable turns this back into a
            // boolean by testing for non-zero.
            statement.bindLong(10, (long)(match.isDraw() ? 1 : 0));
            statement.bindLong(11, match.getPlayer1HighestBreak());
            statement.bindLong(12, match.getPlayer2HighestBreak());
            statement.bindLong(13, match.getMatchHighestBreak());
            if (match.getBreakHistorySummary() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, match.getBreakHistorySummary());
            }

            // matchType, and later tableSize, are bound as strings with no null test, unlike the
            // optional text columns.
            statement.bindString(15, match.getMatchType());
            if (match.getTournamentId() == null) {
               statement.bindNull(16);
            } else {
               statement.bindLong(16, match.getTournamentId());
            }

            if (match.getTournamentRound() == null) {
               statement.bindNull(17);
            } else {
               // The round is unboxed and widened to long, e.g. round 2 binds 2L.
               statement.bindLong(17, match.getTournamentRound().intValue());
            }

            statement.bindString(18, match.getTableSize());
            statement.bindLong(19, match.getUpdatedAt());
            // frameId fills the last of the 20 placeholders. The insert has no WHERE clause, so
            // nothing follows it, unlike the update adapter's twenty-first id binding.
            if (match.getFrameId() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, match.getFrameId());
            }
            break;
         default:
            // These are the same bindings as the kind 0 branch; only the conflict rule in the SQL
            // text differs between the two kinds.
            statement.bindLong(1, match.getId());
            statement.bindLong(2, match.getPlayer1Id());
            statement.bindLong(3, match.getPlayer2Id());
            statement.bindLong(4, match.getPlayer1Score());
            statement.bindLong(5, match.getPlayer2Score());
            statement.bindLong(6, match.getStartedAt());
            if (match.getEndedAt() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, match.getEndedAt());
            }

            statement.bindLong(8, match.getDurationSeconds());
            if (match.getWinnerPlayerId() == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, match.getWinnerPlayerId());
            }

            statement.bindLong(10, (long)(match.isDraw() ? 1 : 0));
            statement.bindLong(11, match.getPlayer1HighestBreak());
            statement.bindLong(12, match.getPlayer2HighestBreak());
            statement.bindLong(13, match.getMatchHighestBreak());
            if (match.getBreakHistorySummary() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, match.getBreakHistorySummary());
            }

            statement.bindString(15, match.getMatchType());
            if (match.getTournamentId() == null) {
               statement.bindNull(16);
            } else {
               statement.bindLong(16, match.getTournamentId());
            }

            if (match.getTournamentRound() == null) {
               statement.bindNull(17);
            } else {
               statement.bindLong(17, match.getTournamentRound().intValue());
            }

            statement.bindString(18, match.getTableSize());
            statement.bindLong(19, match.getUpdatedAt());
            if (match.getFrameId() == null) {
               statement.bindNull(20);
            } else {
               // After this, every placeholder of the 20-column VALUES list is filled, so the
               // statement is ready to execute for either kind.
               statement.bindString(20, match.getFrameId());
            }
      }

   }

}
