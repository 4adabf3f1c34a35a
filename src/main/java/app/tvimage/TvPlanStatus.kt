/*
 * Fills the screen with a centred status page that has two wordings. When planUpgrade is false it
 * asks for the TV to be paired and activated from a tablet. When planUpgrade is true it shows a
 * plan-upgrade notice. Both variants show the logo, the package name, the pair code and navigation
 * buttons.
 */
package app.tvimage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import text.template.Text

@Composable
internal fun TvPlanStatus(
    pairCode: String,
    packageName: String,
    settings: () -> Unit,
    onGoHome: (() -> Unit)? = null,
    planUpgrade: Boolean = false,
) {
    // Vertical scrolling keeps every item reachable on short screens. spacedBy with
    // CenterVertically spaces the items 20dp apart and centres the group when it fits on screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SnookerTheme.background)
            .verticalScroll(rememberScrollState())
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppLogo(size = 100.dp)
        // planUpgrade sets both this heading and the explanation below it, so the two always
        // match.
        Text(
            text = if (planUpgrade) "Available with Club and above" else "Activate this TV from your tablet",
            color = SnookerTheme.accent,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppComponents.fontFamily,
        )
        Text(text = packageName, color = SnookerTheme.selected, fontSize = 22.sp, fontFamily = AppComponents.fontFamily)
        Text(
            text = if (planUpgrade) {
                "Your saved records are kept. Contact sales.example to upgrade."
            } else {
                "Pair this TV with an activated tablet and select it as an active table in Package settings."
            },
            color = SnookerTheme.textMuted,
            fontSize = 18.sp,
            fontFamily = AppComponents.fontFamily,
        )
        // The pair code is shown after a fixed label, with no checks on its format.
        Text(text = "Pair · $pairCode", color = SnookerTheme.accent, fontSize = 24.sp, fontFamily = AppComponents.fontFamily)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
            // The Home button appears only when the caller supplies onGoHome, and Settings always
            // appears. So the row holds either one button or two.
            onGoHome?.let { AppComponents.button(text = "Home", onClick = it, primary = true) }
            AppComponents.button(text = "Settings", onClick = settings, primary = true)
        }
    }
}
