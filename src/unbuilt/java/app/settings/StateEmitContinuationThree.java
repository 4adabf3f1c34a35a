/*
 * Resumption point for a suspended PreferencesStateEmitter.emit call: invokeSuspend keeps the
 * resumed value in result and hands null plus itself back to emit.
 */
package app.settings;

import u2.Continuation;
import w2.ContinuationBase;

public final class StateEmitContinuationThree extends ContinuationBase {
    public Object result;
    public int label;
    public final PreferencesStateEmitter collector;

    public StateEmitContinuationThree(PreferencesStateEmitter collector, Continuation completion) {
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
