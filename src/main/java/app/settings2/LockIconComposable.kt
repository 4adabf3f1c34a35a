/*
 * Draws the outlined Material lock icon at 30 dp, tinted with the shared app icon colour, through
 * the app's own icon wrapper.
 */
package app.settings2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import text.template.AppText

@Composable
fun LockIconComposable() {
    val lock = Icons.Outlined.Lock
    val tint = AppColors.iconTint
    AppText.Icon(lock, null, Modifier.size(30.dp), tint)
}
