/*
 * Holds three composable lambda wrappers built once at class load with distinct integer keys.
 * Despite the field names, pairingScreen wraps UnlockTextComposables.unlockTitle, while
 * settingsScreen and menuScreen wrap the unlock and password titles from SettingsTextComposables.
 */
package app.settings2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeScreens {
    public static final ComposableLambda pairingScreen = ComposableLambdaKt.composableLambdaInstance(-1094179341, false, UnlockTextComposables.unlockTitle);
    public static final ComposableLambda settingsScreen = ComposableLambdaKt.composableLambdaInstance(-1521449070, false, SettingsTextComposables.unlockTitle);
    public static final ComposableLambda menuScreen = ComposableLambdaKt.composableLambdaInstance(1407888545, false, SettingsTextComposables.passwordTitle);

}
