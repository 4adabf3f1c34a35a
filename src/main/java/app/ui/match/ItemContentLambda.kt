/*
 * Packs several unrelated composable bodies into one callable that takes a single untyped
 * argument, where kind picks the body and decides how first, second and the argument are cast.
 * invoke handles kind 2 itself by building the player search field, and passes every other kind to
 * renderItem. renderItem draws a game-time card, a result announcement, a pairing-code card or a
 * settings row. A kind paired with the wrong types in first, second or the argument throws
 * ClassCastException during composition.
 */
package app.ui.match

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.settings2.PairCodeSection
import app.settings2.SettingsItemText
import app.settings2.SettingsUiState
import app.settings2.TvConnectionInfo
import app.tvimage.AppColors
import app.tvimage.TvWindow
import ui.players.LocaleSelectAction
import ui.players.PlayerIcons
import ui.players.PlayersScreenState

/**
 * Which lambda body runs, and what the invoke argument holds, depends on kind. Kind 2
 * expects a Modifier in p1. Every other kind expects a LazyItemScope in p1.
 */
class ItemContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : @Composable (Any?) -> Unit {
    /**
     * Sets the same fields as the primary constructor but takes the arguments in reverse order.
     */
    constructor(second: Any?, first: Any?, kind: Int) : this(kind, first, second)

    @Composable
    override fun invoke(p1: Any?) {
        // Kind 2 is tested before the LazyItemScope cast, because its argument is a Modifier and
        // that cast would fail.
        if (kind == 2) {
            val modifier = p1 as Modifier
            val state = first as PlayersScreenState
            @Suppress("UNCHECKED_CAST")
            val onSearchChange = second as (String) -> Unit
            runContent {
                // The clear button shows only while the query has non-blank text, and its click
                // action is remembered per onSearchChange so that recomposition reuses one
                // instance.
                OutlinedTextField(
                    value = state.query,
                    onValueChange = onSearchChange,
                    modifier = modifier.testTag("player-search"),
                    label = PlayerIcons.searchLabel,
                    leadingIcon = PlayerIcons.searchLeadingIcon,
                    trailingIcon = { if (!state.query.isBlank()) IconButton(onClick = remember(onSearchChange) { LocaleSelectAction(onSearchChange, 0) }, content = PlayerIcons.iconContent) },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                )
            }
            return
        }
        val scope = p1 as LazyItemScope
        runContent { renderItem(scope) }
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
                // The animation's value is read during composition, so each animation frame
                // recomposes the announcement.
                ResultAnnouncement(state, animation.value)
            }
            3 -> {
                val info = first as TvConnectionInfo
                val context = second as TvWindow
                Surface(shape = RoundedCornerShape(16.dp), color = AppColors.settingsCardColor) { PairCodeSection(info, context)() }
            }
            else -> {
                val label = first as String
                val state = second as SettingsUiState
                // An assignment error takes precedence. Otherwise a null listeningAction gives the
                // neutral color and a non-null one gives the listening color.
                val color = if (state.isAssignmentError) AppColors.errorColor else if (state.listeningAction == null) AppColors.neutralColor else AppColors.listeningColor
                Surface(shape = RoundedCornerShape(10.dp), color = color) { SettingsItemText(label, state)() }
            }
        }
    }

    // Runs a composable body.
    @Composable
    private fun runContent(content: @Composable () -> Unit) {
        content()
    }
}
