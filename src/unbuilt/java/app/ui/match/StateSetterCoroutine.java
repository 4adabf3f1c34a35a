/*
 * Coroutine body that sets a captured MutableState to true when a captured flag is true, and
 * otherwise does nothing. It finishes without suspending.
 */
package app.ui.match;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.font.FontFamily;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StateSetterCoroutine extends SuspendLambda implements Function2 {
    public final boolean $condition;
    public final MutableState $targetState;

    public StateSetterCoroutine(boolean z, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$condition = z;
        this.$targetState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh copy with the same captured values bound to the new continuation, so each
        // launch runs on its own object.
        return new StateSetterCoroutine(this.$condition, this.$targetState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates that copy and runs its body at once; the body's return value is dropped and Unit
        // is returned.
        StateSetterCoroutine coroutine = (StateSetterCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in holds a failure, before any state is touched.
        ResultKt.throwOnFailure(obj);
        // When the flag is false the state is left unchanged, not set to false.
        if (this.$condition) {
            FontFamily fontFamily = ScoreboardFonts.fontFamily;
            this.$targetState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
