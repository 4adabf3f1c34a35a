/*
 * Holds a composable that draws a back arrow labelled "Back" and tinted with the app icon colour;
 * it mirrors in right-to-left layouts.
 */
package app.tvimage

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.runtime.Composable
import text.template.AppIcon

object TvDesignLambda2 {
    val INSTANCE: @Composable () -> Unit = {
        AppIcon(Icons.AutoMirrored.Outlined.ArrowBack, "Back", tint = AppColors.IconTint)
    }
}
