/*
 * Two static composable lambdas, bracketPreview and bracketPreviewDark, created once at class load
 * with tracking off from bodies in BracketComposableBodies.
 */
package app.ui.match;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class BracketPreviews {
    public static final ComposableLambda bracketPreview = ComposableLambdaKt.composableLambdaInstance(-1181069597, false, BracketComposableBodies.previewBody);
    public static final ComposableLambda bracketPreviewDark = ComposableLambdaKt.composableLambdaInstance(-1653067006, false, BracketComposableBodies.previewDarkBody);
}
