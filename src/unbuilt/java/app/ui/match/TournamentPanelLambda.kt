/*
 * Holds the captured values for one of three composable panels and draws that panel when invoked
 * with a Composer. The panel is either a bracket inside BoxWithConstraints, a tournament bracket
 * card, or a destructive button for deleting a tournament. The three generic fields hold different
 * types for each variant, and the matching branch casts them back, so a field of the wrong type
 * throws ClassCastException. The secondary constructor builds the card variant from typed
 * arguments.
 */
package app.ui.match

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.tvimage.AppComponents
import com.mivivex.snooker.data.model.Tournament
import kotlin.jvm.internal.Lambda

/**
 * Field types by variant: 0 takes a Modifier, a ScoreboardTournamentBracket and a
 * ScoreboardUiState. 1 takes a Modifier, a BracketPalette and a ScoreboardUiState. Any other
 * variant takes a delete callback, a Tournament and a MutableState<Boolean>.
 */
class TournamentPanelLambda(
    @JvmField val modifier: Any,
    @JvmField val scoreState: Any,
    @JvmField val model: Any,
    @JvmField val variant: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Rearranges its typed arguments into the generic fields and always sets variant to 1.
     */
    constructor(
        model: ScoreboardUiState,
        modifier: Modifier,
        scoreState: BracketPalette,
    ) : this(modifier, scoreState, model, 1)

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // Here the palette comes from the LocalBracketPalette composition local, while
                // variant 1 receives it as a constructor argument.
                val palette = LocalBracketPalette.current
                BoxWithConstraints(modifier as Modifier) {
                    BracketBoxContent(
                        colors = palette,
                        bracket = scoreState as ScoreboardTournamentBracket,
                        selection = model as ScoreboardUiState,
                    )
                }
                Unit
            }
            1 -> {
                val model = model as ScoreboardUiState
                // Only the bracket of the active tournament is shown, if one is active
                val bracket = model.tournamentBracket.takeIf { displayedBracket ->
                    model.activeTournamentId?.let { activeTournamentId ->
                        displayedBracket?.id == activeTournamentId
                    } != false
                }
                val palette = scoreState as BracketPalette

                // The card is tagged tournament-bracket and fills the available height, and its
                // border uses the palette outline at 0.61 alpha.
                Card(
                    modifier = (modifier as Modifier)
                        .testTag("tournament-bracket")
                        .fillMaxHeight(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors(containerColor = palette.canvas),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                    border = BorderStroke(1.dp, palette.outline.copy(alpha = 0.61f)),
                ) {
                    TournamentCardContent(
                        colors = palette,
                        bracket = bracket,
                        selection = model,
                    )
                }
                Unit
            }
            else -> {
                // These casts are unchecked for the generic types, so only the raw Function1 and
                // MutableState types are checked at runtime.
                val onDelete = modifier as Function1<Any, Unit>
                val tournament = scoreState as Tournament
                val showDeleteDialog = model as MutableState<Boolean>
                AppComponents.ActionButton(
                    label = "Delete tournament",
                    onClick = remember(onDelete, tournament) {
                        TournamentActionLambda(
                            onDelete,
                            tournament,
                            showDeleteDialog,
                            7
                        )
                    },
                    isDestructive = true,
                )
                Unit
            }
        }
    }
}
