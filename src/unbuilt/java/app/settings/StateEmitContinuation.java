/*
 * Keeps the value it is resumed with and calls the sink's emit again, passing a null value and
 * itself.
 */
package app.settings;

import u2.e_2;
import w2.c_2;

public final class StateEmitContinuation extends c_2 {
    public Object result;
    public int state;
    public final SinkEmitter collector;

    public StateEmitContinuation(SinkEmitter sinkEmitter, e_2 continuation) {
        super(continuation);
        this.collector = sinkEmitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of state before emit is called again.
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
