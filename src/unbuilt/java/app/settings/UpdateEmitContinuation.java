/*
 * Stores the result of the resumed step and calls the SettingsFlowEmitter's emit again, passing
 * null and this continuation so that state is kept between calls.
 */
package app.settings;

import app.continuation.ContinuationBase;
import app.coroutines.Completion;

public final class UpdateEmitContinuation extends ContinuationBase {
    public final SettingsFlowEmitter emitter;
    public Object result;
    public int label;

    public UpdateEmitContinuation(SettingsFlowEmitter emitter, Completion completion) {
        super(completion);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the state machine as resumed before re-entering emit.
        this.label |= Integer.MIN_VALUE;
        // Whatever emit returns becomes the result of invokeSuspend without any change.
        return this.emitter.emit(null, this);
    }
}
