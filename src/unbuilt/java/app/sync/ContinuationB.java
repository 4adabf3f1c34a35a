/*
 * Carries the state of a suspended LanPresenceBroadcaster.runResponder call. invokeSuspend stores
 * the resumed value in result, sets label's sign bit and calls runResponder again with this
 * object.
 */
package app.sync;

import u2.e_2;
import w2.c_2;

public final class ContinuationB extends c_2 {
    public Object result;
    public int label;
    public final LanPresenceBroadcaster owner;
    public LanPresenceBroadcaster savedOwner;

    public ContinuationB(LanPresenceBroadcaster broadcaster, e_2 continuation) {
        super(continuation);
        this.owner = broadcaster;
    }

    @Override // w2.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as a resumption before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return LanPresenceBroadcaster.runResponder(this.owner, this);
    }
}
