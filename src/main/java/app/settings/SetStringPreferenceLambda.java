/*
 * Preferences edit that saves a string captured at construction as the language code; create gives
 * a new copy the mutable preferences, and invoke runs it immediately.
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
 * Suspend edit block of arity 2: it receives the mutable preferences and stores the captured value
 * under AppPreferences.LANGUAGE_CODE_KEY.
 */
public final class SetStringPreferenceLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only create assigns this, and invokeSuspend calls set on it, so running an instance from the
     * constructor alone throws NullPointerException.
     */
    public Object preferences;
    public final String value;

    public SetStringPreferenceLambda(String value, Continuation completion) {
        super(2, completion);
        this.value = value;
    }

    @Override
    public final Continuation create(Object preferences, Continuation completion) {
        SetStringPreferenceLambda lambda = new SetStringPreferenceLambda(value, completion);
        lambda.preferences = preferences;
        return lambda;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        // Casts throw ClassCastException for other argument types; the value invokeSuspend returns
        // is discarded in favour of Unit.
        SetStringPreferenceLambda lambda = (SetStringPreferenceLambda) create((MutablePreferences) preferences, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result before writing, so failure changes nothing.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        // Replaces any previous language code with the value exactly as passed.
        mutablePreferences.set(AppPreferences.LANGUAGE_CODE_KEY, value);
        return Unit.INSTANCE;
    }
}
