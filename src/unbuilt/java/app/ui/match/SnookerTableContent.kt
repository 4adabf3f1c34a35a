/*
 * Stacks three full-size layers in a Box: the table image, an empty BoxWithConstraints and a
 * Canvas. Later children draw on top, so drawTable paints its output over the table art.
 */
package app.ui.match

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import com.mivivex.snooker.data.model.SnookerTableSize
import com.snookerpilotscoreboard.R
import app.tvimage.tvImagePainter

@Composable
private fun ColumnScope.SnookerTableContent(
    tableSize: SnookerTableSize,
    tableStyle: SnookerTableState,
    balls: List<*>
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {

        // FillBounds stretches the image to the Box and ignores its aspect ratio, so the art
        // covers the same area as the canvas.
        Image(
            painter = tvImagePainter(R.drawable.snooker_table),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .testTag("tv-table-art"),
            contentScale = ContentScale.FillBounds
        )

        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        }

        Canvas(modifier = Modifier.fillMaxSize()) {
            // The canvas fills the same Box, so drawTable draws within the image's bounds.
            drawTable(
                tableSize = tableSize,
                tableStyle = tableStyle,
                balls = balls
            )
        }
    }
}
