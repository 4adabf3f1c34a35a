/*
 * Captures the EmitterTarget, the result it was resumed with and the label. invokeSuspend records
 * the result and calls emit again with a null value and this object.
 */
package app.settings;

import app.continuation.ContinuationBase;
import app.coroutines.Completion;
import app.datastore.EmitterTarget;

public final class SharedFlowEmitContinuation extends ContinuationBase {
    public final EmitterTarget emitter;
    public Object result;
    public int label;

    public SharedFlowEmitContinuation(EmitterTarget emitter, Completion completion) {
        super(completion);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the state machine as resumed before re-entering emit.
        this.label |= Integer.MIN_VALUE;
        // The return value of emit is passed straight back to the caller of invokeSuspend without
        // being changed.
        return this.emitter.emit(null, this);
    }
}
