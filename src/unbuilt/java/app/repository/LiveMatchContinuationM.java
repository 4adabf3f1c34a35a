/*
 * Resume hook for LiveMatchSnapshotRepository.saveSnapshot: a LiveMatchSnapshot is held in
 * liveMatch between suspensions, and invokeSuspend records the incoming value in resultValue
 * before calling saveSnapshot again with a null first argument and this continuation.
 */
package app.repository;

import com.mivivex.snooker.data.model.LiveMatchSnapshot;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LiveMatchContinuationM extends ContinuationImpl {
    public LiveMatchSnapshot liveMatch;
    public final LiveMatchSnapshotRepository owner;
    public Object result;
    public Object resultValue;
    public s3.a_2 snapshot;
    public int label;

    public LiveMatchContinuationM(LiveMatchSnapshotRepository liveMatchSnapshotRepository, Continuation continuation) {
        super(continuation);
        this.owner = liveMatchSnapshotRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.label |= 0x80000000;
        return this.owner.saveSnapshot(null, this);
    }
}
