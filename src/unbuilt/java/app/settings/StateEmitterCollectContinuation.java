/*
 * Resumes SinkEmitter.emit after suspension. The incoming value lands in result and label is ORed
 * with Integer.MIN_VALUE, so 2 becomes -2147483646. Then emit runs again with null and this
 * continuation.
 */
package app.settings;

import continuation.Continuation;
import suspending.ContinuationBase;

public final class StateEmitterCollectContinuation extends ContinuationBase {
    public final SinkEmitter emitter;
    public Object result;
    public int label;

    public StateEmitterCollectContinuation(SinkEmitter sinkEmitter, Continuation continuation) {
        super(continuation);
        this.emitter = sinkEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        SinkEmitter emitter = this.emitter;
        return emitter.emit(null, this);
    }
}
