/*
 * Renders the label for one bracket round as bold 22sp text from roundLabelKey, using this item's
 * index and the bracket's rounds, and switches to the highlighted text color while the item is
 * highlighted.
 */
package app.ui.match

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import text.template.AppText

internal class BracketItemContent(
    private val index: Int,
    private val state: BracketData,
    private val highlighted: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        AppText.Text(
            text = roundLabelKey(index, state.rounds),
            color = if (highlighted) AppColors.textHighlighted else AppColors.text,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppComponents.fontFamily,
        )
    }
}
