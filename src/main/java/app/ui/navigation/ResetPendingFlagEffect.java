/*
 * Reads the match state once per launch and sets a shared Boolean flag to false whenever the match
 * is not in progress. While the match runs, the flag is left alone. It writes only false, so it
 * can clear the flag but never raise it.
 */
package app.ui.navigation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.ui.match.MatchState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Clears the flag unless the match is running and not yet finished.
 */
public final class ResetPendingFlagEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState<Boolean> flagState;
    public final State<MatchState> pendingState;

    public ResetPendingFlagEffect(State<MatchState> state, MutableState<Boolean> mutableState, Continuation continuation) {
        super(2, continuation);
        this.pendingState = state;
        this.flagState = mutableState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResetPendingFlagEffect(this.pendingState, this.flagState, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((ResetPendingFlagEffect) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object completion) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(completion);
        // Example: a running, unfinished match keeps the flag. A running but finished match, or
        // one that is not running at all, clears it, even when it is already false.
        if (this.pendingState.getValue().isRunning && !this.pendingState.getValue().isFinished) {
            return Unit.INSTANCE;
        }
        this.flagState.setValue(false);
        return Unit.INSTANCE;
    }
}
