/*
 * Chooses a route from a session snapshot and navigates to it, calling one of two session
 * callbacks first. Constructor values stay fixed for the run, while the callbacks sit in State
 * holders, so the latest lambda is read at call time. The shared idState remembers the last
 * session id handled. A new non-zero id takes the main_menu path and is stored, so a later run
 * with the same id falls through to route selection instead.
 */
package app.ui.navigation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.sync.FrameMode;
import app.sync.TabletQuickMatchSession;
import androidx.navigation.NavController;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Once enabled, routes to the screen that fits the session: the main menu when a new session id arrives,
 * otherwise the tournament or scoreboard route.
 */
public final class NavigateSessionEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NavController navigator;
    public final State<Function0<Unit>> quickCallback;
    public final State<Function1<Boolean, Unit>> resultCallback;
    /**
     * Zero counts as no id and never triggers the new-session path.
     */
    public final long sessionId;
    public final MutableState<Long> idState;
    public final State<Function1<TabletQuickMatchSession, Unit>> tournamentCallback;
    public final TabletQuickMatchSession session;
    public final boolean enabled;
    public final boolean showScoreboard;

    public NavigateSessionEffect(boolean enabled, long sessionId, TabletQuickMatchSession session, NavController navigator, boolean showScoreboard, MutableState<Long> idState, State<Function1<TabletQuickMatchSession, Unit>> tournamentCallback, State<Function0<Unit>> quickCallback, State<Function1<Boolean, Unit>> state, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.sessionId = sessionId;
        this.session = session;
        this.navigator = navigator;
        this.showScoreboard = showScoreboard;
        this.idState = idState;
        this.tournamentCallback = tournamentCallback;
        this.quickCallback = quickCallback;
        this.resultCallback = state;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        NavigateSessionEffect navigateSessionEffect = new NavigateSessionEffect(this.enabled, this.sessionId, this.session, this.navigator, this.showScoreboard, this.idState, this.tournamentCallback, this.quickCallback, this.resultCallback, completion);
        return navigateSessionEffect;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((NavigateSessionEffect) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object completion) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(completion);
        if (!this.enabled) {
            return Unit.INSTANCE;
        }
        String route = "main_menu";
        // Example: with sessionId 7 and idState 3, this stores 7 and calls the tournament callback
        // if the session is ready, or the quick callback if not. It then reports isReady to the
        // result callback and navigates to main_menu with the getNavExport options.
        if (this.sessionId != 0 && this.sessionId != this.idState.getValue().longValue()) {
            this.idState.setValue(this.sessionId);
            TabletQuickMatchSession session = this.session;
            if (session.isReady()) {
                this.tournamentCallback.getValue().invoke(session);
            } else {
                this.quickCallback.getValue().invoke();
            }
            this.resultCallback.getValue().invoke(session.isReady());
            this.navigator.navigate(route, NavigationConfigurator.Companion.getNavExport());
            return Unit.INSTANCE;
        }
        TabletQuickMatchSession session2 = this.session;
        // For a TOURNAMENT session with a tournament id such as 42, the route is
        // tablet_tournament_scoreboard when the session is ready and bracket/42 when it is not.
        if (session2.mode == FrameMode.TOURNAMENT && session2.tournamentId != null) {
            if (session2.isReady()) {
                route = "tablet_tournament_scoreboard";
            } else {
                route = "bracket/" + session2.tournamentId;
            }
        } else if (this.showScoreboard) {
            // Without a ready session the route stays on the main menu.
            if (session2.isReady()) {
                route = "scoreboard";
            }
        } else {
            // When the session is not a tournament with an id and showScoreboard is false, there
            // is no route, so the run ends without any callback or navigation.
            route = null;
        }
        String it = route;
        if (it == null) {
            return Unit.INSTANCE;
        }
        // Unlike the new-id path, this path does not call the result callback.
        TabletQuickMatchSession session3 = this.session;
        if (session3.isReady()) {
            this.tournamentCallback.getValue().invoke(session3);
        } else {
            this.quickCallback.getValue().invoke();
        }
        // Every route chosen on this path uses the same getNavOptionsLaunchSingleTop options.
        Function1 configurator = NavigationConfigurator.Companion.getNavOptionsLaunchSingleTop();
        this.navigator.navigate(it, configurator);
        return Unit.INSTANCE;
    }
}
