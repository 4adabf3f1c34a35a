/*
 * Resets the remote key mappings in DataStore preferences: within one edit it removes all 18
 * REMOTE_ entries and then hands the same MutablePreferences to
 * RemoteDefaultsMigration.migrateRemoteDefaults. It has the same suspend-lambda shape as the other
 * preference edits here: invoke builds a fresh instance through create holding the preferences,
 * and invokeSuspend runs straight through without suspending. Keyboard entries are not touched.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;


public final class ResetSettingsPreferences extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The MutablePreferences to edit, stored by create and cast back in invokeSuspend.
     */
    public Object preferences;

    /**
     * The int is the lambda's arity; create passes 2.
     */
    public ResetSettingsPreferences(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each edit gets its own instance, so the stored preferences belong to that edit only.
        ResetSettingsPreferences resetSettingsPreferences = new ResetSettingsPreferences(2, continuation);
        resetSettingsPreferences.preferences = obj;
        return resetSettingsPreferences;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetSettingsPreferences resetSettingsPreferences = (ResetSettingsPreferences) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        // Runs the edit synchronously; its own return value is discarded and Unit is the result.
        resetSettingsPreferences.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke passes Unit, which is not a failed Result, so this does not throw on that path.
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        Preferences.Key preferenceKey = AppPreferences.REMOTE_UNDO_KEY;
        // Removing an absent entry changes nothing, so the reset ends in the same state whether or
        // not a remote mapping was stored.
        mutablePreferences.remove(preferenceKey);
        Preferences.Key preferenceKey2 = AppPreferences.REMOTE_END_GAME_KEY;
        mutablePreferences.remove(preferenceKey2);
        Preferences.Key preferenceKey3 = AppPreferences.REMOTE_NEXT_QUEUE_KEY;
        mutablePreferences.remove(preferenceKey3);
        Preferences.Key preferenceKey4 = AppPreferences.REMOTE_ADD_QUEUE_PLAYER_KEY;
        mutablePreferences.remove(preferenceKey4);
        Preferences.Key preferenceKey5 = AppPreferences.REMOTE_NAVIGATE_LEFT_KEY;
        mutablePreferences.remove(preferenceKey5);
        Preferences.Key preferenceKey6 = AppPreferences.REMOTE_NAVIGATE_RIGHT_KEY;
        mutablePreferences.remove(preferenceKey6);
        Preferences.Key preferenceKey7 = AppPreferences.REMOTE_CLOSE_POPUP_KEY;
        mutablePreferences.remove(preferenceKey7);
        Preferences.Key preferenceKey8 = AppPreferences.REMOTE_RED_KEY;
        mutablePreferences.remove(preferenceKey8);
        Preferences.Key preferenceKey9 = AppPreferences.REMOTE_FREE_BALL_KEY;
        mutablePreferences.remove(preferenceKey9);
        Preferences.Key preferenceKey10 = AppPreferences.REMOTE_HIDE_RED_KEY;
        mutablePreferences.remove(preferenceKey10);
        Preferences.Key preferenceKey11 = AppPreferences.REMOTE_BALL_HISTORY_KEY;
        mutablePreferences.remove(preferenceKey11);
        Preferences.Key preferenceKey12 = AppPreferences.REMOTE_YELLOW_KEY;
        mutablePreferences.remove(preferenceKey12);
        Preferences.Key preferenceKey13 = AppPreferences.REMOTE_GREEN_KEY;
        mutablePreferences.remove(preferenceKey13);
        Preferences.Key preferenceKey14 = AppPreferences.REMOTE_BROWN_KEY;
        mutablePreferences.remove(preferenceKey14);
        Preferences.Key preferenceKey15 = AppPreferences.REMOTE_BLUE_KEY;
        mutablePreferences.remove(preferenceKey15);
        Preferences.Key preferenceKey16 = AppPreferences.REMOTE_PINK_KEY;
        mutablePreferences.remove(preferenceKey16);
        Preferences.Key preferenceKey17 = AppPreferences.REMOTE_BLACK_KEY;
        mutablePreferences.remove(preferenceKey17);
        Preferences.Key preferenceKey18 = AppPreferences.REMOTE_ERROR_KEY;
        mutablePreferences.remove(preferenceKey18);
        // Runs after all 18 removals, so it works on preferences holding no remote mappings;
        // moving it before them would let the removals undo anything it writes to those keys.
        RemoteDefaultsMigration.migrateRemoteDefaults(mutablePreferences);
        return Unit.INSTANCE;
    }
}
