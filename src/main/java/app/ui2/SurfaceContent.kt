/*
 * Fills the screen with a Material surface and places the navigation layer (MainContent kind 0)
 * inside it.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivivex.snooker.MiviVexApp

/** Full-screen surface holding the navigation content. */
@Composable
fun SurfaceContent(app: MiviVexApp) {
    Surface(modifier = Modifier.fillMaxSize()) {
        MainContent(app, 0)
    }
}
