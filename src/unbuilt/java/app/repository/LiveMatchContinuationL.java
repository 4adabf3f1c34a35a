/*
 * Resume hook for LiveMatchSnapshotRepository.clear: invokeSuspend stores the incoming value in
 * resultValue and re-enters clear with this object as its continuation, so clear goes on from the
 * state kept in these fields.
 */
package app.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LiveMatchContinuationL extends ContinuationImpl {
    public s3.d_2 dispatcher;
    public int label;
    public final LiveMatchSnapshotRepository owner;
    public Object result;
    public Object resultValue;

    public LiveMatchContinuationL(LiveMatchSnapshotRepository liveMatchSnapshotRepository, Continuation continuation) {
        super(continuation);
        this.owner = liveMatchSnapshotRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.label |= 0x80000000;
        return this.owner.clear(this);
    }
}
