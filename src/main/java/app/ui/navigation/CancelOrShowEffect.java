/*
 * Runs as a one-step coroutine body that reads three snapshot states and the view model once, then
 * either stops the view model's live job or restarts its session. It returns without suspending.
 * The constructor fixes the states, create copies them into a new instance for each run, and
 * invoke starts that copy with Unit, so each launch reads the states as they are when it runs.
 */
package app.ui.navigation;

import androidx.compose.runtime.State;

import app.sync.FrameMode;
import app.sync.TabletQuickMatchSession;
import app.ui.match.LiveMatchViewModel;
import app.ui.match.MatchState;
import app.util2.Limit;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Cancels the live job when neither source is enabled or an unset limit meets a tournament session,
 * otherwise restarts the session of a running, unfinished match.
 */
public final class CancelOrShowEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveMatchViewModel repository;
    public final State<Pair<Boolean, Limit>> stateA;
    public final State<Boolean> stateB;
    public final State<TabletQuickMatchSession> stateC;

    /**
     * The arity 2 given to the superclass matches the (scope, continuation) pair that invoke
     * receives.
     */
    public CancelOrShowEffect(LiveMatchViewModel repository, State<Pair<Boolean, Limit>> stateA, State<Boolean> stateB, State<TabletQuickMatchSession> stateC, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CancelOrShowEffect(this.repository, this.stateA, this.stateB, this.stateC, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // The first argument must be a CoroutineScope and the second a Continuation; any other
        // types fail the casts with ClassCastException.
        return ((CancelOrShowEffect) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object completion) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(completion);
        // Cancels in two cases. One is stateA (false, any limit) with stateB false. The other is
        // stateA (true, a limit whose isActive is false) with a TOURNAMENT session. stateA (true,
        // an active limit) never cancels.
        boolean shouldCancel = (!this.stateA.getValue().getFirst().booleanValue() && !this.stateB.getValue().booleanValue())
                || (!this.stateA.getValue().getSecond().isActive() && this.stateC.getValue().mode == FrameMode.TOURNAMENT);
        if (shouldCancel) {
            Job liveJob = this.repository.liveJob;
            // A null live job means there is nothing to cancel, so this step is skipped.
            if (liveJob != null) {
                liveJob.cancel(null);
            }
        } else {
            LiveMatchViewModel liveMatchViewModel = this.repository;
            // A restart only happens for a match that is running and not finished; otherwise this
            // branch does nothing.
            if (((MatchState) liveMatchViewModel.stateHolder.getValue()).isRunning && !((MatchState) liveMatchViewModel.stateHolder.getValue()).isFinished) {
                liveMatchViewModel.restartSession();
            }
        }
        return Unit.INSTANCE;
    }
}
