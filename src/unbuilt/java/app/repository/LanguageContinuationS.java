/*
 * Resume hook for PlayerRepository.createPlayer: a language code, a PlayerDao and three untyped
 * state slots are held between suspensions, and invokeSuspend stores the incoming value in
 * resultValue before re-entering createPlayer with this object as continuation.
 */
package app.repository;

import app.settings.PlayerDao;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LanguageContinuationS extends ContinuationImpl {
    public String languageCode;
    public PlayerDao languageSetting;
    public final PlayerRepository owner;
    public Object resultValue;
    public int label;
    public Object stateA;
    public Object stateB;
    public Object stateC;

    public LanguageContinuationS(PlayerRepository playerRepository, Continuation continuation) {
        super(continuation);
        this.owner = playerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.label |= 0x80000000;
        return this.owner.createPlayer(null, this);
    }
}
