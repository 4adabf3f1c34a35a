/*
 * Holds one composable lambda wrapping MiscDialogLambda, created once when the class loads so
 * every use shares it.
 */
package app.ui.match;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MiscComposables {

    public static final ComposableLambda dialogLambda =
            ComposableLambdaKt.composableLambdaInstance(464023034, false, MiscDialogLambda.INSTANCE);
}
