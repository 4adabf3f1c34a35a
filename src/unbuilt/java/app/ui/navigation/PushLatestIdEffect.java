/*
 * Reads the stored id from a shared mutable state once per launch and asks the tournament bracket
 * view model to load it. It does nothing when the state holds null.
 */
package app.ui.navigation;

import androidx.compose.runtime.MutableState;

import ui.tournament.TournamentBracketViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads the tournament for the stored id, if one is set.
 */
public final class PushLatestIdEffect extends SuspendLambda implements Function2 {
    public final TournamentBracketViewModel controller;
    public final MutableState<Long> sessionIdState;

    public PushLatestIdEffect(TournamentBracketViewModel controller, MutableState<Long> sessionIdState, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.sessionIdState = sessionIdState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PushLatestIdEffect(controller, sessionIdState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PushLatestIdEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        // The value is read when the run starts, not when the effect is created, so the latest
        // update to the state is the one used.
        Long value = sessionIdState.getValue();
        if (value != null) {
            // The id is not compared with any previously loaded id, so each launch with a non-null
            // value triggers a load.
            controller.loadTournament(value);
        }

        return Unit.INSTANCE;
    }
}
