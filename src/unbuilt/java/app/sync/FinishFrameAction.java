package app.sync;

import app.ui.match.ScoreboardFrameHandler;

/**
 * Suspend lambda that commits the session's frame, but only while the frame handler still treats
 * that frame as current.
 */
public final class FinishFrameAction extends w2.i_2 implements c3.e_2 {
    public final TabletQuickMatchSession gameState;
    public final FrameSession frameSession;

    public FinishFrameAction(final FrameSession frameSession, final TabletQuickMatchSession gameState, final u2.e_2 continuation) {
        super(2, continuation);
        this.frameSession = frameSession;
        this.gameState = gameState;
    }

    @Override
    public final u2.e_2 create(final Object o, final u2.e_2 continuation) {
        return new FinishFrameAction(this.frameSession, this.gameState, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object continuation) {
        // Each invocation runs on a fresh copy, so invocations share the captured session and
        // handler but no run state.
        return ((FinishFrameAction)this.create(o, (u2.e_2) continuation)).invokeSuspend(q2.l_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        w0.e_2.F(o);
        final String frameId = this.gameState.frameId;
        final FrameSession frameSession = this.frameSession;
        // frameSession must be a ScoreboardFrameHandler; a stale frameId is rejected rather than
        // committed.
        if (!((ScoreboardFrameHandler)frameSession).isCurrentFrame(frameId)) {
            throw new IllegalArgumentException("The current frame is finishing. Wait for confirmation.".toString());
        }
        ((ScoreboardFrameHandler)frameSession).commitFrame(this.gameState.frameId);
        return q2.l_2.a;
    }
}
