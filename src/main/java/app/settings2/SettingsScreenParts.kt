package app.settings2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LinkOff
import androidx.compose.material.icons.outlined.RestartAlt
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.remember
import app.tvimage.AppColors
import app.tvimage.AppComponents
import app.tvimage.LocalDimens
import app.tvimage.SelectionOption
import app.tvimage.TvWindow
import com.mivivex.snooker.data.model.RemoteMappingAction
import text.template.AppText
import ui.players.DialogActionButton

/** One button per section; choosing one stops listening for a key, then shows that section. */
@Composable
internal fun SettingsSectionMenu(
    dimens: TvWindow,
    onOpenSection: () -> Unit,
    selectedSection: MutableState<SettingsTab>,
    focusRequester: FocusRequester,
) {
    SettingsTab.entries.forEach { tab ->
        val selected = selectedSection.value == tab
        SelectionOption(
            tab.label,
            { onOpenSection(); selectedSection.value = tab },
            (if (selected) Modifier.focusRequester(focusRequester) else Modifier)
                .then(if (dimens.isLargeScreen) Modifier.fillMaxWidth() else Modifier),
            selected = selected,
        )
    }
}

/** The phone layout: the header and the section menu scroll with the section's items. */
internal fun LazyListScope.settingsPhoneItems(
    listContent: LazyListScope.() -> Unit,
    onBack: () -> Unit,
    sectionMenu: @Composable () -> Unit,
) {
    item { SectionHeaderComposable(0, onBack).renderHeaderItem(this) }
    item { FlowRowItemContent(sectionMenu) }
    listContent()
}

// The release dialog: the confirm button releases the club connection and closes the dialog.
@Composable
internal fun ResetConfirmButton(onConfirm: () -> Unit, visible: MutableState<Boolean>) =
    AppComponents.ActionButton("Release connection", { onConfirm(); visible.value = false }, isDestructive = true)

@Composable
internal fun ResetDismissButton(visible: MutableState<Boolean>) =
    AppComponents.ActionButton("Cancel", { visible.value = false })

@Composable
internal fun ResetDialogIcon() = AppText.Icon(Icons.Outlined.LinkOff, null)

@Composable
internal fun ResetDialogTitle() = SettingsTextComposables(2).Content()

@Composable
internal fun ResetDialogText() = SettingsTextComposables(3).Content()

// The reset dialog: the confirm button resets the key set of the input mode shown.
@Composable
internal fun ChangeConfirmButton(
    inputMode: MutableState<InputMode2>,
    visible: MutableState<Boolean>,
    onResetRemote: () -> Unit,
    onResetKeyboard: () -> Unit,
) = AppComponents.ActionButton(
    if (inputMode.value == InputMode2.REMOTE) "Reset remote defaults" else "Reset keyboard defaults",
    {
        if (inputMode.value == InputMode2.REMOTE) onResetRemote() else onResetKeyboard()
        visible.value = false
    },
    icon = Icons.Outlined.RestartAlt,
    isPrimary = true,
)

@Composable
internal fun ChangeDismissButton(visible: MutableState<Boolean>) =
    AppComponents.ActionButton("Cancel", { visible.value = false })

@Composable
internal fun ChangeDialogTitle() = SettingsTextComposables(4).Content()

@Composable
internal fun ChangeDialogText(inputMode: MutableState<InputMode2>) = DialogActionButton(2, inputMode)()

@Composable
internal fun PasswordDismissButton(onDismiss: () -> Unit) = AppComponents.actionButton(label = "Cancel", onClick = onDismiss)

/** The settings password dialog; its field takes the focus. */
@Composable
fun SettingsPasswordDialog(
    password: String,
    onPasswordChange: (String) -> Unit,
    error: String?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    SettingsPasswordDialogBody(onDismiss, onConfirm, password, focusRequester, error, onPasswordChange)()
}

/** The key bound to an action, as a chip. */
@Composable
internal fun KeyChip(label: String, icon: ImageVector? = null) =
    AppComponents.statusBadge(label, AppColors.surfaceHighlight, AppColors.text, icon)

@Composable
internal fun AppActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    icon: ImageVector? = null,
    enabled: Boolean = true,
) = AppComponents.TvButton(text, onClick, modifier, enabled = enabled, selected = selected, icon = icon, dense = true)

@Composable
internal fun ScoringModeButton(label: String, selected: Boolean, onClick: () -> Unit) =
    SelectionOption(label, onClick, selected = selected)

/** The rows of the button-mapping list; a row keeps the key code of the input mode shown. */
object MappingRowContent {
    fun createRow(
        paired: Boolean,
        action: RemoteMappingAction,
        label: String,
        description: String,
        remoteKeyCode: Int?,
        keyboardKeyCode: Int?,
    ): MappingRowInfo = MappingRowInfo(action, label, description, if (paired) remoteKeyCode else keyboardKeyCode)
}

/**
 * One row of the mapping list in the input mode shown: its label, the key it has, and Assign or
 * Cancel and Clear. The row that listens for a key is outlined.
 */
class MappingRowItem(
    private val mappings: List<MappingRowInfo>,
    private val uiState: SettingsUiState,
    private val onBeginAssignment: (InputMode2, RemoteMappingAction) -> Unit,
    private val inputMode: MutableState<InputMode2>,
    private val onClearAssignment: (InputMode2, RemoteMappingAction) -> Unit,
    private val onCancelAssignment: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val mapping = mappings[index]
        val mode = inputMode.value
        val assigning = uiState.listeningAction == mapping.action && uiState.listeningDevice == mode
        Surface(
            modifier = Modifier.fillMaxWidth().testTag("mapping-${mapping.action.name}"),
            shape = RoundedCornerShape(14.dp),
            color = if (assigning) AppColors.accentContainer else AppColors.unselectedContainer,
            border = if (assigning) BorderStroke(2.dp, AppColors.selectedBorder) else null,
        ) {
            MappingRowLayout(
                stacked = !LocalDimens.current.isLargeScreen,
                label = { MappingRowLabel(mapping, assigning) },
                actions = {
                    MappingRowButtons(
                        mapping,
                        assigning,
                        onCancelAssignment,
                        { onBeginAssignment(mode, mapping.action) },
                        { onClearAssignment(mode, mapping.action) },
                    )
                },
            )
        }
    }
}
