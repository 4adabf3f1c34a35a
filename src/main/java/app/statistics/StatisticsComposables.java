/*
 * Holds three singleton composable lambdas, each built once at class load with a fixed key and
 * tracking off, wrapping two placeholder items and the no-statistics card content.
 */
package app.statistics;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class StatisticsComposables {
    public static final ComposableLambda statisticsContent = ComposableLambdaKt.composableLambdaInstance(311119532, false, StatisticsPlaceholderItem.ITEM_LOADING);
    public static final ComposableLambda statisticsSummary = ComposableLambdaKt.composableLambdaInstance(835755188, false, StatisticsPlaceholderItem.ITEM_EMPTY);
    public static final ComposableLambda emptyStateContent = ComposableLambdaKt.composableLambdaInstance(-237940866, false, NoStatisticsCardContentKt.getNoStatisticsCardContent());
}
