/*
 * Resume state for DelayProvider.readState; invokeSuspend keeps the value delivered on resumption
 * in continuationResult and re-enters readState with null, passing this object, with its lock
 * field and label, as the continuation.
 */
package app.sync;

public final class ReadStateContinuation extends w2.c_2 {
    public final DelayProvider repository;
    public Object firstValue;
    public s3.d_2 lock;
    public Object continuationResult;
    public int label;

    public ReadStateContinuation(DelayProvider repository, u2.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.continuationResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.repository.readState(null, this);
    }
}
