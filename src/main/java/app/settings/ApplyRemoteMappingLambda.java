/*
 * Preferences edit that binds a key code to one remote-mapping action, or removes that action's
 * binding when the key code is null. The caller supplies the action and code; create copies them
 * into a fresh instance holding the mutable preferences, and invoke runs that instance's
 * invokeSuspend straight away and returns Unit. invokeSuspend first removes the code from every
 * remote and keyboard slot that stores it, then writes or removes the one remote slot the action
 * selects, so a bound code ends up held only by that slot among the listed keys.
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

public final class ApplyRemoteMappingLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled by create; invokeSuspend casts and dereferences it, so an instance built by the
     * constructor alone fails when run.
     */
    public Object preferences;
    /**
     * Null means unbind: the clearing loops are skipped and only the action's own remote slot is
     * removed.
     */
    public final Integer keyCode;
    public final RemoteMappingAction action;

    public ApplyRemoteMappingLambda(RemoteMappingAction action, Integer keyCode, Continuation completion) {
        super(2, completion);
        this.keyCode = keyCode;
        this.action = action;
    }

    @Override
    public final Continuation create(Object preferences, Continuation completion) {
        // A new instance per call, so each edit gets its own preferences reference while sharing
        // the captured action and code.
        ApplyRemoteMappingLambda lambda = new ApplyRemoteMappingLambda(action, keyCode, completion);
        lambda.preferences = preferences;
        return lambda;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        // Casts throw ClassCastException unless the arguments are a MutablePreferences and a
        // Continuation; whatever invokeSuspend returns is dropped and Unit returned.
        ApplyRemoteMappingLambda lambda = (ApplyRemoteMappingLambda) create((MutablePreferences) preferences, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result before anything is written; the Unit that invoke passes is not
        // a failure.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        // All eighteen remote slots; every key the switch below can pick is in this list, so the
        // target slot is cleared too if it already holds the code and is then written again.
        Iterable remoteKeys = CollectionsKt.listOf(new Preferences.Key[]{AppPreferences.REMOTE_UNDO_KEY, AppPreferences.REMOTE_END_GAME_KEY,
                AppPreferences.REMOTE_NEXT_QUEUE_KEY, AppPreferences.REMOTE_ADD_QUEUE_PLAYER_KEY, AppPreferences.REMOTE_NAVIGATE_LEFT_KEY,
                AppPreferences.REMOTE_NAVIGATE_RIGHT_KEY, AppPreferences.REMOTE_CLOSE_POPUP_KEY, AppPreferences.REMOTE_RED_KEY,
                AppPreferences.REMOTE_FREE_BALL_KEY, AppPreferences.REMOTE_HIDE_RED_KEY, AppPreferences.REMOTE_BALL_HISTORY_KEY,
                AppPreferences.REMOTE_YELLOW_KEY, AppPreferences.REMOTE_GREEN_KEY, AppPreferences.REMOTE_BROWN_KEY,
                AppPreferences.REMOTE_BLUE_KEY, AppPreferences.REMOTE_PINK_KEY, AppPreferences.REMOTE_BLACK_KEY,
                AppPreferences.REMOTE_ERROR_KEY});
        // Keyboard slots are only cleared here, never written, so binding a code to a remote
        // action unbinds it from any keyboard action.
        Iterable keyboardKeys = CollectionsKt.listOf(new Preferences.Key[]{AppPreferences.KEYBOARD_UNDO_KEY, AppPreferences.KEYBOARD_END_GAME_KEY,
                AppPreferences.KEYBOARD_NEXT_QUEUE_KEY, AppPreferences.KEYBOARD_ADD_QUEUE_PLAYER_KEY, AppPreferences.KEYBOARD_NAVIGATE_LEFT_KEY,
                AppPreferences.KEYBOARD_NAVIGATE_RIGHT_KEY, AppPreferences.KEYBOARD_CLOSE_POPUP_KEY, AppPreferences.KEYBOARD_RED_KEY,
                AppPreferences.KEYBOARD_FREE_BALL_KEY, AppPreferences.KEYBOARD_HIDE_RED_KEY, AppPreferences.KEYBOARD_BALL_HISTORY_KEY,
                AppPreferences.KEYBOARD_YELLOW_KEY, AppPreferences.KEYBOARD_GREEN_KEY, AppPreferences.KEYBOARD_BROWN_KEY,
                AppPreferences.KEYBOARD_BLUE_KEY, AppPreferences.KEYBOARD_PINK_KEY, AppPreferences.KEYBOARD_BLACK_KEY,
                AppPreferences.KEYBOARD_ERROR_KEY});
        Integer keyCode = this.keyCode;
        // A key code may be bound to one action only: clear it from every other mapping first.
        if (keyCode != null) {
            // areEqual against a non-null code skips unset slots, whose value is null. Example:
            // with 66 stored under REMOTE_RED_KEY and KEYBOARD_UNDO_KEY, binding 66 to BLUE
            // removes both, then the write below sets REMOTE_BLUE_KEY to 66.
            for (Preferences.Key key : (Iterable<Preferences.Key>) remoteKeys) {
                if (Intrinsics.areEqual(mutablePreferences.get(key), keyCode)) {
                    mutablePreferences.remove(key);
                }
            }
            for (Preferences.Key key : (Iterable<Preferences.Key>) keyboardKeys) {
                if (Intrinsics.areEqual(mutablePreferences.get(key), keyCode)) {
                    mutablePreferences.remove(key);
                }
            }
        }
        Preferences.Key key;
        // A null action throws NullPointerException here; default is reached only by a constant
        // with no case.
        switch (action) {
            case UNDO:
                key = AppPreferences.REMOTE_UNDO_KEY;
                break;
            case END_GAME:
                key = AppPreferences.REMOTE_END_GAME_KEY;
                break;
            case NEXT_QUEUE:
                key = AppPreferences.REMOTE_NEXT_QUEUE_KEY;
                break;
            case ADD_QUEUE_PLAYER:
                key = AppPreferences.REMOTE_ADD_QUEUE_PLAYER_KEY;
                break;
            case NAVIGATE_LEFT:
                key = AppPreferences.REMOTE_NAVIGATE_LEFT_KEY;
                break;
            case NAVIGATE_RIGHT:
                key = AppPreferences.REMOTE_NAVIGATE_RIGHT_KEY;
                break;
            case CLOSE_POPUP:
                key = AppPreferences.REMOTE_CLOSE_POPUP_KEY;
                break;
            case RED:
                key = AppPreferences.REMOTE_RED_KEY;
                break;
            case FREE_BALL:
                key = AppPreferences.REMOTE_FREE_BALL_KEY;
                break;
            case HIDE_RED:
                key = AppPreferences.REMOTE_HIDE_RED_KEY;
                break;
            case BALL_HISTORY:
                key = AppPreferences.REMOTE_BALL_HISTORY_KEY;
                break;
            case YELLOW:
                key = AppPreferences.REMOTE_YELLOW_KEY;
                break;
            case GREEN:
                key = AppPreferences.REMOTE_GREEN_KEY;
                break;
            case BROWN:
                key = AppPreferences.REMOTE_BROWN_KEY;
                break;
            case BLUE:
                key = AppPreferences.REMOTE_BLUE_KEY;
                break;
            case PINK:
                key = AppPreferences.REMOTE_PINK_KEY;
                break;
            case BLACK:
                key = AppPreferences.REMOTE_BLACK_KEY;
                break;
            case ERROR:
                key = AppPreferences.REMOTE_ERROR_KEY;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        if (keyCode == null) {
            mutablePreferences.remove(key);
        } else {
            mutablePreferences.set(key, keyCode);
        }
        return Unit.INSTANCE;
    }
}
