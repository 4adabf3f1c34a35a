/*
 * Removes every keyboard key mapping from the app's DataStore preferences in one edit. It is a
 * suspend lambda over MutablePreferences: the caller invokes it with the mutable preferences and a
 * continuation, invoke builds a fresh copy through create holding those preferences, and
 * invokeSuspend then deletes the 18 KEYBOARD_ entries in turn without suspending. The REMOTE_
 * entries are left as they are.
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


public final class ClearRemoteMappingKeys extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The MutablePreferences being edited, held as Object and set only by create; invokeSuspend
     * casts it back, so it must be set before that call.
     */
    public Object preferences;

    /**
     * The int is the lambda's arity; create always passes 2, for the preferences and the
     * continuation.
     */
    public ClearRemoteMappingKeys(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per call keeps each edit's preferences apart, so one instance can serve
        // several edits without mixing their state.
        ClearRemoteMappingKeys clearRemoteMappingKeys = new ClearRemoteMappingKeys(2, continuation);
        clearRemoteMappingKeys.preferences = obj;
        return clearRemoteMappingKeys;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearRemoteMappingKeys clearRemoteMappingKeys = (ClearRemoteMappingKeys) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        // invokeSuspend never suspends here, so its return value is ignored and Unit is returned
        // as the result of the edit.
        clearRemoteMappingKeys.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if the value passed in is a failed Result; invoke passes Unit, which is
        // never a failure.
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        Preferences.Key preferenceKey = AppPreferences.KEYBOARD_UNDO_KEY;
        // Removing a key that is absent leaves the preferences unchanged, so clearing twice is
        // harmless, and the order of the 18 removals does not change the outcome.
        mutablePreferences.remove(preferenceKey);
        Preferences.Key preferenceKey2 = AppPreferences.KEYBOARD_END_GAME_KEY;
        mutablePreferences.remove(preferenceKey2);
        Preferences.Key preferenceKey3 = AppPreferences.KEYBOARD_NEXT_QUEUE_KEY;
        mutablePreferences.remove(preferenceKey3);
        Preferences.Key preferenceKey4 = AppPreferences.KEYBOARD_ADD_QUEUE_PLAYER_KEY;
        mutablePreferences.remove(preferenceKey4);
        Preferences.Key preferenceKey5 = AppPreferences.KEYBOARD_NAVIGATE_LEFT_KEY;
        mutablePreferences.remove(preferenceKey5);
        Preferences.Key preferenceKey6 = AppPreferences.KEYBOARD_NAVIGATE_RIGHT_KEY;
        mutablePreferences.remove(preferenceKey6);
        Preferences.Key preferenceKey7 = AppPreferences.KEYBOARD_CLOSE_POPUP_KEY;
        mutablePreferences.remove(preferenceKey7);
        Preferences.Key preferenceKey8 = AppPreferences.KEYBOARD_RED_KEY;
        mutablePreferences.remove(preferenceKey8);
        Preferences.Key preferenceKey9 = AppPreferences.KEYBOARD_FREE_BALL_KEY;
        mutablePreferences.remove(preferenceKey9);
        Preferences.Key preferenceKey10 = AppPreferences.KEYBOARD_HIDE_RED_KEY;
        mutablePreferences.remove(preferenceKey10);
        Preferences.Key preferenceKey11 = AppPreferences.KEYBOARD_BALL_HISTORY_KEY;
        mutablePreferences.remove(preferenceKey11);
        Preferences.Key preferenceKey12 = AppPreferences.KEYBOARD_YELLOW_KEY;
        mutablePreferences.remove(preferenceKey12);
        Preferences.Key preferenceKey13 = AppPreferences.KEYBOARD_GREEN_KEY;
        mutablePreferences.remove(preferenceKey13);
        Preferences.Key preferenceKey14 = AppPreferences.KEYBOARD_BROWN_KEY;
        mutablePreferences.remove(preferenceKey14);
        Preferences.Key preferenceKey15 = AppPreferences.KEYBOARD_BLUE_KEY;
        mutablePreferences.remove(preferenceKey15);
        Preferences.Key preferenceKey16 = AppPreferences.KEYBOARD_PINK_KEY;
        mutablePreferences.remove(preferenceKey16);
        Preferences.Key preferenceKey17 = AppPreferences.KEYBOARD_BLACK_KEY;
        mutablePreferences.remove(preferenceKey17);
        Preferences.Key preferenceKey18 = AppPreferences.KEYBOARD_ERROR_KEY;
        mutablePreferences.remove(preferenceKey18);
        return Unit.INSTANCE;
    }
}
