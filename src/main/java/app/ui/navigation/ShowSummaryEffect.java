/*
 * Checks the match held in sessionState and a shared flag once per launch. When the match is in
 * progress with both players present and the flag is down, it navigates to a scoreboard route
 * built by scoreboardRoute. The guards read sessionState, while the route comes from stateA and
 * stateB, which the constructor takes as separate arguments.
 */
package app.ui.navigation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import androidx.navigation.NavController;
import app.sync.TabletQuickMatchSession;
import app.ui.match.MatchState;
import app.ui.match.ScoreboardRouteKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Opens the scoreboard route of a running, unfinished match once both players are set, unless the flag is
 * raised.
 */
public final class ShowSummaryEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState<Boolean> flagState;
    public final NavController navigator;
    public final State<MatchState> sessionState;
    /**
     * Used only to build the route, never in the guards.
     */
    public final State<MatchState> stateA;
    public final State<TabletQuickMatchSession> stateB;

    public ShowSummaryEffect(NavController navigator, State<MatchState> sessionState, MutableState<Boolean> mutableState, State<MatchState> state, State<TabletQuickMatchSession> state2, Continuation continuation) {
        super(2, continuation);
        this.navigator = navigator;
        this.sessionState = sessionState;
        this.flagState = mutableState;
        this.stateA = state;
        this.stateB = state2;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowSummaryEffect(this.navigator, this.sessionState, this.flagState, this.stateA, this.stateB, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((ShowSummaryEffect) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object completion) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(completion);
        // A match that is not running, or has finished, ends the run with no navigation.
        if (!this.sessionState.getValue().isRunning || this.sessionState.getValue().isFinished) {
            return Unit.INSTANCE;
        }
        // Both players must be non-null; a missing player on either side is enough to skip.
        if (this.sessionState.getValue().player1 == null || this.sessionState.getValue().player2 == null) {
            return Unit.INSTANCE;
        }
        // A raised flag blocks navigation even when every match condition holds.
        if (this.flagState.getValue().booleanValue()) {
            return Unit.INSTANCE;
        }
        // The route is built from the match and session states as they are now.
        String route = ScoreboardRouteKt.scoreboardRoute(this.stateA, this.stateB);
        NavController navController = this.navigator;
        // The options come from getNavBarNone and are passed as the second argument to navigate.
        NavigationConfigurator configurator = NavigationConfigurator.Companion.getNavBarNone();
        navController.navigate(route, configurator);
        return Unit.INSTANCE;
    }
}
