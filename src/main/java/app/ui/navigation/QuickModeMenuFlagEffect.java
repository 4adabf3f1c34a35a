/*
 * Reads the session state once per launch and raises a shared Boolean flag when the session is in
 * QUICK mode and reports ready. It never lowers the flag, so once set to true it stays true across
 * later runs of this effect.
 */
package app.ui.navigation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.sync.FrameMode;
import app.sync.TabletQuickMatchSession;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Raises the flag once a ready quick mode session is present.
 */
public final class QuickModeMenuFlagEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This class only ever writes TRUE to it.
     */
    public final MutableState<Boolean> flagState;
    public final State<TabletQuickMatchSession> stateRef;

    public QuickModeMenuFlagEffect(State<TabletQuickMatchSession> state, MutableState<Boolean> mutableState, Continuation continuation) {
        super(2, continuation);
        this.stateRef = state;
        this.flagState = mutableState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new QuickModeMenuFlagEffect(this.stateRef, this.flagState, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((QuickModeMenuFlagEffect) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object completion) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(completion);
        // Example: a QUICK, ready session sets the flag to true. A QUICK session that is not
        // ready, or a TOURNAMENT session, leaves the flag with whatever value it already had.
        if (this.stateRef.getValue().mode == FrameMode.QUICK && this.stateRef.getValue().isReady()) {
            this.flagState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
