/*
 * Continuation for SettingsFlowEmitter.emit. On resume it stores the incoming result, sets the top
 * bit of resultFlags, and calls emit again with a null value and this object.
 */
package app.ui.match;

import coroutines.Continuation;
import internal.ContinuationImpl;
import app.settings.SettingsFlowEmitter;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final SettingsFlowEmitter emitter;

    public EmitContinuation(SettingsFlowEmitter settingsFlowEmitter, Continuation continuation) {
        super(continuation);
        this.emitter = settingsFlowEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the top bit and leaves the lower bits of resultFlags
        // as they were.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
