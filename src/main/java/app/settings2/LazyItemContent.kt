/*
 * Renders one lazy-list entry picked by an integer kind. Kind 0 draws the TV settings section for
 * a TvWindow inside a rounded surface, and every other kind shows the error text of a
 * StatisticsUiState.
 */
package app.settings2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.statistics.StatisticsUiState
import app.tvimage.AppColors
import app.tvimage.TvWindow
import text.template.AppText

/**
 * The caller must pair kind with a matching data type, because each branch casts data unchecked
 * and a mismatch throws ClassCastException.
 */
internal class LazyItemContent(
    private val kind: Int,
    private val data: Any,
) {
    @Composable
    fun drawItem(scope: LazyItemScope) =
        when (kind) {
            0 -> Surface(
                shape = RoundedCornerShape(14.dp),
                color = AppColors.Surface,
            ) {
                TvSettingsSection(data as TvWindow)
            }

            else -> AppText(text = (data as StatisticsUiState).errorMsg.orEmpty(), color = AppColors.Label)
        }
}
