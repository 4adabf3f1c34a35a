/*
 * Room migration that advances the schema by exactly one version, with the variant choosing both
 * the version pair and the SQL run. The constructor hands startVersion(variant) and its successor
 * to Migration, and migrate branches on the same stored variant, so the two always agree.
 * Instances for variants 0 through 7 chain versions 1 to 9, variant 0 taking 1 to 2 by creating
 * the live snapshot table.
 */
package app.settings;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SchemaMigration extends Migration {
    /**
     * Assigned after super; startVersion is static so the constructor can compute the versions
     * before this field is set.
     */
    public final int variant;

    public SchemaMigration(int variant) {
        // Example: variant 3 gives Migration(4, 5), whose migrate adds completedFrameIds.
        super(startVersion(variant), startVersion(variant) + 1);
        this.variant = variant;
    }

    // Variants 1..7 migrate from version variant + 1; any other value migrates from version 1.
    private static int startVersion(int variant) {
        switch (variant) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            default:
                return 1;
        }
    }

    /**
     * Each step adds what the later schema has on top of the earlier one: the columns written
     * with DEFAULT or nullable in SchemaHelper, their indexes, and the live snapshot table.
     */
    @Override
    public void migrate(SupportSQLiteDatabase db) {
        switch (variant) {
            case 1:
                // SQLite refuses ADD COLUMN with NOT NULL unless a non-null DEFAULT is given;
                // existing rows take that default.
                db.execSQL("ALTER TABLE `tournaments` ADD COLUMN `finalSetsTotal` INTEGER NOT NULL DEFAULT 0");
                return;
            case 2:
                db.execSQL("ALTER TABLE `tournament_matches` ADD COLUMN `player1Frames` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE `tournament_matches` ADD COLUMN `player2Frames` INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE `tournament_matches` ADD COLUMN `framesToWin` INTEGER NOT NULL DEFAULT 0");
                return;
            case 3:
                db.execSQL("ALTER TABLE `tournament_matches` ADD COLUMN `completedFrameIds` TEXT NOT NULL DEFAULT ''");
                return;
            case 4:
                // Nullable columns need no default; existing rows read NULL.
                db.execSQL("ALTER TABLE `tournament_matches` ADD COLUMN `pausedSession` TEXT");
                db.execSQL("ALTER TABLE `tournament_matches` ADD COLUMN `pausedRuntime` TEXT");
                return;
            case 5:
                db.execSQL("ALTER TABLE `matches` ADD COLUMN `frameId` TEXT");
                // Rows existing before this step all hold NULL in the new column, and a SQLite
                // UNIQUE index allows repeated NULLs, so creating it cannot fail on them.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_matches_frameId` ON `matches` (`frameId`)");
                return;
            case 6:
                db.execSQL("ALTER TABLE `players` ADD COLUMN `memberNumber` INTEGER");
                db.execSQL("ALTER TABLE `players` ADD COLUMN `venueId` TEXT");
                // A row with NULL in either column never conflicts under this index, so older
                // player rows pass the uniqueness check.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_players_venueId_memberNumber` ON `players` (`venueId`, `memberNumber`)");
                return;
            case 7:
                db.execSQL("ALTER TABLE `tournaments` ADD COLUMN `clubKey` TEXT");
                return;
            default:
                // The column list here matches the 29 columns that SnapshotTournamentInsertAdapter
                // variant 0 inserts, frameId included.
                db.execSQL("CREATE TABLE IF NOT EXISTS `live_match_snapshot` (`id` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `player1Id` INTEGER, `player2Id` INTEGER, `player1Name` TEXT, `player2Name` TEXT, `player1Score` INTEGER NOT NULL, `player2Score` INTEGER NOT NULL, `activePlayerNumber` INTEGER, `currentBreakPlayer1` INTEGER NOT NULL, `currentBreakPlayer2` INTEGER NOT NULL, `highestBreakPlayer1` INTEGER NOT NULL, `highestBreakPlayer2` INTEGER NOT NULL, `highestBreakInMatch` INTEGER NOT NULL, `redsRemaining` INTEGER NOT NULL, `yellowVisible` INTEGER NOT NULL, `greenVisible` INTEGER NOT NULL, `brownVisible` INTEGER NOT NULL, `blueVisible` INTEGER NOT NULL, `pinkVisible` INTEGER NOT NULL, `blackVisible` INTEGER NOT NULL, `tournamentId` INTEGER, `tournamentRound` INTEGER, `tournamentMatchId` INTEGER, `elapsedSeconds` INTEGER NOT NULL, `queueCount` INTEGER NOT NULL, `pointsLeftTo147` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `frameId` TEXT, PRIMARY KEY(`id`))");
                return;
        }
    }
}
