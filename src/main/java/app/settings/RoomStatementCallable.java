/*
 * Executes a shared, already prepared update or delete statement and returns Kotlin's Unit. No
 * arguments are bound, so the statement runs exactly as it was prepared. The nesting is the
 * reverse of the inserts in LiveMatchSnapshotQuery. The statement is acquired first and the
 * transaction is opened inside that, so the statement is released only after the transaction has
 * ended. call() and runOperation() contain identical branches.
 */
package app.settings;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs one shared, already prepared update or delete statement inside a transaction. Operation 0
 * uses the clear statement of GameDao; any other value uses playerByIdAdapter of
 * PlayerDaoImpl.
 */
public final class RoomStatementCallable implements Callable {
    // Selects which DAO statement this callable runs.
    public final int operation;
    /**
     * Must be a GameDao for operation 0 and a PlayerDaoImpl for any other value. The cast happens
     * only when the callable runs.
     */
    public final Object owner;

    /**
     * Takes owner before operation, which is the reverse of the argument order in
     * LiveMatchSnapshotQuery's constructor.
     */
    public RoomStatementCallable(Object owner, int operation) {
        this.operation = operation;
        this.owner = owner;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Unit unitValue = Unit.INSTANCE;
        switch (this.operation) {
            case 0:
                GameDao liveMatchDao = (GameDao) this.owner;
                SharedSQLiteStatement sharedStatement = liveMatchDao.clearStatement;
                // Acquired outside the transaction. The outer finally hands it back even if
                // beginTransaction or the update throws.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                try {
                    liveMatchDao.database.beginTransaction();
                    try {
                        // The count of affected rows is discarded, so a statement that changes
                        // zero rows still commits.
                        statement.executeUpdateDelete();
                        liveMatchDao.database.setTransactionSuccessful();
                        return unitValue;
                    } finally {
                        liveMatchDao.database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            default:
                // owner is cast again at each use, and every cast has to succeed for this branch
                // to complete.
                SharedSQLiteStatement playerStatement = ((PlayerDaoImpl) this.owner).playerByIdAdapter;
                SupportSQLiteStatement playerBinder = playerStatement.acquire();
                try {
                    ((PlayerDaoImpl) this.owner).database.beginTransaction();
                    try {
                        // If executeUpdateDelete throws, the transaction is never marked
                        // successful, so endTransaction rolls it back.
                        playerBinder.executeUpdateDelete();
                        ((PlayerDaoImpl) this.owner).database.setTransactionSuccessful();
                        return unitValue;
                    } finally {
                        ((PlayerDaoImpl) this.owner).database.endTransaction();
                    }
                } finally {
                    playerStatement.release(playerBinder);
                }
        }
    }

    /**
     * Same as call() with a Unit return type; keep both in step.
     */
    public final Unit runOperation() {
        Unit unitValue = Unit.INSTANCE;
        // Runs the same branches as call(), including the acquire-then-transaction nesting, and
        // returns Unit.INSTANCE.
        switch (this.operation) {
            case 0:
                GameDao liveMatchDao = (GameDao) this.owner;
                SharedSQLiteStatement sharedStatement = liveMatchDao.clearStatement;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                try {
                    liveMatchDao.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        liveMatchDao.database.setTransactionSuccessful();
                        return unitValue;
                    } finally {
                        liveMatchDao.database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            default:
                SharedSQLiteStatement playerStatement = ((PlayerDaoImpl) this.owner).playerByIdAdapter;
                SupportSQLiteStatement playerBinder = playerStatement.acquire();
                try {
                    ((PlayerDaoImpl) this.owner).database.beginTransaction();
                    try {
                        playerBinder.executeUpdateDelete();
                        ((PlayerDaoImpl) this.owner).database.setTransactionSuccessful();
                        return unitValue;
                    } finally {
                        ((PlayerDaoImpl) this.owner).database.endTransaction();
                    }
                } finally {
                    playerStatement.release(playerBinder);
                }
        }
    }
}
