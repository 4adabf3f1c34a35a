/*
 * Continuation object for LiveMatchViewModel's suspend function refreshFrameSession. Its public
 * fields give that function a place to keep a frame session, two players, player collections, an
 * iterator and a player id across suspension. When resumed, invokeSuspend saves the result and
 * calls refreshFrameSession again with this object.
 */
package app.ui.match;

import app.sync.TabletQuickMatchSession;
import com.mivivex.snooker.data.model.Player;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MatchContinuation extends ContinuationImpl {
    public LiveMatchViewModel target;
    public Object state;
    public TabletQuickMatchSession frame;
    public Player player1;
    public Player player2;
    public List players;
    public Collection entries;
    public Iterator iterator;
    public Collection playerNames;
    public long playerId;
    public Object result;
    public int label;
    public final LiveMatchViewModel viewModel;

    public MatchContinuation(LiveMatchViewModel liveMatchViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = liveMatchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // Passes null and this object, and returns whatever refreshFrameSession returns.
        return this.viewModel.refreshFrameSession(null, this);
    }
}
