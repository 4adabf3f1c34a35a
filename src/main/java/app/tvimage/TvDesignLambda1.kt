/*
 * Holds a reusable composable that draws the app logo 36 dp tall inside 6 dp of padding.
 */
package app.tvimage

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TvDesignLambda1 {
    val INSTANCE: @Composable () -> Unit = {
        AppLogo(modifier = Modifier.padding(6.dp), size = 36.dp)
    }
}
