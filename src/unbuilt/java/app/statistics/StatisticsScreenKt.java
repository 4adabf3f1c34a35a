/*
 * Composable entry point for the statistics screen: it wraps a StatisticsListContent for the given
 * state and back action in AppComponents.ScreenContainer inside a restart group, and registers a
 * lambda so the runtime can recompose it later with the same arguments.
 */
package app.statistics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.tvimage.AppComponents;
import app.ui.nav.ChangedFlagsLambda;

import kotlin.jvm.internal.Intrinsics;

public abstract class StatisticsScreenKt {
    public static final void StatisticsScreen(StatisticsUiState uiState, c3.a_2 onNavigateBack, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(uiState, "uiState");
        Intrinsics.checkNotNullParameter(onNavigateBack, "onNavigateBack");
        Composer restartGroup = composer.startRestartGroup(-935697349);
        // Trace events are emitted only while a trace is running, and each start is paired with
        // the end below.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-935697349, changed, -1, "com.mivivex.snooker.ui.statistics.StatisticsScreen (StatisticsScreen.kt:50)");
        }
        AppComponents.ScreenContainer(ComposableLambdaKt.composableLambda(restartGroup, -39402691, true, new StatisticsListContent(uiState, onNavigateBack)), restartGroup, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope endRestartGroup = restartGroup.endRestartGroup();
        // endRestartGroup returns null when nothing in the body can trigger recomposition, and
        // then no restart lambda is registered.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ChangedFlagsLambda(changed, uiState, 7, onNavigateBack));
        }
    }
}
