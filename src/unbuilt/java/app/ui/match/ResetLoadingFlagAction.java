/*
 * Suspend lambda that sets the captured isPlayerLoading state to false when run in a coroutine
 * scope. It completes without suspending and returns Unit.
 */
package app.ui.match;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.font.FontFamily;
import concurrency.CoroutineScope;
import core.Unit;
import coroutines.Continuation;
import functions.Function2;
import internal.SuspendLambda;
import intrinsics.CoroutineSingletons;
import result.ResultKt;

public final class ResetLoadingFlagAction extends SuspendLambda implements Function2 {
    public final MutableState $isPlayerLoading$delegate;

    public ResetLoadingFlagAction(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$isPlayerLoading$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies the captured state holder into a new instance tied to the given
        // continuation, so each launch runs on its own object.
        return new ResetLoadingFlagAction(this.$isPlayerLoading$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance and runs its body straight away. The result is always
        // Unit.
        ResetLoadingFlagAction action = (ResetLoadingFlagAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before the loading flag is touched.
        ResultKt.throwOnFailure(obj);
        FontFamily fontFamily = ScoreboardFonts.fontFamily;
        Boolean loading = Boolean.FALSE;
        // Writing through the MutableState makes every Compose reader of the flag see false.
        this.$isPlayerLoading$delegate.setValue(loading);
        return Unit.INSTANCE;
    }
}
