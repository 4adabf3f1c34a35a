/*
 * Binds a card's title, optional sub-label, modifier and inner content into a parameterless
 * composable, with kind choosing between a clickable TvCard and a TvIconCard. The untyped body
 * field carries whatever extra value the chosen card needs, so it must match kind or the cast
 * throws ClassCastException during composition.
 */
package app.tvimage

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

private class TvRecomposeAdapter(
    private val kind: Int,
    private val title: String,
    private val subLabel: String?,
    private val modifier: Modifier,
    private val body: Any,
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // body is the card's click action for kinds 0 and 1, its icon otherwise.
        when (kind) {
            0 -> AppComponents.TvCard(
                title = title,
                subLabel = subLabel,
                onClick = body as () -> Unit,
                modifier = modifier,
                content = content,
            )

            // Identical to the kind 0 call, so kind 1 produces the same card.
            1 -> AppComponents.TvCard(
                title = title,
                subLabel = subLabel,
                onClick = body as () -> Unit,
                modifier = modifier,
                content = content,
            )

            else -> AppComponents.TvIconCard(
                title = title,
                subLabel = subLabel,
                modifier = modifier,
                icon = body as ImageVector,
                content = content,
            )
        }
    }
}
