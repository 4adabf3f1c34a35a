/*
 * Draws the pairing card for this TV: the pair code, a status pill, the assigned table name and a
 * shortened device ID. Every value is read from the ConnectionUiState given at construction, and
 * the section never writes to it. TvLayout only changes how large and how widely spaced the pair
 * code is drawn. The code and the pill sit in a wrapping row above a divider, with the table and
 * ID lines below it.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppComponents
import app.tvimage.Border
import app.tvimage.Muted
import app.tvimage.Pitch
import app.tvimage.StatusPill
import app.tvimage.Success
import app.tvimage.SuccessDark
import app.tvimage.TextDark
import app.tvimage.TvWindow as TvLayout
import text.template.AppText
import text.template.localized
import app.settings2.TvConnectionInfo as ConnectionUiState

class PairCodeSection(
    private val uiState: ConnectionUiState,
    private val tvLayout: TvLayout,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        val state = uiState
        val layout = tvLayout
        val pairCode = state.pairCode
        // An empty or whitespace-only code shows a dash placeholder rather than blank text. Any
        // other code is shown exactly as stored, so " " gives the placeholder while "12345" gives
        // "12345".
        val pairCodeDisplay =
            if (pairCode.isBlank()) {
                "— — — — —"
            } else {
                pairCode
            }
        Column(
            modifier = Modifier.fillMaxWidth().padding(26.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // FlowRow lets the status pill wrap under the code when the code and pill are too wide
            // for one line, which matters for the large 56sp style.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(22.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    AppText(
                        text = "Pair code",
                        style = MaterialTheme.typography.titleMedium,
                        color = Muted,
                    )
                    // The test tag lets UI tests find this text node by "settings-pair-code".
                    // Small screens use 40sp with 2sp letter spacing; otherwise the code is drawn
                    // at 56sp with 6sp spacing.
                    AppText(
                        text = pairCodeDisplay,
                        modifier = Modifier.testTag("settings-pair-code"),
                        color = TextDark,
                        style = MaterialTheme.typography.headlineLarge.copy(
                            fontFamily = AppComponents.fontFamily,
                            fontSize = if (layout.isSmallScreen) 40.sp else 56.sp,
                            letterSpacing = if (layout.isSmallScreen) 2.sp else 6.sp,
                        ),
                    )
                }
                // One paired flag picks the label and both colours together: paired gives
                // "Connected" on Success with SuccessDark content, and not paired gives "Ready to
                // pair" on TextDark with Pitch content.
                StatusPill(
                    label = if (state.paired) "Connected" else "Ready to pair",
                    containerColor = if (state.paired) Success else TextDark,
                    contentColor = if (state.paired) SuccessDark else Pitch,
                    icon = Icons.Outlined.Link,
                )
            }
            Divider(color = Border)
            // Only the fallback passes through localized. A non-blank table name is shown as
            // stored, while a blank one shows the localized "No table assigned yet".
            AppText(
                text = state.tableName.ifBlank { localized("No table assigned yet") },
                style = MaterialTheme.typography.titleLarge,
            )
            // take(8) keeps at most the first eight characters, so a longer ID is cut to eight, a
            // shorter one is shown whole, and an empty one leaves just "TV ID: ".
            AppText(
                text = "TV ID: ${state.deviceId.take(8)}",
                style = MaterialTheme.typography.bodyMedium,
                color = Muted,
            )
        }
    }
}
