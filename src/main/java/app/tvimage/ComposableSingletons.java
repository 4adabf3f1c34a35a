/*
 * Keeps three composable lambdas as static fields, each wrapped once at class load around a
 * singleton body, so every reference shares one instance instead of allocating a new lambda.
 */
package app.tvimage;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1900893103, false, TvDesignLambda1.INSTANCE.getINSTANCE());
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1663001171, false, TvDesignLambda2.INSTANCE.getINSTANCE());
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(476970656, false, TvDesignLambda3.INSTANCE.getINSTANCE());
}
