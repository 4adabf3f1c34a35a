/*
 * Layers the main screen by kind: the default kind collects the language setting and wraps the
 * themed layer, and kind 1 applies the theme around a full-screen surface, which calls back with
 * kind 0 for the navigation host.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.compose.rememberNavController
import app.ui.locale.LocalizedContent
import app.ui.nav.AppNavHost
import app.ui.screen.ContentHost
import app.tvimage.AppTheme
import app.repository.SettingsRepository
import com.mivivex.snooker.MiviVexApp

/** Main activity content; [kind] picks the layer: 2 language, 1 theme, 0 navigation. */
@Composable
fun MainContent(app: MiviVexApp, kind: Int) {
    when (kind) {
        0 -> {
            val navController = rememberNavController()
            ContentHost {
                AppNavHost(navController, app)
            }
        }
        1 -> AppTheme {
            SurfaceContent(app)
        }
        else -> {
            // Until the setting emits, the language is "en".
            val language = (app.settingsRepository.value as SettingsRepository).languageSetting.collectAsState("en").value
            LocalizedContent(language) {
                MainContent(app, 1)
            }
        }
    }
}
