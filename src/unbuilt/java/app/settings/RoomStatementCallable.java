package app.settings;

import app.core.UnitValue;
import app.sql.SqlStatementBinder;
import app.storage.Database;
import app.storage.SharedStatement;

import java.util.concurrent.Callable;

/**
 * Runs one shared, already prepared update or delete statement inside a transaction. Operation 0
 * uses the statement held by the g_2 owner; any other value uses playerByIdAdapter of
 * PlayerDaoImpl.
 */
public final class RoomStatementCallable implements Callable {
    // Selects which DAO statement this callable runs.
    public final int operation;
    public final Object owner;

    /**
     * Takes owner first and operation second, the reverse of the LiveMatchSnapshotQuery
     * constructor.
     */
    public RoomStatementCallable(Object owner, int operation) {
        this.operation = operation;
        this.owner = owner;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.operation) {
            case 0:
                androidx.core.view.g_2 liveMatchDao = (androidx.core.view.g_2) this.owner;
                Object statementObject = liveMatchDao.d;
                SharedStatement sharedStatement = (SharedStatement) statementObject;
                // Acquired outside the transaction and released in the outer finally, so it is
                // returned even if beginTransaction throws.
                SqlStatementBinder statement = sharedStatement.acquire();
                try {
                    ((Database) ((androidx.core.view.g_2) this.owner).b).beginTransaction();
                    try {
                        // Nothing is bound here, so the statement runs as acquired. A throw skips
                        // setTransactionSuccessful and endTransaction rolls back.
                        statement.executeUpdateDelete();
                        ((Database) ((androidx.core.view.g_2) this.owner).b).setTransactionSuccessful();
                        return unitValue;
                    } finally {
                        ((Database) ((androidx.core.view.g_2) this.owner).b).endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            // Every operation other than 0 runs the player statement.
            default:
                SharedStatement playerStatement = ((PlayerDaoImpl) this.owner).playerByIdAdapter;
                SqlStatementBinder playerBinder = playerStatement.acquire();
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

    /**
     * Same as call() with a UnitValue return type; keep both in step.
     */
    public final UnitValue runOperation() {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.operation) {
            case 0:
                androidx.core.view.g_2 liveMatchDao = (androidx.core.view.g_2) this.owner;
                Object statementObject = liveMatchDao.d;
                SharedStatement sharedStatement = (SharedStatement) statementObject;
                SqlStatementBinder statement = sharedStatement.acquire();
                try {
                    ((Database) ((androidx.core.view.g_2) this.owner).b).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        ((Database) ((androidx.core.view.g_2) this.owner).b).setTransactionSuccessful();
                        return unitValue;
                    } finally {
                        ((Database) ((androidx.core.view.g_2) this.owner).b).endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            default:
                SharedStatement playerStatement = ((PlayerDaoImpl) this.owner).playerByIdAdapter;
                SqlStatementBinder playerBinder = playerStatement.acquire();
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
