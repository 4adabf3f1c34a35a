/*
 * Compares the session's tournament id with the last id stored in a shared mutable state. When
 * they differ, it stores the new id and asks the bracket view model to load it. The stored id acts
 * as a memo across launches, so repeated runs with an unchanged tournament id cause no reload.
 */
package app.ui.navigation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import ui.tournament.TournamentBracketViewModel;

import app.sync.TabletQuickMatchSession;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import runtime.RuntimeHelpers;

/**
 * Loads the session's tournament whenever its id changes.
 */
public final class SyncLatestKeyEffect extends SuspendLambda implements Function2 {
    public final TournamentBracketViewModel controller;
    public final MutableState<Long> idState;
    public final State<TabletQuickMatchSession> sessionState;

    public SyncLatestKeyEffect(TournamentBracketViewModel controller, State<TabletQuickMatchSession> stateState, MutableState<Long> idState, Continuation completion) {
        super(2, completion);
        this.controller = controller;
        this.sessionState = stateState;
        this.idState = idState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SyncLatestKeyEffect(this.controller, this.sessionState, this.idState, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((SyncLatestKeyEffect) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object completion) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(completion);
        Long tournamentId = this.sessionState.getValue().tournamentId;
        // A session without a tournament id leaves both the stored id and the view model
        // untouched.
        if (tournamentId == null) {
            return Unit.INSTANCE;
        }
        // A null stored id never equals a non-null tournament id, so the first id seen always
        // loads. For example, stored 5 with session 5 returns here, while stored 5 with session 6
        // goes on to load.
        if (RuntimeHelpers.areEqual(this.idState.getValue(), tournamentId)) {
            return Unit.INSTANCE;
        }
        // The id is stored before the load is requested, so the memo is updated even if
        // loadTournament throws.
        this.idState.setValue(tournamentId);
        this.controller.loadTournament(tournamentId);
        return Unit.INSTANCE;
    }
}
