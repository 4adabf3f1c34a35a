package app.ui.match

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.tvimage.AppColors as Palette
import text.template.AppIcon as TintedIcon

class QueueOptionsLambda(
    val label: String,
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        // The label becomes the icon's content description, e.g. "Main" gives "Queue options for
        // Main", which accessibility services read aloud.
        val content: @Composable () -> Unit = {
            TintedIcon(Icons.Default.MoreVert, "Queue options for " + label, tint = Palette.iconTint)
        }
        // Runs the composable content with the caller's composer and change flags.
        (content as (Composer, Int) -> Unit)(composer, flags)
    }
}
