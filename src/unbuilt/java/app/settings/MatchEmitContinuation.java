/*
 * Holds the suspended state for a call to collector's emit. invokeSuspend keeps the resumed value
 * in result, ORs 0x80000000 into state so that a label of 2 becomes 0x80000002, and re-enters emit
 * with itself.
 */
package app.settings;

import app.datastore.EmitterTarget;
import u2.e_2;
import w2.c_2;

public final class MatchEmitContinuation extends c_2 {

    public Object result;
    public final EmitterTarget collector;
    public int state;

    public MatchEmitContinuation(EmitterTarget collector, e_2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // resume flag in the label's sign bit
        this.state |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
