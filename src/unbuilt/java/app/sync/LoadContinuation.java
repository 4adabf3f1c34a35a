/*
 * Resume state for DelayProvider.load. The receiver is kept in repository, the value delivered on
 * resumption in continuationResult and the resume point in label. invokeSuspend re-enters load
 * with null, false, null and null for its own parameters and this object as the continuation.
 */
package app.sync;

public final class LoadContinuation extends w2.c_2 {
    public final DelayProvider repository;
    public Object firstValue;
    public Long firstLong;
    public Long secondLong;
    public String text;
    public s3.d_2 lock;
    public boolean flag;
    public Object continuationResult;
    public int label;

    public LoadContinuation(DelayProvider repository, u2.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.continuationResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.repository.load(null, false, null, null, this);
    }
}
