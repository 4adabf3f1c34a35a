/*
 * Holds eleven composable lambdas, each created once when the class loads so every caller reuses
 * the same instance. Nine of them wrap a lambda class's INSTANCE singleton. setupScreenLambda and
 * tournamentLambda instead take the setupScreen and tournament fields of ScoreboardScreenLambda.
 */
package app.ui.match;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScoreboardComposables {

    /**
     * All eleven pass false as the second argument, so they differ only in key and body.
     */
    public static final ComposableLambda setupScreenLambda =
            ComposableLambdaKt.composableLambdaInstance(1607149653, false, ScoreboardScreenLambda.setupScreen);

    public static final ComposableLambda matchScreenLambda =
            ComposableLambdaKt.composableLambdaInstance(1740949593, false, MatchScreenLambda.INSTANCE);

    public static final ComposableLambda scoreButtonsLambda =
            ComposableLambdaKt.composableLambdaInstance(890676472, false, ScoreButtonsLambda.INSTANCE);

    public static final ComposableLambda foulDialogLambda =
            ComposableLambdaKt.composableLambdaInstance(1161405708, false, FoulDialogLambda.INSTANCE);

    public static final ComposableLambda freeBallLambda =
            ComposableLambdaKt.composableLambdaInstance(675545850, false, FreeBallLambda.INSTANCE);

    public static final ComposableLambda historyLambda =
            ComposableLambdaKt.composableLambdaInstance(1578466428, false, HistoryLambda.INSTANCE);

    public static final ComposableLambda queueLambda =
            ComposableLambdaKt.composableLambdaInstance(-1690830655, false, QueueLambda.INSTANCE);

    public static final ComposableLambda playerSelectLambda =
            ComposableLambdaKt.composableLambdaInstance(1759075267, false, PlayerSelectLambda.INSTANCE);

    public static final ComposableLambda finishLambda =
            ComposableLambdaKt.composableLambdaInstance(-1632971451, false, FinishLambda.INSTANCE);

    public static final ComposableLambda switchLambda =
            ComposableLambdaKt.composableLambdaInstance(-607301238, false, SwitchLambda.INSTANCE);

    /**
     * Shares its source class with setupScreenLambda; the two differ only in which
     * ScoreboardScreenLambda field they wrap.
     */
    public static final ComposableLambda tournamentLambda =
            ComposableLambdaKt.composableLambdaInstance(1112261989, false, ScoreboardScreenLambda.tournament);
}
