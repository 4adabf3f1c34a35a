/*
 * Carries a suspended DelayProvider.discover call between runs: repository is the receiver,
 * discoverResult receives the value delivered on resumption, and label marks where to continue.
 * invokeSuspend stores that value and re-enters discover with null and false for its other
 * parameters, passing itself as the continuation.
 */
package app.sync;

public final class DiscoverContinuation extends w2.c_2 {
    public final DelayProvider repository;
    public DelayProvider provider;
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;
    public boolean flag;
    public long firstLong;
    public long secondLong;
    public long thirdLong;
    public long fourthLong;
    public int firstInt;
    public int secondInt;
    public Object discoverResult;
    public int label;

    public DiscoverContinuation(DelayProvider repository, u2.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.discoverResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.repository.discover(null, false, null, this);
    }
}
