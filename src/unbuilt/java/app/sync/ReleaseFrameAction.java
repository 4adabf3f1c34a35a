package app.sync;

import app.ui.match.ScoreboardFrameHandler;

/**
 * Suspend lambda that clears the session's frame. Unlike FinishFrameAction it does not check that
 * the frame is current first.
 */
public final class ReleaseFrameAction extends w2.i_2 implements c3.e_2 {
    public final TabletQuickMatchSession gameState;
    public final FrameSession frameSession;

    public ReleaseFrameAction(final FrameSession frameSession, final TabletQuickMatchSession gameState, final u2.e_2 continuation) {
        super(2, continuation);
        this.frameSession = frameSession;
        this.gameState = gameState;
    }

    @Override
    public final u2.e_2 create(final Object o, final u2.e_2 continuation) {
        return new ReleaseFrameAction(this.frameSession, this.gameState, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object continuation) {
        // Runs on a fresh copy per invocation, so repeated calls share no run state.
        return ((ReleaseFrameAction)this.create(o, (u2.e_2) continuation)).invokeSuspend(q2.l_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        w0.e_2.F(o);
        ((ScoreboardFrameHandler)this.frameSession).clearFrame(this.gameState.frameId);
        return q2.l_2.a;
    }
}
