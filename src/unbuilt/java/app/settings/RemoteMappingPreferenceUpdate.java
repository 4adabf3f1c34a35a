package app.settings;

import com.mivivex.snooker.data.model.RemoteMappingAction;

import java.util.Iterator;

import q2.l_2;
import v2.a_2;
import w2.i_2;

/**
 * Assigns keyValue to the keyboard key of action, or removes that mapping when keyValue is null.
 */
public final class RemoteMappingPreferenceUpdate extends i_2 implements c3.e_2 {
    public final RemoteMappingAction $action;
    public final Integer $keyValue;
    public Object preferences;

    public RemoteMappingPreferenceUpdate(RemoteMappingAction remoteMappingAction, Integer num, u2.e_2 continuation) {
        super(2, continuation);
        this.$keyValue = num;
        this.$action = remoteMappingAction;
    }

    @Override
    public final u2.e_2 create(Object obj, u2.e_2 continuation) {
        // The action and key value travel into the copy, so every run applies the same assignment.
        RemoteMappingPreferenceUpdate remoteMappingPreferenceUpdate = new RemoteMappingPreferenceUpdate(this.$action, this.$keyValue, continuation);
        remoteMappingPreferenceUpdate.preferences = obj;
        return remoteMappingPreferenceUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RemoteMappingPreferenceUpdate remoteMappingPreferenceUpdate = (RemoteMappingPreferenceUpdate) create((n0.b_2) obj, (u2.e_2) obj2);
        l_2 unitValue = l_2.a;
        remoteMappingPreferenceUpdate.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        n0.f_2 preferenceKey;
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        w0.e_2.F(obj);
        n0.b_2 mutablePreferences = (n0.b_2) this.preferences;
        // Both lists are scanned so a key value is bound to at most one action across them; e.g.
        // giving 66 to RED while YELLOW holds 66 removes YELLOW's key.
        Iterable keyboardKeys = y2.b_2.x0(new n0.f_2[]{PreferenceKeys.keyboardUndoKey, PreferenceKeys.keyboardEndGameKey, PreferenceKeys.keyboardNextQueueKey, PreferenceKeys.keyboardAddQueuePlayerKey, PreferenceKeys.keyboardNavigateLeftKey, PreferenceKeys.keyboardNavigateRightKey, PreferenceKeys.keyboardClosePopupKey, PreferenceKeys.keyboardRedKey, PreferenceKeys.keyboardFreeBallKey, PreferenceKeys.keyboardHideRedKey, PreferenceKeys.keyboardBallHistoryKey, PreferenceKeys.keyboardYellowKey, PreferenceKeys.keyboardGreenKey, PreferenceKeys.keyboardBrownKey, PreferenceKeys.keyboardBlueKey, PreferenceKeys.keyboardPinkKey, PreferenceKeys.keyboardBlackKey, PreferenceKeys.keyboardErrorKey});
        Iterable remoteKeys = y2.b_2.x0(new n0.f_2[]{PreferenceKeys.remoteUndoKey, PreferenceKeys.remoteEndGameKey, PreferenceKeys.remoteNextQueueKey, PreferenceKeys.remoteAddQueuePlayerKey, PreferenceKeys.remoteNavigateLeftKey, PreferenceKeys.remoteNavigateRightKey, PreferenceKeys.remoteClosePopupKey, PreferenceKeys.remoteRedKey, PreferenceKeys.remoteFreeBallKey, PreferenceKeys.remoteHideRedKey, PreferenceKeys.remoteBallHistoryKey, PreferenceKeys.remoteYellowKey, PreferenceKeys.remoteGreenKey, PreferenceKeys.remoteBrownKey, PreferenceKeys.remoteBlueKey, PreferenceKeys.remotePinkKey, PreferenceKeys.remoteBlackKey, PreferenceKeys.remoteErrorKey});
        Integer num = this.$keyValue;
        // A null keyValue skips the scan, since removing a mapping cannot create a duplicate.
        if (num != null) {
            // Free the key from every action that already uses it.
            Iterator it = keyboardKeys.iterator();
            while (it.hasNext()) {
                n0.f_2 key = (n0.f_2) it.next();
                if (w2.f_2.c(mutablePreferences.a(key), num)) {
                    mutablePreferences.c(key);
                }
            }
            Iterator it2 = remoteKeys.iterator();
            while (it2.hasNext()) {
                n0.f_2 key2 = (n0.f_2) it2.next();
                if (w2.f_2.c(mutablePreferences.a(key2), num)) {
                    mutablePreferences.c(key2);
                }
            }
        }
        // Case numbers come from RemoteMappingActionMap; an ordinal left at 0 there falls to
        // default and throws.
        switch (RemoteMappingActionMap.$SwitchMap$com$mivivex$snooker$data$model$RemoteMappingAction[this.$action.ordinal()]) {
            case 1:
                preferenceKey = PreferenceKeys.keyboardUndoKey;
                break;
            case 2:
                preferenceKey = PreferenceKeys.keyboardEndGameKey;
                break;
            case 3:
                preferenceKey = PreferenceKeys.keyboardNextQueueKey;
                break;
            case 4:
                preferenceKey = PreferenceKeys.keyboardAddQueuePlayerKey;
                break;
            case 5:
                preferenceKey = PreferenceKeys.keyboardNavigateLeftKey;
                break;
            case 6:
                preferenceKey = PreferenceKeys.keyboardNavigateRightKey;
                break;
            case 7:
                preferenceKey = PreferenceKeys.keyboardClosePopupKey;
                break;
            case 8:
                preferenceKey = PreferenceKeys.keyboardRedKey;
                break;
            case 9:
                preferenceKey = PreferenceKeys.keyboardFreeBallKey;
                break;
            case 10:
                preferenceKey = PreferenceKeys.keyboardHideRedKey;
                break;
            case 11:
                preferenceKey = PreferenceKeys.keyboardBallHistoryKey;
                break;
            case 12:
                preferenceKey = PreferenceKeys.keyboardYellowKey;
                break;
            case 13:
                preferenceKey = PreferenceKeys.keyboardGreenKey;
                break;
            case 14:
                preferenceKey = PreferenceKeys.keyboardBrownKey;
                break;
            case 15:
                preferenceKey = PreferenceKeys.keyboardBlueKey;
                break;
            case 16:
                preferenceKey = PreferenceKeys.keyboardPinkKey;
                break;
            case 17:
                preferenceKey = PreferenceKeys.keyboardBlackKey;
                break;
            case 18:
                preferenceKey = PreferenceKeys.keyboardErrorKey;
                break;
            default:
                // Every action resolves to a keyboard key; remote keys are only ever cleared here,
                // never set.
                throw new androidx.datastore.preferences.protobuf.k1_2(0);
        }
        // This write comes after the scan: done first, the scan would find the new value and
        // remove it again.
        if (num == null) {
            mutablePreferences.c(preferenceKey);
        } else {
            // Giving an action the value it already holds leaves one mapping: the scan clears it
            // and this line restores it.
            mutablePreferences.d(preferenceKey, num);
        }
        return l_2.a;
    }
}
