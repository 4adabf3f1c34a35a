/*
 * Settings-chain step that takes the current PersistentSettingsState and a raw resolution string
 * and returns a copy with the resolution slot replaced. invoke builds a fresh instance per call,
 * stores both arguments in its fields and runs invokeSuspend straight away, so calls never share
 * those fields.
 */
package app.settings2;

import com.mivivex.snooker.data.model.ScoreboardDisplayResolution;

public final class ScoreboardResolutionUpdater extends w2.i_2 implements c3.f_2 {
    public PersistentSettingsState settingsState;
    public String rawResolution;

    public ScoreboardResolutionUpdater(int arity, u2.e_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        PersistentSettingsState persistentSettingsState = (PersistentSettingsState) object;
        String str = (String) object2;
        u2.e_2 continuation = (u2.e_2) object3;
        // A fresh instance per call keeps the single step object created in SettingsViewModel free
        // of per-call state.
        ScoreboardResolutionUpdater updater = new ScoreboardResolutionUpdater(3, continuation);
        updater.settingsState = persistentSettingsState;
        updater.rawResolution = str;
        return updater.invokeSuspend(q2.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        v2.a_2 coroutineSingletons = v2.a_2.COROUTINE_SUSPENDED;
        w0.e_2.F(object);
        PersistentSettingsState persistentSettingsState = settingsState;
        String str = rawResolution;
        // Only the second argument carries a value. The string goes through
        // ScoreboardDisplayResolution.fromRaw and back out via getRawValue, so what is stored
        // comes from the resolution fromRaw returns, not from the input string directly.
        return PersistentSettingsState.copy(persistentSettingsState, null, ScoreboardDisplayResolution.Companion.fromRaw(str).getRawValue(), null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, -9, 63);
    }
}
