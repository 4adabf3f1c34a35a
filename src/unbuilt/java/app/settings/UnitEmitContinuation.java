/*
 * Continuation used when EmitterTarget.emit suspends: on resume it keeps the result, sets the top
 * bit of label and calls collector.emit again with null and itself.
 */
package app.settings;

import app.datastore.EmitterTarget;

import u2.e_2;
import w2.c_2;

public final class UnitEmitContinuation extends c_2 {
    public Object result;
    public int label;
    public final EmitterTarget collector;

    public UnitEmitContinuation(EmitterTarget emitterTarget, e_2 continuation) {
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
