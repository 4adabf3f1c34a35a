/*
 * Resume hook for MatchRepository.saveMatch: a Match and a second MatchRepository reference are
 * kept in fields between suspensions, and invokeSuspend saves the incoming value in resultValue
 * before re-entering saveMatch with a null match and this continuation.
 */
package app.repository;

import com.mivivex.snooker.data.model.Match;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MatchContinuationO extends ContinuationImpl {
    public Match match;
    public final MatchRepository owner;
    public Object resultValue;
    public int label;
    public MatchRepository owner2;

    public MatchContinuationO(MatchRepository matchRepository, Continuation continuation) {
        super(continuation);
        this.owner = matchRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.label |= 0x80000000;
        return this.owner.saveMatch(null, this);
    }
}
