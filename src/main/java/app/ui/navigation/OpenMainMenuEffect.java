/*
 * Checks a shared menu flag, the session state and the match state once per launch. When all
 * conditions hold, it resets the view model's match and navigates to main_menu with the
 * getNavSignup options. This class only reads the flag and never writes it, so the flag keeps its
 * value after navigation.
 */
package app.ui.navigation;

import androidx.compose.runtime.MutableState;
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
 * Resets the match and returns to the main menu when the flag is set and a quick mode session that is not
 * ready has a running, unfinished match.
 */
public final class OpenMainMenuEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState<Boolean> menuFlag;
    public final NavController navigator;
    public final LiveMatchViewModel repository;
    public final State<TabletQuickMatchSession> stateA;
    public final State<MatchState> stateB;

    public OpenMainMenuEffect(LiveMatchViewModel repository, NavController navigator, MutableState<Boolean> state, State<TabletQuickMatchSession> state2, State<MatchState> state3, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.navigator = navigator;
        this.menuFlag = state;
        this.stateA = state2;
        this.stateB = state3;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new OpenMainMenuEffect(this.repository, this.navigator, this.menuFlag, this.stateA, this.stateB, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((OpenMainMenuEffect) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object completion) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(completion);
        // With the flag down, the run ends before any other state is read.
        if (!this.menuFlag.getValue().booleanValue()) {
            return Unit.INSTANCE;
        }
        // Proceeds only for a QUICK session that is not ready, with a match that is running and
        // unfinished. A ready QUICK session, a TOURNAMENT session or a finished match each returns
        // early.
        if (this.stateA.getValue().mode != FrameMode.QUICK || this.stateA.getValue().isReady() || !this.stateB.getValue().isRunning || this.stateB.getValue().isFinished) {
            return Unit.INSTANCE;
        }
        // The reset comes before navigation, the same order used when a finished match returns to
        // the menu.
        this.repository.resetMatch();
        this.navigator.navigate("main_menu", NavigationConfigurator.Companion.getNavSignup());
        return Unit.INSTANCE;
    }
}
