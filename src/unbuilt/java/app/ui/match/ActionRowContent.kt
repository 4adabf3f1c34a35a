package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import com.mivivex.snooker.data.model.RemoteMappingAction
import text.template.Text

/**
 * p1 must be the Composer, and p2 is ignored. The icon is drawn at 28 dp above its label.
 */
class ActionRowContent(
    val action: RemoteMappingAction,
    val label: String,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val content: @Composable () -> Unit = {
            Column(
                modifier = Modifier.padding(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                ScoreboardControlIcon(action, 28.dp)
                Text(
                    text = label,
                    color = AppColors.labelColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppComponents.fontFamily,
                )
            }
        }
        // Runs the composable body with the composer handed in by the caller.
        @Suppress("UNCHECKED_CAST")
        val body = content as (Composer, Int) -> Unit
        body(p1 as Composer, 0)
    }
}
