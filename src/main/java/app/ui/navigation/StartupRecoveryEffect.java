/*
 * Runs once per launch when the app's session store has no saved session JSON and the session is a
 * ready QUICK session with both player ids. It then brings the live match view model in line with
 * those players and navigates to scoreboard. Depending on the current match, it launches a player
 * load in the view model's scope, queues a sync, or does neither. Navigation follows in all three
 * cases.
 */
package app.ui.navigation;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import com.mivivex.snooker.MiviVexApp;
import com.mivivex.snooker.data.model.Player;

import app.sync.FrameMode;
import app.sync.TabletQuickMatchSession;
import androidx.navigation.NavController;
import app.ui.match.LiveMatchViewModel;
import app.ui.match.LoadPlayersCoroutine;
import app.ui.match.MatchState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Opens the scoreboard for a ready quick mode session when no saved session exists, loading or syncing its
 * players first as needed.
 */
public final class StartupRecoveryEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MiviVexApp app;
    public final NavController navigator;
    public final LiveMatchViewModel repository;
    public final State<MatchState> playersState;
    public final State<TabletQuickMatchSession> sessionState;

    public StartupRecoveryEffect(MiviVexApp app, LiveMatchViewModel repository, NavController navigator, State<TabletQuickMatchSession> state, State<MatchState> state2, Continuation continuation) {
        super(2, continuation);
        this.app = app;
        this.repository = repository;
        this.navigator = navigator;
        this.sessionState = state;
        this.playersState = state2;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StartupRecoveryEffect(this.app, this.repository, this.navigator, this.sessionState, this.playersState, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((StartupRecoveryEffect) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object completion) {
        boolean matchActive;
        Long currentPlayer1Id;
        Long currentPlayer2Id;
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(completion);
        String str = this.app.getSessionStore().getSavedSessionJson();
        // Any non-empty saved JSON ends the run; only an empty string lets recovery continue.
        if (str.length() > 0) {
            return Unit.INSTANCE;
        }
        if (this.sessionState.getValue().mode != FrameMode.QUICK) {
            return Unit.INSTANCE;
        }
        Long player1Id = this.sessionState.getValue().player1Id;
        Long player2Id = this.sessionState.getValue().player2Id;
        // The session must be ready and both player ids non-null; each failed check returns the
        // same way.
        if (!this.sessionState.getValue().isReady() || player1Id == null) {
            return Unit.INSTANCE;
        }
        if (player2Id == null) {
            return Unit.INSTANCE;
        }
        // A match counts as active only while it is running and not finished.
        if (this.playersState.getValue().isRunning && !this.playersState.getValue().isFinished) {
            matchActive = true;
        } else {
            matchActive = false;
        }
        Player player1 = this.playersState.getValue().player1;
        if (player1 != null) {
            currentPlayer1Id = new Long(player1.getId());
        } else {
            currentPlayer1Id = null;
        }
        // Starts as true and becomes false at the first mismatch. A missing current player gives a
        // null id, which never equals the non-null expected id. For example, no player1 with an
        // expected id of 12 makes samePlayers false.
        boolean samePlayers = true;
        if (Intrinsics.areEqual(currentPlayer1Id, player1Id)) {
            Player player2 = this.playersState.getValue().player2;
            if (player2 != null) {
                currentPlayer2Id = new Long(player2.getId());
            } else {
                currentPlayer2Id = null;
            }
            if (!Intrinsics.areEqual(currentPlayer2Id, player2Id)) {
                samePlayers = false;
            }
        } else {
            samePlayers = false;
        }
        // An active match with different players launches LoadPlayersCoroutine in viewModelScope,
        // so the load belongs to the view model, not to this effect. An active match with the same
        // players does nothing. An inactive match queues a sync with the two ids, fixed arguments
        // and the session's currentMatchStartedAt.
        if (matchActive && !samePlayers) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this.repository), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadPlayersCoroutine(this.repository, player1Id.longValue(), player2Id.longValue()).invoke(continuation));
        } else if (!matchActive) {
            this.repository.queueSync(player1Id, player2Id, null, null, null, 1, 1, 0, 0, 0, 0, this.sessionState.getValue().currentMatchStartedAt);
        }
        // Reached in every case once the guards pass. Because launch returns at once, navigation
        // can happen before the players finish loading.
        this.navigator.navigate("scoreboard");
        return Unit.INSTANCE;
    }
}
