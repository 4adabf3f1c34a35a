/*
 * Assigns one integer key code to one action, or clears that action's code, as a single DataStore
 * preferences edit. The action and the code are captured in the constructor; invoke makes a fresh
 * instance through create holding the MutablePreferences, and invokeSuspend runs the whole edit
 * without suspending. A non-null code is first taken away from every keyboard and remote entry
 * that holds it, then the action's keyboard entry is written, so afterwards only that entry among
 * the 36 holds the code.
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

import com.mivivex.snooker.data.model.RemoteMappingAction;

import java.util.Iterator;


public final class RemoteMappingPreferenceUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The action whose keyboard preference is written; its ordinal is looked up in
     * RemoteMappingActionMap.
     */
    public final RemoteMappingAction $action;
    /**
     * The key code to assign; null means clear the action's keyboard entry and skip the
     * de-duplication pass.
     */
    public final Integer $keyValue;
    public Object preferences;

    public RemoteMappingPreferenceUpdate(RemoteMappingAction remoteMappingAction, Integer num, Continuation continuation) {
        super(2, continuation);
        this.$keyValue = num;
        this.$action = remoteMappingAction;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured action and code into a new instance that also holds the preferences
        // to edit, so each edit works on its own state.
        RemoteMappingPreferenceUpdate remoteMappingPreferenceUpdate = new RemoteMappingPreferenceUpdate(this.$action, this.$keyValue, continuation);
        remoteMappingPreferenceUpdate.preferences = obj;
        return remoteMappingPreferenceUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RemoteMappingPreferenceUpdate remoteMappingPreferenceUpdate = (RemoteMappingPreferenceUpdate) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        remoteMappingPreferenceUpdate.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Preferences.Key preferenceKey;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // Both lists hold 18 keys in the same action order, but below each entry is only compared
        // on its own, so the order does not matter there.
        Iterable keyboardKeys = CollectionsKt.listOf(new Preferences.Key[]{AppPreferences.KEYBOARD_UNDO_KEY, AppPreferences.KEYBOARD_END_GAME_KEY, AppPreferences.KEYBOARD_NEXT_QUEUE_KEY, AppPreferences.KEYBOARD_ADD_QUEUE_PLAYER_KEY, AppPreferences.KEYBOARD_NAVIGATE_LEFT_KEY, AppPreferences.KEYBOARD_NAVIGATE_RIGHT_KEY, AppPreferences.KEYBOARD_CLOSE_POPUP_KEY, AppPreferences.KEYBOARD_RED_KEY, AppPreferences.KEYBOARD_FREE_BALL_KEY, AppPreferences.KEYBOARD_HIDE_RED_KEY, AppPreferences.KEYBOARD_BALL_HISTORY_KEY, AppPreferences.KEYBOARD_YELLOW_KEY, AppPreferences.KEYBOARD_GREEN_KEY, AppPreferences.KEYBOARD_BROWN_KEY, AppPreferences.KEYBOARD_BLUE_KEY, AppPreferences.KEYBOARD_PINK_KEY, AppPreferences.KEYBOARD_BLACK_KEY, AppPreferences.KEYBOARD_ERROR_KEY});
        Iterable remoteKeys = CollectionsKt.listOf(new Preferences.Key[]{AppPreferences.REMOTE_UNDO_KEY, AppPreferences.REMOTE_END_GAME_KEY, AppPreferences.REMOTE_NEXT_QUEUE_KEY, AppPreferences.REMOTE_ADD_QUEUE_PLAYER_KEY, AppPreferences.REMOTE_NAVIGATE_LEFT_KEY, AppPreferences.REMOTE_NAVIGATE_RIGHT_KEY, AppPreferences.REMOTE_CLOSE_POPUP_KEY, AppPreferences.REMOTE_RED_KEY, AppPreferences.REMOTE_FREE_BALL_KEY, AppPreferences.REMOTE_HIDE_RED_KEY, AppPreferences.REMOTE_BALL_HISTORY_KEY, AppPreferences.REMOTE_YELLOW_KEY, AppPreferences.REMOTE_GREEN_KEY, AppPreferences.REMOTE_BROWN_KEY, AppPreferences.REMOTE_BLUE_KEY, AppPreferences.REMOTE_PINK_KEY, AppPreferences.REMOTE_BLACK_KEY, AppPreferences.REMOTE_ERROR_KEY});
        Integer num = this.$keyValue;
        // The clearing pass must run before the final set: done afterwards, it would find the new
        // entry equal to the code and remove it again.
        if (num != null) {
            // Free the key from every action that already uses it.
            Iterator it = keyboardKeys.iterator();
            while (it.hasNext()) {
                Preferences.Key key = (Preferences.Key) it.next();
                // Absent entries read as null and never equal a non-null code, so only stored
                // matches are removed. Example: code 66 on KEYBOARD_RED_KEY and REMOTE_BLUE_KEY,
                // assigned to UNDO, removes both entries and then stores 66 under
                // KEYBOARD_UNDO_KEY.
                if (Intrinsics.areEqual(mutablePreferences.get(key), num)) {
                    mutablePreferences.remove(key);
                }
            }
            // Remote entries are only cleared here; this edit never writes a remote key.
            Iterator it2 = remoteKeys.iterator();
            while (it2.hasNext()) {
                Preferences.Key key2 = (Preferences.Key) it2.next();
                if (Intrinsics.areEqual(mutablePreferences.get(key2), num)) {
                    mutablePreferences.remove(key2);
                }
            }
        }
        // Maps the action to its keyboard key through case numbers 1 to 18; a table entry of 0
        // reaches default and throws before the chosen key is written, though the removals above
        // have already been applied to this MutablePreferences.
        switch (RemoteMappingActionMap.$SwitchMap$com$mivivex$snooker$data$model$RemoteMappingAction[this.$action.ordinal()]) {
            case 1:
                preferenceKey = AppPreferences.KEYBOARD_UNDO_KEY;
                break;
            case 2:
                preferenceKey = AppPreferences.KEYBOARD_END_GAME_KEY;
                break;
            case 3:
                preferenceKey = AppPreferences.KEYBOARD_NEXT_QUEUE_KEY;
                break;
            case 4:
                preferenceKey = AppPreferences.KEYBOARD_ADD_QUEUE_PLAYER_KEY;
                break;
            case 5:
                preferenceKey = AppPreferences.KEYBOARD_NAVIGATE_LEFT_KEY;
                break;
            case 6:
                preferenceKey = AppPreferences.KEYBOARD_NAVIGATE_RIGHT_KEY;
                break;
            case 7:
                preferenceKey = AppPreferences.KEYBOARD_CLOSE_POPUP_KEY;
                break;
            case 8:
                preferenceKey = AppPreferences.KEYBOARD_RED_KEY;
                break;
            case 9:
                preferenceKey = AppPreferences.KEYBOARD_FREE_BALL_KEY;
                break;
            case 10:
                preferenceKey = AppPreferences.KEYBOARD_HIDE_RED_KEY;
                break;
            case 11:
                preferenceKey = AppPreferences.KEYBOARD_BALL_HISTORY_KEY;
                break;
            case 12:
                preferenceKey = AppPreferences.KEYBOARD_YELLOW_KEY;
                break;
            case 13:
                preferenceKey = AppPreferences.KEYBOARD_GREEN_KEY;
                break;
            case 14:
                preferenceKey = AppPreferences.KEYBOARD_BROWN_KEY;
                break;
            case 15:
                preferenceKey = AppPreferences.KEYBOARD_BLUE_KEY;
                break;
            case 16:
                preferenceKey = AppPreferences.KEYBOARD_PINK_KEY;
                break;
            case 17:
                preferenceKey = AppPreferences.KEYBOARD_BLACK_KEY;
                break;
            case 18:
                preferenceKey = AppPreferences.KEYBOARD_ERROR_KEY;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // A null code only removes this action's keyboard entry; codes held by other actions stay
        // as they are.
        if (num == null) {
            mutablePreferences.remove(preferenceKey);
        } else {
            mutablePreferences.set(preferenceKey, num);
        }
        return Unit.INSTANCE;
    }
}
