/*
 * Draws the bold "Live table" heading inside a lazy list item, using the theme's title color and
 * title font at 20 sp.
 */
package app.ui.match

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.tvimage.AppComponents
import app.tvimage.AppColors
import text.template.AppText

@Composable
internal fun LazyItemScope.LiveTableTitle() {
    AppText(
        text = "Live table",
        color = AppColors.titleColor,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AppComponents.titleFontFamily
    )
}
