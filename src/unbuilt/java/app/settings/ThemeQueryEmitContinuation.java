/*
 * Continuation used when SettingsFlowEmitter.emit suspends: resuming stores the result, sets the
 * sign bit of label and re-enters source.emit with null and this object.
 */
package app.settings;

import u2.e_2;
import w2.c_2;

public final class ThemeQueryEmitContinuation extends c_2 {
    public Object result;
    public int label;
    public final SettingsFlowEmitter source;

    public ThemeQueryEmitContinuation(SettingsFlowEmitter settingsFlowEmitter, e_2 continuation) {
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
