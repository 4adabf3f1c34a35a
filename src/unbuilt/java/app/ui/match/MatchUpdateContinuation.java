/*
 * Continuation for LiveMatchViewModel.saveQuickMatch. It holds fields for both players, their ids,
 * a ScoreboardUiState and a view model reference. On resume it stores the result, sets the top bit
 * of label and calls saveQuickMatch again with null and zero arguments and itself.
 */
package app.ui.match;

import com.mivivex.snooker.data.model.Player;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MatchUpdateContinuation extends ContinuationImpl {
    public Player player1;
    public Player player2;
    public long player1Id;
    public long player2Id;
    public Object result;
    public ScoreboardUiState state;
    public int label;
    public final LiveMatchViewModel owner;
    public LiveMatchViewModel viewModel;

    public MatchUpdateContinuation(LiveMatchViewModel liveMatchViewModel, Continuation continuation) {
        super(continuation);
        this.owner = liveMatchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LiveMatchViewModel.saveQuickMatch(this.owner, null, 0L, 0L, this);
    }
}
