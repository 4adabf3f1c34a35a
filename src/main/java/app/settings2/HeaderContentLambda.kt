package app.settings2

import androidx.compose.runtime.Composable

/**
 * A header slot of the settings screen and the content it draws; SettingsSemanticsLambda's
 * valueExtractor reads [content].
 */
class HeaderContentLambda(val content: @Composable () -> Unit)
