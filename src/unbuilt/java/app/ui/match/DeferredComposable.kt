/*
 * Defers a composable call behind a function object that holds four untyped slots. When it is
 * invoked, those slots are cast to the argument types of the target picked by the kind code. Any
 * kind other than 0 goes to MappingRow, and a slot of the wrong type fails with a cast exception
 * only when the content is composed.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.settings2.MappingRow
import app.settings2.MappingRowInfo

private class DeferredComposable(
    private val kind: Int,
    private val enabled: Boolean,
    private val target: Any,
    private val source: Any,
    private val options: Any,
    private val extra: Any,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // kind selects which of the two deferred composables is rendered
        when (kind) {
            0 -> PlayerListView(
                target = target as ScoreboardBracketMatch,
                source = source as BracketNodeBounds,
                enabled = enabled,
                options = options as ScoreboardUiState,
                extra = extra as Modifier,
            )

            else -> MappingRow(
                target = target as MappingRowInfo,
                enabled = enabled,
                source = source as () -> Unit,
                options = options as () -> Unit,
                extra = extra as () -> Unit,
            )
        }
    }
}
