/*
 * Shows the "Loading tournament…" message in the secondary text colour as a lazy list item,
 * through one shared companion instance.
 */
package ui.tournament

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import text.template.AppText
import app.tvimage.AppColors

class LoadingItemLambda {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        AppText("Loading tournament…", color = AppColors.secondaryText)
    }

    companion object {
        val loadingItemLambda = LoadingItemLambda()
    }
}
