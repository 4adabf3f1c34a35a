/*
 * Resume state for TournamentEditor.loadGameState; invokeSuspend saves the resumed value in
 * stateResult and calls loadGameState again with null and false, passing this object and its label
 * back.
 */
package app.sync;

public final class GameStateContinuation extends w2.c_2 {
    public final TournamentEditor gameStateOwner;
    public Object stateResult;
    public int label;

    public GameStateContinuation(TournamentEditor gameStateOwner, u2.e_2 continuation) {
        super(continuation);
        this.gameStateOwner = gameStateOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.stateResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.gameStateOwner.loadGameState(null, false, this);
    }
}
