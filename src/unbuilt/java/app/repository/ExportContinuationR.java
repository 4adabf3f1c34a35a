/*
 * Resume hook for PlayerRepository.findActivePlayerByName: invokeSuspend stores the incoming value
 * in result, then re-enters the method with a null first argument and this object as its
 * continuation.
 */
package app.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExportContinuationR extends ContinuationImpl {
    public int label;
    public final PlayerRepository owner;
    public Object result;

    public ExportContinuationR(PlayerRepository playerRepository, Continuation continuation) {
        super(continuation);
        this.owner = playerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.findActivePlayerByName(null, this);
    }
}
