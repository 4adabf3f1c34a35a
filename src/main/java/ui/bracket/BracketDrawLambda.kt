/*
 * One callable object does two unrelated jobs, selected by kind. Kind 0 fills an InspectorInfo
 * with the properties of an image content modifier. Any other kind draws tournament bracket
 * connectors on a DrawScope. Its untyped constructor slots are cast on each call to suit the kind,
 * so callers must pass matching types in order.
 */
package ui.bracket

import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.InspectorInfo
import app.ui.match.BracketEdge
import app.ui.match.BracketNodeBounds
import app.ui.match.BracketPalette
import app.ui.match.ScoreboardBracketGeometry
import app.ui.match.ScoreboardBracketMatch
import app.ui.match.ScoreboardTournamentBracket

/**
 * For kind 0 the slots hold painter, alignment, content scale, alpha and colour filter. For
 * drawing they hold geometry, bracket, palette, canvas width and the match map.
 */
private class BracketDrawLambda(
    private val kind: Int,
    private val layout: Any?,
    private val roundState: Any?,
    private val extra: Any?,
    private val width: Float,
    private val scoreOrFilter: Any?,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            val info = value as InspectorInfo
            info.name = "content"
            info.properties["painter"] = layout as Painter
            info.properties["alignment"] = roundState as Alignment
            info.properties["contentScale"] = extra as ContentScale
            info.properties["alpha"] = width
            info.properties["colorFilter"] = scoreOrFilter as ColorFilter?
        } else {
            val scope = value as DrawScope
            val geometry = layout as ScoreboardBracketGeometry
            val edges = geometry.edges
            @Suppress("UNCHECKED_CAST")
            val map = scoreOrFilter as Map<Pair<Int?, Int?>, ScoreboardBracketMatch>
            val palette = extra as BracketPalette
            for (edge in edges as Iterable<BracketEdge>) {
                val source = edge.source
                // A right-side node's line leaves from its left edge and a left-side node's line
                // from its right edge, both at the node's vertical centre.
                val start = Offset(if (source.rightSide) source.x else source.x + source.width, source.centerY())
                val target = edge.target
                // The side of the source node decides which edge of the target is connected.
                val end = Offset(if (source.rightSide) target.x + target.width else target.x, target.centerY())
                // The connector is an elbow: it runs horizontally to the midpoint, vertically to
                // the target's row, then horizontally again. Start x 100 and end x 200 put the
                // vertical segment at x 150.
                val midX = (start.x + end.x) / 2
                val path = Path().apply {
                    moveTo(start.x, start.y)
                    lineTo(midX, start.y)
                    lineTo(midX, end.y)
                    lineTo(end.x, end.y)
                }
                // The match is looked up by the source node's round and position, and a missing
                // entry is drawn as undecided.
                val match = map[Pair(source.round, source.position)]
                // Decided matches get an accent line at 0.72 alpha and 1.8 width. All others get a
                // fainter outline at 0.65 alpha and 1.0 width.
                var color = if (match?.winnerId != null) palette.accent.copy(alpha = 0.72f) else palette.outline.copy(alpha = 0.65f)
                val stroke = Stroke(width = if (match?.winnerId != null) 1.8f else 1.0f)
                scope.drawPath(path = path, color = color, style = stroke)
            }
            // In a single-round bracket, lead-in lines flank the first node. One runs from 6% of
            // the width to 8 px before the node, the other from 8 px after it to 94% of the width.
            // With width 1000 they begin at 60 and end at 940.
            if ((roundState as ScoreboardTournamentBracket).rounds == 1) {
                val node = geometry.nodes.first() as BracketNodeBounds
                var lineColor = palette.outline.copy(alpha = 0.4f)
                scope.drawLine(
                    color = lineColor,
                    start = Offset(0.06f * width, node.centerY()),
                    end = Offset(node.x - 8f, node.centerY()),
                    strokeWidth = 1.5f,
                )
                lineColor = palette.outline.copy(alpha = 0.4f)
                scope.drawLine(
                    color = lineColor,
                    start = Offset(node.x + node.width + 8f, node.centerY()),
                    end = Offset(width * 0.94f, node.centerY()),
                    strokeWidth = 1.5f,
                )
            }
        }
    }
}

/** The connectors of a bracket diagram (kind 1), drawn from the matches keyed by round and position. */
internal fun DrawScope.drawBracketScoreboardConnectors(
    geometry: ScoreboardBracketGeometry,
    bracket: ScoreboardTournamentBracket,
    palette: BracketPalette,
    width: Float,
    byKey: Map<Pair<Int, Int>, ScoreboardBracketMatch>,
) = BracketDrawLambda(1, geometry, bracket, palette, width, byKey)(this)
