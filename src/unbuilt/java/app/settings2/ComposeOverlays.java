/*
 * Creates nine composable lambda wrappers once, when the class is first loaded. Each wraps a
 * content lambda from SettingsTextComposables2, SettingsTextComposables, SnookerComposables or
 * ModeComposables, with its own fixed integer key and the flag false. Because they sit in static
 * final fields, every reader of a field gets the same wrapper object.
 */
package app.settings2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * The class is abstract and holds only static fields, so it is used through those fields rather
 * than through instances.
 */
public abstract class ComposeOverlays {
    public static final ComposableLambda lambda0 = ComposableLambdaKt.composableLambdaInstance(-2036295270, false, SettingsTextComposables2.tabletConnection);
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1680841789, false, SettingsTextComposables2.automaticSizing);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(152143611, false, SnookerComposables.contentLambda);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-109607006, false, SettingsTextComposables2.buttonAssignments);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-873997242, false, SettingsTextComposables2.changesSaved);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-721337411, false, ModeComposables.contentLambda);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(285343836, false, SettingsTextComposables.releaseTitle);
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(1292025083, false, SettingsTextComposables.releaseBody);
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-1578872995, false, SettingsTextComposables.resetTitle);

}
