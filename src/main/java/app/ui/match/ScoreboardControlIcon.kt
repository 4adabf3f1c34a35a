/*
 * Draws the icon for a remote mapping action inside a square box of the given size, which is
 * tagged and described for tests and accessibility. Each group of actions takes its own drawing
 * path. Ball actions reuse the scoreboard ball composable. Free ball and five control actions draw
 * on a canvas with remembered draw objects. Hide red lays a canvas over a red ball. All other
 * actions fall back to a material vector icon tinted with color.
 */
package app.ui.match

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import com.mivivex.snooker.data.model.RemoteMappingAction
import text.template.AppText

object ScoreboardControlIcon {
    @Composable
    fun drawControlIcon(
        action: RemoteMappingAction,
        size: Dp = 32.dp,
        color: Color = AppColors.iconColor
    ) {
        // The test tag and the content description both come from action.name, for example
        // "control-icon-RED". Renaming an enum entry changes both.
        Box(
            modifier = Modifier
                .size(size)
                .testTag("control-icon-${action.name}")
                .semantics { contentDescription = action.name },
            contentAlignment = Alignment.Center
        ) {
            when (action) {
                RemoteMappingAction.RED,
                RemoteMappingAction.YELLOW,
                RemoteMappingAction.GREEN,
                RemoteMappingAction.BROWN,
                RemoteMappingAction.BLUE,
                RemoteMappingAction.PINK,
                RemoteMappingAction.BLACK -> {
                    // BallColor.valueOf looks up by the same name, so each of these seven entries
                    // needs a BallColor entry with an identical name, or valueOf throws
                    // IllegalArgumentException.
                    BroadcastScoreboard.scoreBall(BallColor.valueOf(action.name), size = size)
                }

                RemoteMappingAction.FREE_BALL -> {
                    // Because remember is keyed on color, the ring drawer is reused across
                    // recompositions until the color changes.
                    Canvas(
                        modifier = Modifier.fillMaxSize(),
                        onDraw = remember(color) { RingDrawer(color) }
                    )
                    // The "FB" label scales with the box, so a 32 dp icon gets a font size of
                    // about 12.5 sp.
                    AppText.text(
                        "FB",
                        color = color,
                        fontSize = (size.value * 0.39f).sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = ScoreboardTheme.barlowSemiCondensedBold
                    )
                }

                RemoteMappingAction.HIDE_RED -> {
                    BroadcastScoreboard.scoreBall(BallColor.RED, size = size)
                    // This canvas comes after the ball in the box, so its drawing lands on top of
                    // the red ball.
                    Canvas(modifier = Modifier.fillMaxSize(), onDraw = CanvasDrawLambda)
                }

                RemoteMappingAction.UNDO,
                RemoteMappingAction.ERROR,
                RemoteMappingAction.BALL_HISTORY,
                RemoteMappingAction.NEXT_QUEUE,
                RemoteMappingAction.END_GAME -> {
                    // The icon object is rebuilt only when the action or the color changes.
                    Canvas(
                        modifier = Modifier.fillMaxSize(),
                        onDraw = remember(action, color) { RemoteActionIcon(action, color) }
                    )
                }

                else -> {
                    // Any action not listed in this inner when falls back to the Close icon.
                    val imageVector = when (action) {
                        RemoteMappingAction.ADD_QUEUE_PLAYER ->
                            Icons.Default.PersonAdd

                        RemoteMappingAction.NAVIGATE_LEFT ->
                            Icons.Default.ArrowBack

                        RemoteMappingAction.NAVIGATE_RIGHT ->
                            Icons.Default.ArrowForward

                        else ->
                            Icons.Default.Close
                    }

                    // The icon has no content description of its own, while the enclosing box's
                    // semantics carry action.name.
                    AppText.icon(
                        imageVector = imageVector,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        tint = color
                    )
                }
            }
        }
    }
}
