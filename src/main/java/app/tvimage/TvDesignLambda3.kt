/*
 * Holds a composable that draws the app logo 60 dp tall inside 8 dp of padding.
 */
package app.tvimage

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TvDesignLambda3 {
    val INSTANCE: @Composable () -> Unit = {
        AppLogo(Modifier.padding(8.dp), 60.dp)
    }
}
