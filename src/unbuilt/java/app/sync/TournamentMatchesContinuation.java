/*
 * Resume state for DelayProvider.loadTournamentMatches. invokeSuspend stores the value delivered
 * on resumption in continuationResult, sets the sign bit of label, and calls loadTournamentMatches
 * with 0L and this object; the provider, tournament, session, iterator and longValue fields are
 * not read or written here.
 */
package app.sync;

import com.mivivex.snooker.data.model.Tournament;

import java.util.Iterator;

public final class TournamentMatchesContinuation extends w2.c_2 {
    public final DelayProvider repository;
    public DelayProvider provider;
    public Tournament tournament;
    public TabletQuickMatchSession session;
    public Iterator iterator;
    public long longValue;
    public Object continuationResult;
    public int label;

    public TournamentMatchesContinuation(DelayProvider repository, u2.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.continuationResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadTournamentMatches(0L, this);
    }
}
