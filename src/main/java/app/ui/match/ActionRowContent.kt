/*
 * Shows one remote-mapping action as a centered column, with the action's control icon above its
 * label in 14 sp semibold text using the app's label color and font. The 12 dp padding surrounds
 * the pair, and the 8 dp spacing separates the icon from the text.
 */
package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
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
 * The icon is drawn at 28 dp above its label.
 */
@Composable
fun ActionRowContent(
    action: RemoteMappingAction,
    label: String,
) {
    Column(
        modifier = Modifier.padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The icon is emitted first, so the Column places it above the label.
        ScoreboardControlIcon.drawControlIcon(action, 28.dp)
        Text(
            text = label,
            color = AppColors.labelColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppComponents.fontFamily,
        )
    }
}
