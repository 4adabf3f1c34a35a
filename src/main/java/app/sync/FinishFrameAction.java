/*
 * A coroutine body that commits the frame named by the game state's frameId through FrameSession,
 * but only after isCurrentFrame confirms that id is still current; otherwise it throws
 * IllegalArgumentException and commits nothing. It keeps the session and state it was built with,
 * and create copies both onto each new continuation.
 */
package app.sync;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FinishFrameAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TabletQuickMatchSession gameState;
    public final FrameSession frameSession;

    public FinishFrameAction(final FrameSession frameSession, final TabletQuickMatchSession gameState, final Continuation continuation) {
        super(2, continuation);
        this.frameSession = frameSession;
        this.gameState = gameState;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new FinishFrameAction(this.frameSession, this.gameState, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object continuation) {
        // invoke builds a fresh instance through create and runs it straight away with Unit, so
        // each call starts from the top of invokeSuspend.
        return ((FinishFrameAction)this.create(o, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final String frameId = this.gameState.frameId;
        final FrameSession frameSession = this.frameSession;
        // A frame the scoreboard is already finishing is rejected rather than
        // committed.
        if (!frameSession.isCurrentFrame(frameId)) {
            throw new IllegalArgumentException("The current frame is finishing. Wait for confirmation.".toString());
        }
        frameSession.commitFrame(this.gameState.frameId);
        return Unit.INSTANCE;
    }
}
