/*
 * Holds a suspended PreferencesStateEmitter.emit call's state in result and label; resuming stores
 * the delivered value and re-enters emit with null and itself.
 */
package app.settings;

import u2.Continuation;
import w2.ContinuationBase;

public final class StateEmitContinuationFour extends ContinuationBase {
    public Object result;
    public int label;
    public final PreferencesStateEmitter collector;

    public StateEmitContinuationFour(PreferencesStateEmitter collector, Continuation completion) {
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
