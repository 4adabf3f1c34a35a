/*
 * Two static composable lambdas for the tournament screen, built once at class load with tracking
 * off from bodies in ComposableBodiesShared and TournamentComposableBody.
 */
package app.ui.match;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TournamentComposables {

    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-786043224, false, ComposableBodiesShared.tournamentBody1);

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-200582015, false, TournamentComposableBody.tournamentBody2);
}
