/*
 * Supplies the SQL for one of three reusable Room delete statements, fixed by the variant given at
 * construction.
 */
package app.settings;

import com.mivivex.snooker.data.local.MiviVexDatabase;
import androidx.room.SharedSQLiteStatement;

// Variant 0 clears the live snapshot, 1 deletes a tournament, any other value deletes a tournament's matches.
public final class DeleteRowStatement extends SharedSQLiteStatement {
    public final int variant;
    public final Object owner;

    public DeleteRowStatement(Object owner, MiviVexDatabase database, int variant) {
        super(database);
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        // Variant 0 binds nothing and only ever targets row id 1; the other two leave one
        // placeholder the caller must bind before executing.
        switch (variant) {
            case 0:
                return "DELETE FROM live_match_snapshot WHERE id = 1";
            case 1:
                return "DELETE FROM tournaments WHERE id = ?";
            default:
                return "DELETE FROM tournament_matches WHERE tournamentId = ?";
        }
    }
}
