/*
 * Holds the suspended state for SettingsFlowEmitter's emit. invokeSuspend keeps the resumed value
 * in result, ORs 0x80000000 into state so its lower bits survive, and re-enters emit with null and
 * itself.
 */
package app.settings;

import u2.e_2;
import w2.c_2;

public final class MatchFlowEmitContinuation extends c_2 {
    public Object result;
    public final SettingsFlowEmitter flow;
    public int state;

    public MatchFlowEmitContinuation(SettingsFlowEmitter flowEmitter, e_2 continuation) {
        super(continuation);
        flow = flowEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       result = obj;
       // resume flag in the label's sign bit
       state |= 0x80000000;
        return this.flow.emit(null, this);
    }
}
