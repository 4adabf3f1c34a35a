package app.settings;

import n0.b_2;
import n0.f_2;
import q2.l_2;
import v2.a_2;
import w2.i_2;

/**
 * Removes every remote mapping key, then lets RemoteDefaultsMigration write into the same
 * preferences; keyboard keys stay.
 */
public final class ResetSettingsPreferences extends i_2 implements c3.e_2 {
    public Object preferences;

    public ResetSettingsPreferences(int i, u2.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final u2.e_2 create(Object obj, u2.e_2 continuation) {
        // invoke calls this each time, so each run edits only the preferences passed to that call.
        ResetSettingsPreferences resetSettingsPreferences = new ResetSettingsPreferences(2, continuation);
        resetSettingsPreferences.preferences = obj;
        return resetSettingsPreferences;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetSettingsPreferences resetSettingsPreferences = (ResetSettingsPreferences) create((b_2) obj, (u2.e_2) obj2);
        l_2 unitValue = l_2.a;
        // The body never suspends, so its result is ignored and unit is returned directly.
        resetSettingsPreferences.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        w0.e_2.F(obj);
        b_2 mutablePreferences = (b_2) this.preferences;
        // These 18 removals mirror the remote list in RemoteMappingPreferenceUpdate; keep both in
        // step when adding an action.
        f_2 preferenceKey = PreferenceKeys.remoteUndoKey;
        mutablePreferences.c(preferenceKey);
        f_2 preferenceKey2 = PreferenceKeys.remoteEndGameKey;
        mutablePreferences.c(preferenceKey2);
        f_2 preferenceKey3 = PreferenceKeys.remoteNextQueueKey;
        mutablePreferences.c(preferenceKey3);
        f_2 preferenceKey4 = PreferenceKeys.remoteAddQueuePlayerKey;
        mutablePreferences.c(preferenceKey4);
        f_2 preferenceKey5 = PreferenceKeys.remoteNavigateLeftKey;
        mutablePreferences.c(preferenceKey5);
        f_2 preferenceKey6 = PreferenceKeys.remoteNavigateRightKey;
        mutablePreferences.c(preferenceKey6);
        f_2 preferenceKey7 = PreferenceKeys.remoteClosePopupKey;
        mutablePreferences.c(preferenceKey7);
        f_2 preferenceKey8 = PreferenceKeys.remoteRedKey;
        mutablePreferences.c(preferenceKey8);
        f_2 preferenceKey9 = PreferenceKeys.remoteFreeBallKey;
        mutablePreferences.c(preferenceKey9);
        f_2 preferenceKey10 = PreferenceKeys.remoteHideRedKey;
        mutablePreferences.c(preferenceKey10);
        f_2 preferenceKey11 = PreferenceKeys.remoteBallHistoryKey;
        mutablePreferences.c(preferenceKey11);
        f_2 preferenceKey12 = PreferenceKeys.remoteYellowKey;
        mutablePreferences.c(preferenceKey12);
        f_2 preferenceKey13 = PreferenceKeys.remoteGreenKey;
        mutablePreferences.c(preferenceKey13);
        f_2 preferenceKey14 = PreferenceKeys.remoteBrownKey;
        mutablePreferences.c(preferenceKey14);
        f_2 preferenceKey15 = PreferenceKeys.remoteBlueKey;
        mutablePreferences.c(preferenceKey15);
        f_2 preferenceKey16 = PreferenceKeys.remotePinkKey;
        mutablePreferences.c(preferenceKey16);
        f_2 preferenceKey17 = PreferenceKeys.remoteBlackKey;
        mutablePreferences.c(preferenceKey17);
        f_2 preferenceKey18 = PreferenceKeys.remoteErrorKey;
        mutablePreferences.c(preferenceKey18);
        // Must run after the removals, otherwise anything it writes to these keys would be removed
        // again.
        RemoteDefaultsMigration.migrateRemoteDefaults(mutablePreferences);
        return l_2.a;
    }
}
