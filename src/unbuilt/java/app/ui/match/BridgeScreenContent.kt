/*
 * Holds a fixed label so that a caller can draw this page by calling the instance like a function,
 * which fills the screen and hands the label to the body.
 */
package app.ui.match

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors

/**
 * Full-screen page that shows BridgeScreenBody centred on the app background, with 16 dp padding
 * on every side.
 */
class BridgeScreenContent(
    private val label: String
) {
    @Composable
    operator fun invoke() {
        // The background comes before the padding, so its colour also fills the 16 dp margin;
        // reversing the order would leave that margin uncoloured.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.background)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The label is the value given at construction, passed through unchanged.
            BridgeScreenBody(label = label)
        }
    }
}
