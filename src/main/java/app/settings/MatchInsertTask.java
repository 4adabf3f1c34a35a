/*
 * Inserts one Match through the DAO inside a database transaction and returns the new row id as
 * the Callable's result. The index fixed at construction picks the insertion adapter: 0 uses
 * matchWriter, and any other value uses alternateMatchWriter.
 */
package app.settings;

import com.mivivex.snooker.data.model.Match;

import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

public final class MatchInsertTask implements Callable {
    public final int index;
    public final MatchDaoImpl repository;
    public final Match match;

    public MatchInsertTask(MatchDaoImpl matchDaoImpl, Match match, int i) {
        this.index = i;
        this.repository = matchDaoImpl;
        this.match = match;
    }

    public final Long insertMatch() {
        Match match = this.match;
        MatchDaoImpl daoImpl = this.repository;
        RoomDatabase database = (RoomDatabase) daoImpl.database;
        switch (this.index) {
            case 0: {
                // setTransactionSuccessful is reached only when the insert returns normally. A
                // throwing insert leaves the transaction unmarked, and endTransaction in finally
                // then rolls it back instead of committing.
                database.beginTransaction();
                try {
                    EntityInsertionAdapter writer = (EntityInsertionAdapter) daoImpl.matchWriter;
                    Long id = writer.insertAndReturnId(match);
                    database.setTransactionSuccessful();
                    return id;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                // Same transaction pattern as case 0; only the adapter differs.
                database.beginTransaction();
                try {
                    EntityInsertionAdapter writer = (EntityInsertionAdapter) daoImpl.alternateMatchWriter;
                    Long id = writer.insertAndReturnId(match);
                    database.setTransactionSuccessful();
                    return id;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }

    @Override
    public final Object call() {
        // Both branches call insertMatch, which runs its own switch on the index to choose the
        // writer.
        switch (this.index) {
            case 0: {
                return insertMatch();
            }
            default: {
                return insertMatch();
            }
        }
    }
}
