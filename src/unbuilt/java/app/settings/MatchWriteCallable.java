package app.settings;

import com.mivivex.snooker.data.model.TournamentMatch;

import java.util.concurrent.Callable;

import q2.l_2;
import x0.c0_2;

/**
 * Runs one match write on the DAO's database and returns the new id for kind 0, unit otherwise.
 */
public final class MatchWriteCallable implements Callable<Object> {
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
        // Kind 0 inserts the match, any other kind deletes it.
        switch (this.kind) {
            case 0:
                c0_2 database = tournamentMatchDao.__db;
                database.b();
                try {
                    Long id = tournamentMatchDao.__insertAdapterOfTournamentMatch.insertAndReturnId(tournamentMatch);
                    // Reached only if the adapter call returned; an exception skips it, yet i() in
                    // finally still runs.
                    database.l();
                    return id;
                } finally {
                    database.i();
                }
            default:
                c0_2 database2 = tournamentMatchDao.__db;
                database2.b();
                try {
                    tournamentMatchDao.__deleteAdapterOfTournamentMatch.handle(tournamentMatch);
                    database2.l();
                    // Delete yields no value of its own, so callers get l_2.a.
                    return l_2.a;
                } finally {
                    database2.i();
                }
        }
    }
}
