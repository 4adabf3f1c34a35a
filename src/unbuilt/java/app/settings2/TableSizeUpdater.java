/*
 * Settings-chain step that receives the current PersistentSettingsState and a raw table size
 * string and returns a copy with the table size replaced. invoke creates a new instance per call,
 * fills its two fields and runs invokeSuspend immediately, so repeated calls on the shared step
 * object never share per-call state.
 */
package app.settings2;

import com.mivivex.snooker.data.model.SnookerTableSize;

public final class TableSizeUpdater extends w2.i_2 implements c3.f_2 {
    public PersistentSettingsState settingsState;
    public String rawSize;

    public TableSizeUpdater(int arity, u2.e_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        PersistentSettingsState persistentSettingsState = (PersistentSettingsState) object;
        String str = (String) object2;
        u2.e_2 continuation = (u2.e_2) object3;
        TableSizeUpdater updater = new TableSizeUpdater(3, continuation);
        updater.settingsState = persistentSettingsState;
        updater.rawSize = str;
        return updater.invokeSuspend(q2.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        v2.a_2 coroutineSingletons = v2.a_2.COROUTINE_SUSPENDED;
        w0.e_2.F(object);
        PersistentSettingsState persistentSettingsState = settingsState;
        String str = rawSize;
        // The table size goes into the first slot after the source state, normalized through
        // SnookerTableSize.fromRaw and getRawValue; every other slot is passed as null.
        return PersistentSettingsState.copy(persistentSettingsState, SnookerTableSize.Companion.fromRaw(str).getRawValue(), null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, -5, 63);
    }
}
