/*
 * Runs one write of a TournamentMatch through the owning TournamentMatchDao inside a database
 * transaction, with the kind choosing the operation.
 */
package app.settings;

import com.mivivex.snooker.data.model.TournamentMatch;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class MatchWriteCallable implements Callable<Object> {
    /**
     * Fixed at construction; TournamentMatchDao.insertMatch passes 0 and updateMatch passes 1.
     */
    public final int kind;
    public final TournamentMatch match;
    public final TournamentMatchDao owner;

    public MatchWriteCallable(TournamentMatchDao tournamentMatchDao, TournamentMatch tournamentMatch, int i) {
        this.kind = i;
        this.owner = tournamentMatchDao;
        this.match = tournamentMatch;
    }

    @Override
    public final Object call() {
        TournamentMatch tournamentMatch = this.match;
        TournamentMatchDao tournamentMatchDao = this.owner;
        // Kind 0 inserts the match, any other kind updates it.
        switch (this.kind) {
            case 0:
                RoomDatabase database = tournamentMatchDao.database;
                // The finally blocks pair each beginTransaction with endTransaction; without them
                // a thrown write would leave the transaction open on this thread.
                database.beginTransaction();
                try {
                    // Returns the new row id as a Long; if the insert throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls the write back.
                    Long id = tournamentMatchDao.matchInsertAdapter.insertAndReturnId(tournamentMatch);
                    database.setTransactionSuccessful();
                    return id;
                } finally {
                    database.endTransaction();
                }
            default:
                RoomDatabase database2 = tournamentMatchDao.database;
                database2.beginTransaction();
                try {
                    // Same pattern as the insert: the update commits only when handle returns
                    // normally.
                    tournamentMatchDao.matchWriter.handle(tournamentMatch);
                    database2.setTransactionSuccessful();
                    // An update yields no value of its own, so callers get Unit.INSTANCE.
                    return Unit.INSTANCE;
                } finally {
                    database2.endTransaction();
                }
        }
    }
}
