package app.settings;

import c3.Function2;
import n0.MutablePreferences;
import q2.UnitValue;
import u2.Continuation;
import w0.ResultKt;
import w2.SuspendLambda;

/**
 * Suspend edit block of arity 2 that stores the captured value under
 * AppPreferences.thirdStringPreferenceKey in the mutable preferences.
 */
public final class SetThirdStringPreferenceLambda extends SuspendLambda implements Function2 {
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
        // A new instance per call keeps each edit's preferences field separate. The body runs at
        // once, and unit is returned.
        SetThirdStringPreferenceLambda lambda = (SetThirdStringPreferenceLambda) create((MutablePreferences) preferences, (Continuation) completion);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure carried in the resume result is rethrown before the preference is touched.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        mutablePreferences.set(AppPreferences.thirdStringPreferenceKey, value);
        return UnitValue.INSTANCE;
    }
}
