/*
 * Stores a start and end minute for the business day, plus a cutoff, in one DataStore preferences
 * edit. The two minutes are captured at construction, copied with the preferences into a fresh
 * instance by create, and clamped and written by invokeSuspend without suspending.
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


public final class SaveTimeWindowPreferences extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Raw end minute as given; it is clamped only when written.
     */
    public final int $endMinute;
    public final int $startMinute;
    public Object preferences;

    public SaveTimeWindowPreferences(int i, int i2, Continuation continuation) {
        super(2, continuation);
        this.$startMinute = i;
        this.$endMinute = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveTimeWindowPreferences saveTimeWindowPreferences = new SaveTimeWindowPreferences(this.$startMinute, this.$endMinute, continuation);
        saveTimeWindowPreferences.preferences = obj;
        return saveTimeWindowPreferences;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveTimeWindowPreferences saveTimeWindowPreferences = (SaveTimeWindowPreferences) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        saveTimeWindowPreferences.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        Preferences.Key preferenceKey = AppPreferences.IS_LOGGED_IN_KEY;
        Preferences.Key preferenceKey2 = AppPreferences.BUSINESS_DAY_START_MINUTES_KEY;
        int i = this.$startMinute;
        // Minutes are kept within one day (0..1439).
        int intValue = RangesKt.coerceIn(i, 0, 1439);
        Preferences.Key preferenceKey3 = AppPreferences.BUSINESS_DAY_END_MINUTES_KEY;
        // Example: a start of 1500 and an end of -30 are stored as 1439 and 0; a start of 480 is
        // kept as 480 for both the start and the cutoff.
        int intValue2 = RangesKt.coerceIn(this.$endMinute, 0, 1439);
        Preferences.Key preferenceKey4 = AppPreferences.BUSINESS_DAY_CUTOFF_MINUTES_KEY;
        // The cutoff is taken from the start minute, not the end, so it always equals the stored
        // start.
        int intValue3 = RangesKt.coerceIn(i, 0, 1439);
        // All three values are set in this same edit, so they are committed together.
        mutablePreferences.set(preferenceKey2, Integer.valueOf(intValue));
        mutablePreferences.set(preferenceKey3, Integer.valueOf(intValue2));
        mutablePreferences.set(preferenceKey4, Integer.valueOf(intValue3));
        return Unit.INSTANCE;
    }
}
