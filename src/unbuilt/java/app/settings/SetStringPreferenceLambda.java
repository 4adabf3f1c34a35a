package app.settings;

import c3.Function2;
import n0.MutablePreferences;
import q2.UnitValue;
import u2.Continuation;
import w0.ResultKt;
import w2.SuspendLambda;

/**
 * Suspend edit block of arity 2: it receives the mutable preferences and stores the captured value
 * under AppPreferences.stringPreferenceKey.
 */
public final class SetStringPreferenceLambda extends SuspendLambda implements Function2 {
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
        // A fresh instance per call keeps the preferences field from being shared between two
        // edits.
        SetStringPreferenceLambda lambda = (SetStringPreferenceLambda) create((MutablePreferences) preferences, (Continuation) completion);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here before any preference is written.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        mutablePreferences.set(AppPreferences.stringPreferenceKey, value);
        return UnitValue.INSTANCE;
    }
}
