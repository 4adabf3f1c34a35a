/*
 * Resume state for DelayProvider.finish: fourthValue takes the value delivered on resumption, and
 * invokeSuspend re-enters finish with null as its argument and this object as the continuation.
 */
package app.sync;

public final class FinishContinuation extends w2.c_2 {
    public final DelayProvider repository;
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;
    public int label;

    public FinishContinuation(DelayProvider repository, u2.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.fourthValue = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.repository.finish(null, this);
    }
}
