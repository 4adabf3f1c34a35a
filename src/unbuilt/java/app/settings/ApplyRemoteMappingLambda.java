package app.settings;

import c3.Function2;
import com.mivivex.snooker.data.model.RemoteMappingAction;
import n0.MutablePreferences;
import n0.PreferencesKey;
import q2.UnitValue;
import u2.Continuation;
import w0.ResultKt;
import w2.Intrinsics;
import w2.SuspendLambda;
import y2.CollectionUtils;

/**
 * Suspend edit block that binds keyCode to the remote key of one action. A null keyCode removes
 * that action's remote binding instead.
 */
public final class ApplyRemoteMappingLambda extends SuspendLambda implements Function2 {
    public Object preferences;
    public final Integer keyCode;
    public final RemoteMappingAction action;

    public ApplyRemoteMappingLambda(RemoteMappingAction action, Integer keyCode, Continuation completion) {
        super(2, completion);
        this.keyCode = keyCode;
        this.action = action;
    }

    @Override
    public final Continuation create(Object preferences, Continuation completion) {
        ApplyRemoteMappingLambda lambda = new ApplyRemoteMappingLambda(action, keyCode, completion);
        lambda.preferences = preferences;
        return lambda;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        ApplyRemoteMappingLambda lambda = (ApplyRemoteMappingLambda) create((MutablePreferences) preferences, (Continuation) completion);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        // Both lists name the same 18 actions in the same order as the switch below. A new action
        // must be added to both lists and the switch, or a stale binding of the same code
        // survives.
        Iterable remoteKeys = CollectionUtils.listOf(new PreferencesKey[]{AppPreferences.remoteUndoKey, AppPreferences.remoteEndGameKey,
                AppPreferences.remoteNextQueueKey, AppPreferences.remoteAddQueuePlayerKey, AppPreferences.remoteNavigateLeftKey,
                AppPreferences.remoteNavigateRightKey, AppPreferences.remoteClosePopupKey, AppPreferences.remoteRedKey,
                AppPreferences.remoteFreeBallKey, AppPreferences.remoteHideRedKey, AppPreferences.remoteBallHistoryKey,
                AppPreferences.remoteYellowKey, AppPreferences.remoteGreenKey, AppPreferences.remoteBrownKey,
                AppPreferences.remoteBlueKey, AppPreferences.remotePinkKey, AppPreferences.remoteBlackKey,
                AppPreferences.remoteErrorKey});
        Iterable keyboardKeys = CollectionUtils.listOf(new PreferencesKey[]{AppPreferences.keyboardUndoKey, AppPreferences.keyboardEndGameKey,
                AppPreferences.keyboardNextQueueKey, AppPreferences.keyboardAddQueuePlayerKey, AppPreferences.keyboardNavigateLeftKey,
                AppPreferences.keyboardNavigateRightKey, AppPreferences.keyboardClosePopupKey, AppPreferences.keyboardRedKey,
                AppPreferences.keyboardFreeBallKey, AppPreferences.keyboardHideRedKey, AppPreferences.keyboardBallHistoryKey,
                AppPreferences.keyboardYellowKey, AppPreferences.keyboardGreenKey, AppPreferences.keyboardBrownKey,
                AppPreferences.keyboardBlueKey, AppPreferences.keyboardPinkKey, AppPreferences.keyboardBlackKey,
                AppPreferences.keyboardErrorKey});
        Integer keyCode = this.keyCode;
        // A key code may be bound to one action only: clear it from every other mapping first.
        if (keyCode != null) {
            // Removal walks the fixed key lists rather than the preferences themselves, so entries
            // can be removed during the loop.
            for (PreferencesKey key : (Iterable<PreferencesKey>) remoteKeys) {
                if (Intrinsics.areEqual(mutablePreferences.get(key), keyCode)) {
                    mutablePreferences.remove(key);
                }
            }
            // Keyboard bindings are cleared too. A code moved onto a remote action is freed from
            // any keyboard action, although keyboard keys are never written here.
            for (PreferencesKey key : (Iterable<PreferencesKey>) keyboardKeys) {
                if (Intrinsics.areEqual(mutablePreferences.get(key), keyCode)) {
                    mutablePreferences.remove(key);
                }
            }
        }
        PreferencesKey key;
        // Only remote keys are chosen as targets. If the target already held this code, it was
        // removed above and is set again below.
        switch (action) {
            case UNDO:
                key = AppPreferences.remoteUndoKey;
                break;
            case END_GAME:
                key = AppPreferences.remoteEndGameKey;
                break;
            case NEXT_QUEUE:
                key = AppPreferences.remoteNextQueueKey;
                break;
            case ADD_QUEUE_PLAYER:
                key = AppPreferences.remoteAddQueuePlayerKey;
                break;
            case NAVIGATE_LEFT:
                key = AppPreferences.remoteNavigateLeftKey;
                break;
            case NAVIGATE_RIGHT:
                key = AppPreferences.remoteNavigateRightKey;
                break;
            case CLOSE_POPUP:
                key = AppPreferences.remoteClosePopupKey;
                break;
            case RED:
                key = AppPreferences.remoteRedKey;
                break;
            case FREE_BALL:
                key = AppPreferences.remoteFreeBallKey;
                break;
            case HIDE_RED:
                key = AppPreferences.remoteHideRedKey;
                break;
            case BALL_HISTORY:
                key = AppPreferences.remoteBallHistoryKey;
                break;
            case YELLOW:
                key = AppPreferences.remoteYellowKey;
                break;
            case GREEN:
                key = AppPreferences.remoteGreenKey;
                break;
            case BROWN:
                key = AppPreferences.remoteBrownKey;
                break;
            case BLUE:
                key = AppPreferences.remoteBlueKey;
                break;
            case PINK:
                key = AppPreferences.remotePinkKey;
                break;
            case BLACK:
                key = AppPreferences.remoteBlackKey;
                break;
            case ERROR:
                key = AppPreferences.remoteErrorKey;
                break;
            default:
                throw new androidx.datastore.preferences.protobuf.k1_2(0);
        }
        // When unbinding, nothing else is touched. Other actions keep their codes, and removing an
        // absent key leaves the preferences as they were.
        if (keyCode == null) {
            mutablePreferences.remove(key);
        } else {
            mutablePreferences.set(key, keyCode);
        }
        return UnitValue.INSTANCE;
    }
}
