/*
 * A coroutine body that asks the given InputModeManager to switch to keyboard input mode and then
 * completes. create copies the lambda with a new continuation, and invoke builds such a copy, runs
 * its body straight away and returns Unit. The body never suspends, so the request happens
 * synchronously within invoke.
 */
package app.tvimage;

import androidx.compose.ui.input.InputMode;
import androidx.compose.ui.input.InputModeManager;

import app.continuation.Continuation;
import app.coroutines.CoroutineScope;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.lang.UnitValue;
import app.result.ResultKt;
import app.runtime.SuspendLambda;

public final class KeyboardInputModeEffect extends SuspendLambda implements Function2 {
    public final InputModeManager inputModeManager;

    public KeyboardInputModeEffect(InputModeManager inputModeManager, Continuation continuation) {
        super(2, continuation);
        this.inputModeManager = inputModeManager;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new KeyboardInputModeEffect(this.inputModeManager, continuation);
    }

    @Override // app.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        // Each invocation works on a fresh instance, so the same lambda can be launched repeatedly
        // without sharing state.
        KeyboardInputModeEffect keyboardInputModeEffect = (KeyboardInputModeEffect) create((CoroutineScope) scope, (Continuation) completion);
        UnitValue unitValue = UnitValue.UNIT;
        keyboardInputModeEffect.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        InputModeManager inputModeManager = this.inputModeManager;
        inputModeManager.requestInputMode_iuPiT84(InputMode.Companion.getKeyboard_aOaMEAU());
        return UnitValue.UNIT;
    }
}
