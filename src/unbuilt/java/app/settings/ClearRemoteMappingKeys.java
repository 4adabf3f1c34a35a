package app.settings;

import n0.b_2;
import n0.f_2;
import q2.l_2;
import v2.a_2;
import w2.i_2;

/**
 * Removes every keyboard mapping key from the preferences it is given; remote mapping keys are
 * left as they are.
 */
public final class ClearRemoteMappingKeys extends i_2 implements c3.e_2 {
    public Object preferences;

    public ClearRemoteMappingKeys(int i, u2.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final u2.e_2 create(Object obj, u2.e_2 continuation) {
        // invoke calls this each time, so each run edits only the preferences passed to that call.
        ClearRemoteMappingKeys clearRemoteMappingKeys = new ClearRemoteMappingKeys(2, continuation);
        clearRemoteMappingKeys.preferences = obj;
        return clearRemoteMappingKeys;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearRemoteMappingKeys clearRemoteMappingKeys = (ClearRemoteMappingKeys) create((b_2) obj, (u2.e_2) obj2);
        l_2 unitValue = l_2.a;
        // The body never suspends, so its result is ignored and unit is returned directly.
        clearRemoteMappingKeys.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        w0.e_2.F(obj);
        b_2 mutablePreferences = (b_2) this.preferences;
        // These 18 keys must match the keyboard list in RemoteMappingPreferenceUpdate; a key added
        // there and not here survives a clear.
        f_2 preferenceKey = PreferenceKeys.keyboardUndoKey;
        mutablePreferences.c(preferenceKey);
        f_2 preferenceKey2 = PreferenceKeys.keyboardEndGameKey;
        mutablePreferences.c(preferenceKey2);
        f_2 preferenceKey3 = PreferenceKeys.keyboardNextQueueKey;
        mutablePreferences.c(preferenceKey3);
        f_2 preferenceKey4 = PreferenceKeys.keyboardAddQueuePlayerKey;
        mutablePreferences.c(preferenceKey4);
        f_2 preferenceKey5 = PreferenceKeys.keyboardNavigateLeftKey;
        mutablePreferences.c(preferenceKey5);
        f_2 preferenceKey6 = PreferenceKeys.keyboardNavigateRightKey;
        mutablePreferences.c(preferenceKey6);
        f_2 preferenceKey7 = PreferenceKeys.keyboardClosePopupKey;
        mutablePreferences.c(preferenceKey7);
        f_2 preferenceKey8 = PreferenceKeys.keyboardRedKey;
        mutablePreferences.c(preferenceKey8);
        f_2 preferenceKey9 = PreferenceKeys.keyboardFreeBallKey;
        mutablePreferences.c(preferenceKey9);
        f_2 preferenceKey10 = PreferenceKeys.keyboardHideRedKey;
        mutablePreferences.c(preferenceKey10);
        f_2 preferenceKey11 = PreferenceKeys.keyboardBallHistoryKey;
        mutablePreferences.c(preferenceKey11);
        f_2 preferenceKey12 = PreferenceKeys.keyboardYellowKey;
        mutablePreferences.c(preferenceKey12);
        f_2 preferenceKey13 = PreferenceKeys.keyboardGreenKey;
        mutablePreferences.c(preferenceKey13);
        f_2 preferenceKey14 = PreferenceKeys.keyboardBrownKey;
        mutablePreferences.c(preferenceKey14);
        f_2 preferenceKey15 = PreferenceKeys.keyboardBlueKey;
        mutablePreferences.c(preferenceKey15);
        f_2 preferenceKey16 = PreferenceKeys.keyboardPinkKey;
        mutablePreferences.c(preferenceKey16);
        f_2 preferenceKey17 = PreferenceKeys.keyboardBlackKey;
        mutablePreferences.c(preferenceKey17);
        f_2 preferenceKey18 = PreferenceKeys.keyboardErrorKey;
        mutablePreferences.c(preferenceKey18);
        // Only removals are made; nothing is written back in their place.
        return l_2.a;
    }
}
