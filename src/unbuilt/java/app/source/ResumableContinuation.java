/*
 * Continuation for ThrottledLoader.load holding its saved locals and label; each resume stores the
 * result, sets the sign bit of label and calls load again with this same object.
 */
package app.source;

public final class ResumableContinuation extends w2.c_2 {
    public Object capturedObject;
    public s3.f_2 lock;
    public Object result;
    public final ThrottledLoader loader;
    public int label;

    public ResumableContinuation(ThrottledLoader throttledLoader, u2.e_2 continuation) {
        super(continuation);
        this.loader = throttledLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(this);
    }
}
