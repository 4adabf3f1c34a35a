/*
 * Resume hook for PlayerRepository.upsertMember: a timestamp, a flag, a Player and three untyped
 * slots are held between suspensions, and invokeSuspend saves the incoming value in resultValue
 * before re-entering upsertMember with this continuation.
 */
package app.repository;

import com.mivivex.snooker.data.model.Player;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlayerContinuationT extends ContinuationImpl {
    public long timestamp;
    public boolean flag;
    public final PlayerRepository owner;
    public Object result;
    public Object resultValue;
    public Object stateA;
    public Object stateB;
    public Object stateC;
    public int label;
    public Player player;

    public PlayerContinuationT(PlayerRepository playerRepository, Continuation continuation) {
        super(continuation);
        this.owner = playerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.label |= 0x80000000;
        // The other arguments are filled with null, 0L, null and false; the top bit set on label
        // above marks this call as a resume.
        return this.owner.upsertMember(null, 0L, null, false, this);
    }
}
