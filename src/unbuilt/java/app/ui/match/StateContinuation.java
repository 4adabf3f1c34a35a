/*
 * Continuation for LiveMatchViewModel.refreshTournamentMatches. It holds tournament and
 * player-name maps, a match id, a winner id, a snapshot and an iterator as fields. On resume it
 * stores the result, sets the top bit of label and calls refreshTournamentMatches with null ids
 * and itself.
 */
package app.ui.match;

import coroutines.Continuation;
import internal.ContinuationImpl;
import java.util.Iterator;
import java.util.Map;

public final class StateContinuation extends ContinuationImpl {
    public Map tournaments;
    public Long winnerId;
    public final LiveMatchViewModel owner;
    public LiveMatchViewModel viewModel;
    public Map playerNames;
    public long matchId;
    public Object snapshot;
    public Iterator iterator;
    public Object result;
    public int label;

    public StateContinuation(LiveMatchViewModel liveMatchViewModel, Continuation continuation) {
        super(continuation);
        this.owner = liveMatchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshTournamentMatches(null, null, this);
    }
}
