/*
 * Holds six static composable lambdas for the bracket screen. Each is created once, when the class
 * loads, from a body kept in another holder class. Each has its own fixed int key and is built
 * with tracking turned off.
 */
package app.ui.match;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class BracketComposables {

    /**
     * These fields are static, so every caller shares one instance of each lambda rather than
     * building a new one.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(2016923631, false, ComposableBodiesShared.bracketBody1);

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(336286976, false, BracketComposableBody.bracketBody2);

    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-412062053, false, ComposableBodiesShared.bracketBody3);

    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(981391552, false, BracketComposableBodies.bracketBody4);

    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1649335913, false, BracketComposableBodies.bracketBody5);

    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-435462584, false, BracketComposableBodies.bracketBody6);
}
