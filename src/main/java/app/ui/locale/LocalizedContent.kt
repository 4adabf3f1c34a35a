package app.ui.locale

import android.text.TextUtils
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import java.util.Locale
import text.template.AppText

/** Shows content in the given language (en, fr, ar), laid out right to left for Arabic. */
@Composable
fun LocalizedContent(language: String, content: @Composable () -> Unit) {
    val rtl = TextUtils.getLayoutDirectionFromLocale(Locale(language)) == View.LAYOUT_DIRECTION_RTL
    CompositionLocalProvider(
        AppText.LocalLanguage provides language,
        LocalLayoutDirection provides if (rtl) LayoutDirection.Rtl else LayoutDirection.Ltr,
        content = content,
    )
}
