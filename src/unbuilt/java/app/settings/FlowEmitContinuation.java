/*
 * Carries the state of a suspended EmitterTarget.emit. On resumption it records the value, ORs
 * Integer.MIN_VALUE into label (leaving 3 as -2147483645), and passes itself back into emit with
 * null.
 */
package app.settings;

import app.datastore.EmitterTarget;
import continuation.Continuation;
import suspending.ContinuationBase;

public final class FlowEmitContinuation extends ContinuationBase {
    public final EmitterTarget flow;
    public Object result;
    public int label;

    public FlowEmitContinuation(EmitterTarget continuationBase, Continuation completion) {
        super(completion);
        this.flow = continuationBase;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        label |= Integer.MIN_VALUE;
        EmitterTarget emitter = flow;
        return emitter.emit(null, this);
    }
}
