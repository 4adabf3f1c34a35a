/*
 * Runs once per launch as a coroutine body that checks the match state and the session state. When
 * the match has finished, it resets the view model and navigates to the main_menu route. It never
 * suspends, and each of the two guards returns early, leaving both the match and the back stack
 * untouched.
 */
package app.ui.navigation;

import androidx.compose.runtime.State;

import app.sync.FrameMode;
import app.sync.TabletQuickMatchSession;
import androidx.navigation.NavController;
import app.ui.match.LiveMatchViewModel;
import app.ui.match.MatchState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Resets the match and returns to the main menu once it has finished, unless a ready quick mode session is
 * present.
 */
public final class MainMenuNavigationEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State<MatchState> flagState;
    public final NavController navigator;
    public final LiveMatchViewModel repository;
    public final State<TabletQuickMatchSession> stateState;

    public MainMenuNavigationEffect(LiveMatchViewModel repository, NavController navigator, State<MatchState> state, State<TabletQuickMatchSession> state2, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.navigator = navigator;
        this.flagState = state;
        this.stateState = state2;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MainMenuNavigationEffect(this.repository, this.navigator, this.flagState, this.stateState, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((MainMenuNavigationEffect) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object completion) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(completion);
        // An unfinished match ends the run with no side effects.
        if (!this.flagState.getValue().isFinished) {
            return Unit.INSTANCE;
        }
        // A finished match inside a QUICK session that reports ready is left as it is, with no
        // reset and no navigation.
        if (this.stateState.getValue().mode == FrameMode.QUICK && this.stateState.getValue().isReady()) {
            return Unit.INSTANCE;
        }
        // The reset runs before navigate, and both happen in the same run only after both guards
        // pass.
        this.repository.resetMatch();
        this.navigator.navigate("main_menu", NavigationConfigurator.Companion.getNavAbout());
        return Unit.INSTANCE;
    }
}
