/*
 * Carries the state of a suspended DelayProvider.delay call between resumptions, with fields for a
 * match list, the current match and two long counters.
 */
package app.sync;

import com.mivivex.snooker.data.model.TournamentMatch;

import u2.e_2;
import w2.c_2;

import java.util.List;

public final class MatchContinuation extends c_2 {
    public long count;
    public long index;
    public List matches;
    public final DelayProvider owner;
    public DelayProvider savedSelf;
    public Object result;
    public int label;
    public TournamentMatch match;

    public MatchContinuation(DelayProvider delayProvider, e_2 continuation) {
        super(continuation);
        this.owner = delayProvider;
    }

    @Override // w2.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as a resumption before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Re-enters delay with 0L, null, null and this object, and returns whatever delay returns.
        return this.owner.delay(0L, null, null, this);
    }
}
