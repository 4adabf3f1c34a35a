/*
 * Holds every argument for one broadcastScoreboard call, so the call can be passed around as
 * no-argument composable content. On invoke it forwards twelve of those arguments.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import com.mivivex.snooker.data.model.SnookerTableSize

internal class TableComposableLambda(
    val scoreboard: ScoreboardUiState,
    val name1: String,
    val name2: String,
    val name3: String,
    val name4: String,
    val flag: Boolean,
    val label: String,
    val tableSize: SnookerTableSize,
    val enabled: Boolean,
    val visible: Boolean,
    val callback: AdaptiveScoreboardActions,
    val count: Int,
    // Recomposition flags of the original call
    val changedFlags1: Int,
    val changedFlags2: Int,
    val flags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are passed by position. Because name1 through name4 share one type, swapping
        // any two still compiles but changes what is broadcast.
        broadcastScoreboard(
            scoreboard,
            name1,
            name2,
            name3,
            name4,
            flag,
            label,
            tableSize,
            enabled,
            visible,
            callback,
            count
        )
    }
}
