/*
 * Continuation for a suspended EmitterTarget.emit: when resumed it keeps the result, sets label's
 * top bit and calls collector.emit once more with null and itself.
 */
package app.settings;

import app.datastore.EmitterTarget;

import u2.e_2;
import w2.c_2;

public final class MatchEmitContinuation2 extends c_2 {
    public Object result;
    public int label;
    public final EmitterTarget collector;

    public MatchEmitContinuation2(EmitterTarget emitterTarget, e_2 continuation) {
        super(continuation);
        this.collector = emitterTarget;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
