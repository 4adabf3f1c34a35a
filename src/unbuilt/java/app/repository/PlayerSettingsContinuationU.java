/*
 * Resume hook for PlayerRepository.updatePlayer: a language code and a Player are held in fields
 * between suspensions, and invokeSuspend saves the incoming value in resultValue before calling
 * updatePlayer again with a null first argument and this continuation.
 */
package app.repository;

import com.mivivex.snooker.data.model.Player;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlayerSettingsContinuationU extends ContinuationImpl {
    public String languageCode;
    public final PlayerRepository owner;
    public Object result;
    public Object resultValue;
    public s3.a_2 settings;
    public int label;
    public Player player;

    public PlayerSettingsContinuationU(PlayerRepository playerRepository, Continuation continuation) {
        super(continuation);
        this.owner = playerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.label |= 0x80000000;
        return this.owner.updatePlayer(null, this);
    }
}
