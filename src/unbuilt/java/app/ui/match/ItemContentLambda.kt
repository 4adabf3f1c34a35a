package app.ui.match

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.settings2.PairCodeSection
import app.settings2.SettingsItemText
import app.settings2.SettingsUiState
import app.settings2.TvConnectionInfo
import app.tvimage.AppColors
import app.tvimage.TvWindow
import app.ui.nav.ContentSlotLambda
import ui.players.PlayerIcons
import ui.players.PlayersScreenState

/**
 * Which lambda body runs, and what the three invoke arguments hold, depends on kind. Kind 2
 * expects a Modifier in p1. Every other kind expects a LazyItemScope in p1. For all kinds, p2 must
 * be the Composer.
 */
class ItemContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Takes the same values in reverse order. Call sites that list second first still end up with
     * the same fields.
     */
    constructor(second: Any?, first: Any?, kind: Int) : this(kind, first, second)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as Composer
        // Kind 2 returns early, so renderItem never sees it. Its else branch covers every kind
        // except 0, 1, 2 and 3.
        if (kind == 2) {
            val modifier = p1 as Modifier
            val state = first as PlayersScreenState
            @Suppress("UNCHECKED_CAST")
            val onSearchChange = second as (String) -> Unit
            runContent(composer) {
                OutlinedTextField(
                    value = state.searchQuery,
                    onValueChange = onSearchChange,
                    modifier = modifier.testTag("player-search"),
                    label = PlayerIcons.searchLabel,
                    leadingIcon = PlayerIcons.searchLeadingIcon,
                    trailingIcon = { ContentSlotLambda(4, state, onSearchChange).invoke(currentComposer, 0) },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                )
            }
            return
        }
        // Any kind other than 2 must be given a LazyItemScope here, or the cast throws.
        val scope = p1 as LazyItemScope
        runContent(composer) { renderItem(scope) }
    }

    @Composable
    fun renderItem(scope: LazyItemScope) {
        when (kind) {
            0 -> {
                val time = first as String
                val state = second as MatchState
                Surface(shape = RoundedCornerShape(14.dp), color = AppColors.surfaceColor) { GameTimeContent(time, state) }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val animation = first as Animatable<Float, AnimationVector1D>
                val state = second as MatchState
                // Reading animation.value during composition makes this item recompose on each
                // animation frame.
                ResultAnnouncement(state, animation.value)
            }
            3 -> {
                val info = first as TvConnectionInfo
                val context = second as TvWindow
                Surface(shape = RoundedCornerShape(16.dp), color = AppColors.settingsCardColor) { PairCodeSection(info, context) }
            }
            else -> {
                val label = first as String
                val state = second as SettingsUiState
                // An assignment error takes priority. Only without one does the colour reflect
                // whether an action is being listened for.
                val color = if (state.isAssignmentError) AppColors.errorColor else if (state.listeningAction == null) AppColors.neutralColor else AppColors.listeningColor
                Surface(shape = RoundedCornerShape(10.dp), color = color) { SettingsItemText(label, state) }
            }
        }
    }

    // Runs a composable body with the composer handed in by the caller.
    @Suppress("UNCHECKED_CAST")
    private fun runContent(composer: Composer, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
