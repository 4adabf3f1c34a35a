/*
 * A coroutine body that clears the frame named by the game state's frameId from FrameSession with
 * no current-frame check, unlike FinishFrameAction, and then returns Unit.
 */
package app.sync;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReleaseFrameAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TabletQuickMatchSession gameState;
    public final FrameSession frameSession;

    public ReleaseFrameAction(final FrameSession frameSession, final TabletQuickMatchSession gameState, final Continuation continuation) {
        super(2, continuation);
        this.frameSession = frameSession;
        this.gameState = gameState;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new ReleaseFrameAction(this.frameSession, this.gameState, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object continuation) {
        // invoke copies this action onto the given continuation via create and runs the copy at
        // once.
        return ((ReleaseFrameAction)this.create(o, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // On the first run the argument is Unit; a failure result passed in is rethrown here
        // before anything is cleared.
        ResultKt.throwOnFailure(o);
        this.frameSession.clearFrame(this.gameState.frameId);
        return Unit.INSTANCE;
    }
}
