/*
 * Resume state for DelayProvider.startMatch; continuationResult takes the value delivered on
 * resumption and label the resume point. invokeSuspend re-enters startMatch with 0L and five nulls
 * for its other parameters and this object as the continuation. The player, session,
 * tournamentMatch and lock fields are typed slots that this class neither reads nor writes.
 */
package app.sync;

import com.mivivex.snooker.data.model.Player;
import com.mivivex.snooker.data.model.TournamentMatch;

public final class MatchStartContinuation extends w2.c_2 {
    public final DelayProvider repository;
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;
    public Object fifthValue;
    public Player player;
    public s3.a_2 lock;
    public TabletQuickMatchSession session;
    public TournamentMatch tournamentMatch;
    public long longValue;
    public Object continuationResult;
    public int label;

    public MatchStartContinuation(DelayProvider repository, u2.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.continuationResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.repository.startMatch(null, 0L, null, null, null, null, this);
    }
}
