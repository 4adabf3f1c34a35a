/*
 * Room insertion adapter for three entity kinds, where the variant fixed at construction selects
 * both the INSERT text in createQuery and the branch in bind. The two must stay in step: bind
 * fills placeholders 1 upward in exactly the query's column order, 29 for snapshots, 12 for
 * tournaments and 17 for tournament matches, and adding a column means changing both. Every query
 * uses INSERT OR REPLACE, so a row whose primary key already exists is overwritten instead of
 * raising a conflict. The entity handed to bind must be the type for the variant, or its cast
 * throws ClassCastException.
 */
package app.settings;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.mivivex.snooker.data.local.MiviVexDatabase;
import com.mivivex.snooker.data.model.LiveMatchSnapshot;
import com.mivivex.snooker.data.model.Tournament;
import com.mivivex.snooker.data.model.TournamentMatch;
import androidx.room.EntityInsertionAdapter;

// Variant 0 writes live match snapshots, 1 tournaments, any other value tournament matches.
public final class SnapshotTournamentInsertAdapter extends EntityInsertionAdapter {
    public final int variant;
    public final Object owner;

    public SnapshotTournamentInsertAdapter(Object owner, MiviVexDatabase database, int variant) {
        super(database);
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (variant) {
            case 0:
                // The snapshot id is bound as is, without nullif, so the caller picks the row;
                // DeleteRowStatement variant 0 removes row 1.
                return "INSERT OR REPLACE INTO `live_match_snapshot` (`id`,`isActive`,`player1Id`,`player2Id`,`player1Name`,`player2Name`,`player1Score`,`player2Score`,`activePlayerNumber`,`currentBreakPlayer1`,`currentBreakPlayer2`,`highestBreakPlayer1`,`highestBreakPlayer2`,`highestBreakInMatch`,`redsRemaining`,`yellowVisible`,`greenVisible`,`brownVisible`,`blueVisible`,`pinkVisible`,`blackVisible`,`tournamentId`,`tournamentRound`,`tournamentMatchId`,`elapsedSeconds`,`queueCount`,`pointsLeftTo147`,`updatedAt`,`frameId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // nullif(?, 0) turns an id of 0 into NULL so SQLite generates the key; any other
                // id replaces that row. Example: id 0 adds a new tournament, id 7 overwrites
                // tournament 7.
                return "INSERT OR REPLACE INTO `tournaments` (`id`,`name`,`status`,`createdAt`,`updatedAt`,`championPlayerId`,`totalRounds`,`playerCount`,`setsTotal`,`setsToWin`,`finalSetsTotal`,`clubKey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // Same id rule as tournaments: a 0 id is sent as NULL.
                return "INSERT OR REPLACE INTO `tournament_matches` (`id`,`tournamentId`,`roundNumber`,`bracketPosition`,`player1Id`,`player2Id`,`winnerPlayerId`,`linkedMatchId`,`state`,`createdAt`,`updatedAt`,`player1Frames`,`player2Frames`,`framesToWin`,`completedFrameIds`,`pausedSession`,`pausedRuntime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Placeholder indexes start at 1, as in SQLite's binding API.
        switch (variant) {
            case 0:
                {
                    LiveMatchSnapshot snapshot = (LiveMatchSnapshot) entity;
                    statement.bindLong(1, snapshot.getId());
                    // Booleans go in as 1 or 0; the six ball-visibility flags below use the same
                    // mapping.
                    statement.bindLong(2, (long) (snapshot.isActive() ? 1 : 0));
                    // bindLong and bindString take a value, so each nullable field branches to
                    // bindNull when absent; otherwise the Long is unboxed.
                    if (snapshot.getPlayer1Id() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindLong(3, snapshot.getPlayer1Id());
                    }
                    if (snapshot.getPlayer2Id() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindLong(4, snapshot.getPlayer2Id());
                    }
                    if (snapshot.getPlayer1Name() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, snapshot.getPlayer1Name());
                    }
                    if (snapshot.getPlayer2Name() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, snapshot.getPlayer2Name());
                    }
                    statement.bindLong(7, snapshot.getPlayer1Score());
                    statement.bindLong(8, snapshot.getPlayer2Score());
                    if (snapshot.getActivePlayerNumber() == null) {
                        statement.bindNull(9);
                    } else {
                        // Nullable Integer fields are unboxed with intValue and widened to the
                        // long bindLong takes.
                        statement.bindLong(9, snapshot.getActivePlayerNumber().intValue());
                    }
                    statement.bindLong(10, snapshot.getCurrentBreakPlayer1());
                    statement.bindLong(11, snapshot.getCurrentBreakPlayer2());
                    statement.bindLong(12, snapshot.getHighestBreakPlayer1());
                    statement.bindLong(13, snapshot.getHighestBreakPlayer2());
                    statement.bindLong(14, snapshot.getHighestBreakInMatch());
                    statement.bindLong(15, snapshot.getRedsRemaining());
                    statement.bindLong(16, (long) (snapshot.getYellowVisible() ? 1 : 0));
                    statement.bindLong(17, (long) (snapshot.getGreenVisible() ? 1 : 0));
                    statement.bindLong(18, (long) (snapshot.getBrownVisible() ? 1 : 0));
                    statement.bindLong(19, (long) (snapshot.getBlueVisible() ? 1 : 0));
                    statement.bindLong(20, (long) (snapshot.getPinkVisible() ? 1 : 0));
                    statement.bindLong(21, (long) (snapshot.getBlackVisible() ? 1 : 0));
                    // Tournament id, round and match id are each checked separately, so any subset
                    // of them may be stored as NULL.
                    if (snapshot.getTournamentId() == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindLong(22, snapshot.getTournamentId());
                    }
                    if (snapshot.getTournamentRound() == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindLong(23, snapshot.getTournamentRound().intValue());
                    }
                    if (snapshot.getTournamentMatchId() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindLong(24, snapshot.getTournamentMatchId());
                    }
                    statement.bindLong(25, snapshot.getElapsedSeconds());
                    statement.bindLong(26, snapshot.getQueueCount());
                    statement.bindLong(27, snapshot.getPointsLeftTo147());
                    statement.bindLong(28, snapshot.getUpdatedAt());
                    // frameId is optional here, matching the nullable TEXT column in the snapshot
                    // table.
                    if (snapshot.getFrameId() == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, snapshot.getFrameId());
                    }
                    // Each braced case returns rather than breaks; without it control would fall
                    // into the next case and its cast would throw ClassCastException.
                    return;
                }
            case 1:
                {
                    Tournament tournament = (Tournament) entity;
                    // A 0 id reaches the nullif in the query and is stored as a generated key.
                    statement.bindLong(1, tournament.getId());
                    // name and status have no null branch, so both must be non-null when inserted.
                    statement.bindString(2, tournament.getName());
                    statement.bindString(3, tournament.getStatus());
                    statement.bindLong(4, tournament.getCreatedAt());
                    statement.bindLong(5, tournament.getUpdatedAt());
                    if (tournament.getChampionPlayerId() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindLong(6, tournament.getChampionPlayerId());
                    }
                    statement.bindLong(7, tournament.getTotalRounds());
                    statement.bindLong(8, tournament.getPlayerCount());
                    statement.bindLong(9, tournament.getSetsTotal());
                    statement.bindLong(10, tournament.getSetsToWin());
                    // finalSetsTotal is required here; rows written before SchemaMigration variant
                    // 1 carry its default 0.
                    statement.bindLong(11, tournament.getFinalSetsTotal());
                    // clubKey may be null, matching the nullable TEXT column that SchemaMigration
                    // variant 7 adds.
                    if (tournament.getClubKey() == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, tournament.getClubKey());
                    }
                    return;
                }
            default:
                {
                    // Like the tournament branch, an id of 0 becomes NULL through the query's
                    // nullif.
                    TournamentMatch match = (TournamentMatch) entity;
                    statement.bindLong(1, match.getId());
                    statement.bindLong(2, match.getTournamentId());
                    statement.bindLong(3, match.getRoundNumber());
                    statement.bindLong(4, match.getBracketPosition());
                    // The two player ids, the winner id and the linked-match id are optional and
                    // map to NULL when absent.
                    if (match.getPlayer1Id() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindLong(5, match.getPlayer1Id());
                    }
                    if (match.getPlayer2Id() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindLong(6, match.getPlayer2Id());
                    }
                    if (match.getWinnerPlayerId() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindLong(7, match.getWinnerPlayerId());
                    }
                    if (match.getLinkedMatchId() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindLong(8, match.getLinkedMatchId());
                    }
                    // state and completedFrameIds are bound with bindString without a null branch,
                    // so both must be set; the completedFrameIds column is NOT NULL since
                    // SchemaMigration variant 3.
                    statement.bindString(9, match.getState());
                    statement.bindLong(10, match.getCreatedAt());
                    statement.bindLong(11, match.getUpdatedAt());
                    // Frame counts have no null branch; SchemaMigration variant 2 gave their
                    // columns a default of 0 for older rows.
                    statement.bindLong(12, match.getPlayer1Frames());
                    statement.bindLong(13, match.getPlayer2Frames());
                    statement.bindLong(14, match.getFramesToWin());
                    statement.bindString(15, match.getCompletedFrameIds());
                    // pausedSession and pausedRuntime map to the nullable TEXT columns from
                    // SchemaMigration variant 4, so NULL is stored when absent.
                    if (match.getPausedSession() == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindString(16, match.getPausedSession());
                    }
                    if (match.getPausedRuntime() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, match.getPausedRuntime());
                    }
                    return;
                }
        }
    }
}
