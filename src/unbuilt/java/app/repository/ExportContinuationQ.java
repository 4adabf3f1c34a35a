/*
 * Resume hook for PlayerRepository.clearPlayers: invokeSuspend stores the incoming value in
 * resultValue, then calls clearPlayers again with this object as its continuation.
 */
package app.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExportContinuationQ extends ContinuationImpl {
    public s3.d_2 dataSnapshot;
    public int label;
    public final PlayerRepository owner;
    public Object result;
    public Object resultValue;

    public ExportContinuationQ(PlayerRepository playerRepository, Continuation continuation) {
        super(continuation);
        this.owner = playerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Setting the top bit marks the call as a resume, while the lower bits keep the state
        // number.
        this.label |= 0x80000000;
        return this.owner.clearPlayers(this);
    }
}
