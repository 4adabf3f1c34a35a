/*
 * Holds the state of a suspended EmitterTarget.emit call, the resumed value in result plus a
 * label, and when resumed calls emit once more with null and this continuation.
 */
package app.settings;

import app.datastore.EmitterTarget;
import u2.Continuation;
import w2.ContinuationBase;

public final class FlowEmitContinuationOne extends ContinuationBase {
    public Object result;
    public int label;
    public final EmitterTarget collector;

    public FlowEmitContinuationOne(EmitterTarget collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering emit.
        label |= 0x80000000;
        return collector.emit(null, this);
    }
}
