/*
 * Preferences edit that records a string, fixed at construction, as the table size; create hands a
 * fresh copy the mutable preferences and invoke executes that copy on the spot.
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


/**
 * Suspend edit block of arity 2 that stores the captured value under
 * AppPreferences.TABLE_SIZE_KEY in the mutable preferences.
 */
public final class SetThirdStringPreferenceLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Assigned by create only; invokeSuspend calls set on it, so an instance made just by the
     * constructor throws NullPointerException when run.
     */
    public Object preferences;
    public final String value;

    public SetThirdStringPreferenceLambda(String value, Continuation completion) {
        super(2, completion);
        this.value = value;
    }

    @Override
    public final Continuation create(Object preferences, Continuation completion) {
        SetThirdStringPreferenceLambda lambda = new SetThirdStringPreferenceLambda(value, completion);
        lambda.preferences = preferences;
        return lambda;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        // Other argument types fail the casts with ClassCastException; the invokeSuspend result is
        // ignored and Unit returned.
        SetThirdStringPreferenceLambda lambda = (SetThirdStringPreferenceLambda) create((MutablePreferences) preferences, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown first, so no write happens.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        // Any earlier table size is overwritten with the value unchanged.
        mutablePreferences.set(AppPreferences.TABLE_SIZE_KEY, value);
        return Unit.INSTANCE;
    }
}
