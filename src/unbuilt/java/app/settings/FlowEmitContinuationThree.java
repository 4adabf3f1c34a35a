/*
 * Continuation used while EmitterTarget.emit is suspended: resuming it records the delivered value
 * in result and invokes emit again, handing over null and this same continuation object.
 */
package app.settings;

import app.datastore.EmitterTarget;
import u2.Continuation;
import w2.ContinuationBase;

public final class FlowEmitContinuationThree extends ContinuationBase {
    public Object result;
    public int label;
    public final EmitterTarget collector;

    public FlowEmitContinuationThree(EmitterTarget collector, Continuation completion) {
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
