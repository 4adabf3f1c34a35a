package app.settings;

import n0.f_2;
import q2.l_2;
import v2.a_2;
import w2.i_2;

/**
 * Writes the business day start, end and cutoff minutes, each limited to one day before storing.
 */
public final class SaveTimeWindowPreferences extends i_2 implements c3.e_2 {
    public final int $endMinute;
    public final int $startMinute;
    public Object preferences;

    public SaveTimeWindowPreferences(int i, int i2, u2.e_2 continuation) {
        super(2, continuation);
        this.$startMinute = i;
        this.$endMinute = i2;
    }

    @Override
    public final u2.e_2 create(Object obj, u2.e_2 continuation) {
        // The window bounds travel into the copy, so each run writes the same minutes.
        SaveTimeWindowPreferences saveTimeWindowPreferences = new SaveTimeWindowPreferences(this.$startMinute, this.$endMinute, continuation);
        saveTimeWindowPreferences.preferences = obj;
        return saveTimeWindowPreferences;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveTimeWindowPreferences saveTimeWindowPreferences = (SaveTimeWindowPreferences) create((n0.b_2) obj, (u2.e_2) obj2);
        l_2 unitValue = l_2.a;
        saveTimeWindowPreferences.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        w0.e_2.F(obj);
        n0.b_2 mutablePreferences = (n0.b_2) this.preferences;
        f_2 preferenceKey = PreferenceKeys.isLoggedInKey;
        f_2 preferenceKey2 = PreferenceKeys.businessDayStartMinutesKey;
        int i = this.$startMinute;
        // Minutes are kept within one day (0..1439).
        int intValue = y2.b_2.E(i, 0, 1439);
        f_2 preferenceKey3 = PreferenceKeys.businessDayEndMinutesKey;
        // For example, an end of 1500 is stored as 1439, and -20 is stored as 0.
        int intValue2 = y2.b_2.E(this.$endMinute, 0, 1439);
        f_2 preferenceKey4 = PreferenceKeys.businessDayCutoffMinutesKey;
        int intValue3 = y2.b_2.E(i, 0, 1439);
        // All three values are computed before any write, so the stored minutes are always already
        // clamped.
        mutablePreferences.d(preferenceKey2, new Integer(intValue));
        mutablePreferences.d(preferenceKey3, new Integer(intValue2));
        mutablePreferences.d(preferenceKey4, new Integer(intValue3));
        return l_2.a;
    }
}
