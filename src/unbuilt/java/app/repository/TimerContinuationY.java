/*
 * Resume hook for TournamentRepository.saveElapsed: an elapsed count and a second repository
 * reference are kept between suspensions, and invokeSuspend saves the incoming value in
 * resultValue before re-entering saveElapsed with 0L and this continuation.
 */
package app.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimerContinuationY extends ContinuationImpl {
    public long elapsed;
    public int label;
    public final TournamentRepository owner;
    public TournamentRepository owner2;
    public Object resultValue;

    public TimerContinuationY(TournamentRepository tournamentRepository, Continuation continuation) {
        super(continuation);
        this.owner = tournamentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.label |= 0x80000000;
        return this.owner.saveElapsed(0L, this);
    }
}
