/*
 * Runs once per launch and asks the tournament bracket view model to load the tournament for the
 * id fixed at construction. The call is made directly, with no suspension in between.
 */
package app.ui.navigation;

import ui.tournament.TournamentBracketViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads the tournament for the given id.
 */
public final class PushIdEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TournamentBracketViewModel controller;
    /**
     * Fixed for the life of this instance and copied into each instance that create makes.
     */
    public final long sessionId;

    public PushIdEffect(TournamentBracketViewModel controller, long sessionId, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.sessionId = sessionId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PushIdEffect(this.controller, this.sessionId, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((PushIdEffect) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object completion) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(completion);
        // The id is passed through unchanged, with no zero or duplicate check, so each launch
        // triggers a load even for an id already loaded.
        this.controller.loadTournament(this.sessionId);
        return Unit.INSTANCE;
    }
}
