/*
 * Continuation object for PreferencesStateEmitter.emit; each resumption records the value in
 * result, then invokes emit passing null and this same continuation.
 */
package app.settings;

import u2.Continuation;
import w2.ContinuationBase;

public final class StateEmitContinuationOne extends ContinuationBase {
    public Object result;
    public int label;
    public final PreferencesStateEmitter collector;

    public StateEmitContinuationOne(PreferencesStateEmitter collector, Continuation completion) {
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
