package app.settings;

import c3.Function2;
import n0.MutablePreferences;
import q2.UnitValue;
import u2.Continuation;
import w0.ResultKt;
import w2.SuspendLambda;

/**
 * Suspend edit block of arity 2 that writes the captured value under
 * AppPreferences.secondStringPreferenceKey in the mutable preferences.
 */
public final class SetSecondStringPreferenceLambda extends SuspendLambda implements Function2 {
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
        // Each call builds its own instance, so the preferences captured by one edit never leak
        // into another.
        SetSecondStringPreferenceLambda lambda = (SetSecondStringPreferenceLambda) create((MutablePreferences) preferences, (Continuation) completion);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure carried by the resume result is rethrown before anything is written.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        mutablePreferences.set(AppPreferences.secondStringPreferenceKey, value);
        return UnitValue.INSTANCE;
    }
}
