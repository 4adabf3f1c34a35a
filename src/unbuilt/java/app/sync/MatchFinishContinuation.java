/*
 * Resume state for DelayProvider.finishMatch. invokeSuspend keeps the value delivered on
 * resumption in continuationResult, sets the top bit of label, and calls finishMatch again with
 * 0L, null, null and false plus this object as the continuation; the tournamentMatch, longValue
 * and flag fields are not touched by this class.
 */
package app.sync;

import com.mivivex.snooker.data.model.TournamentMatch;

public final class MatchFinishContinuation extends w2.c_2 {
    public final DelayProvider repository;
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;
    public Object fifthValue;
    public TournamentMatch tournamentMatch;
    public long longValue;
    public boolean flag;
    public Object continuationResult;
    public int label;

    public MatchFinishContinuation(DelayProvider repository, u2.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.continuationResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.repository.finishMatch(0L, null, null, false, this);
    }
}
