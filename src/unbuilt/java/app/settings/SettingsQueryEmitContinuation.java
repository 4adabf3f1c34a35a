/*
 * Continuation for a suspended SettingsFlowEmitter.emit: resuming keeps the result, sets label's
 * sign bit and re-enters source.emit with null and this object.
 */
package app.settings;

import u2.e_2;
import w2.c_2;

public final class SettingsQueryEmitContinuation extends c_2 {
    public Object result;
    public int label;
    public final SettingsFlowEmitter source;

    public SettingsQueryEmitContinuation(SettingsFlowEmitter settingsFlowEmitter, e_2 continuation) {
        super(continuation);
        this.source = settingsFlowEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
