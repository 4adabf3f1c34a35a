/*
 * Preferences edit that stores a string chosen at construction as the scoreboard display
 * resolution: create pairs a fresh copy with the mutable preferences, and invoke runs that copy at
 * once.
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
 * Suspend edit block of arity 2 that writes the captured value under
 * AppPreferences.SCOREBOARD_DISPLAY_RESOLUTION_KEY in the mutable preferences.
 */
public final class SetSecondStringPreferenceLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only through create; invokeSuspend dereferences it, so an instance not made by create
     * throws NullPointerException when run.
     */
    public Object preferences;
    public final String value;

    public SetSecondStringPreferenceLambda(String value, Continuation completion) {
        super(2, completion);
        this.value = value;
    }

    @Override
    public final Continuation create(Object preferences, Continuation completion) {
        SetSecondStringPreferenceLambda lambda = new SetSecondStringPreferenceLambda(value, completion);
        lambda.preferences = preferences;
        return lambda;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        // Wrong argument types fail the casts with ClassCastException; invokeSuspend's return is
        // dropped and Unit returned.
        SetSecondStringPreferenceLambda lambda = (SetSecondStringPreferenceLambda) create((MutablePreferences) preferences, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before the write, leaving the preferences as they were.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        // Overwrites any earlier value; the string is stored as given, with no check.
        mutablePreferences.set(AppPreferences.SCOREBOARD_DISPLAY_RESOLUTION_KEY, value);
        return Unit.INSTANCE;
    }
}
