/*
 * Lays out the TV settings screen: a section menu, a lazy list of settings items, and reset and
 * change confirmation dialogs. The caller owns the selection, edit, expansion and dialog flags as
 * MutableState, and this code both reads and writes them. dimens.isLargeScreen picks a two-column
 * layout with the menu beside the list, or one list that also holds the back action and menu. Key
 * events pass through onKeyEvent before the screen's children see them. Focus is requested once,
 * on first composition.
 */
package app.settings2

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.LocalDimens
import app.tvimage.AppComponents.ScreenHeader
import text.template.AppText
import app.settings.ScoringMode as EditState
import app.settings2.InputMode2 as SettingsItem
import app.settings2.SettingsTab as SettingsSection
import com.mivivex.snooker.data.model.RemoteMappingAction

/**
 * The shared MutableStates are read when composing and written by the dialogs, so the caller sees
 * each change. Changes to selectedSection, selectedItem or editState move the list back to its
 * top.
 */
class TvSettingsContentBody(
    private val selectedSection: MutableState<SettingsSection>,
    private val connectionInfo: TvConnectionInfo,
    private val uiState: SettingsUiState,
    private val onUpdate: (String) -> Unit,
    private val onOpenSection: () -> Unit,
    private val selectedItem: MutableState<SettingsItem>,
    private val editState: MutableState<EditState>,
    private val onItemChange: (SettingsItem, RemoteMappingAction) -> Unit,
    private val onItemAction: (SettingsItem, RemoteMappingAction) -> Unit,
    private val listExpanded: MutableState<Boolean>,
    private val onKeyEvent: (Key, KeyEventType) -> Boolean,
    private val onBack: () -> Unit,
    private val focusRequester: FocusRequester,
    private val showResetDialog: MutableState<Boolean>,
    private val showChangeDialog: MutableState<Boolean>,
    private val onConfirmReset: () -> Unit,
    private val onConfirmChange: () -> Unit,
    private val onCancelChange: () -> Unit,
    private val backup: List<(Uri) -> Unit>,
) {

    @Composable
    operator fun invoke() {
        val dimens = LocalDimens.current
        // Built once and used in both layouts. It gets the same focusRequester that the effect
        // below focuses when the screen opens.
        val sectionMenu: @Composable () -> Unit = {
            SettingsSectionMenu(dimens, onOpenSection, selectedSection, focusRequester)
        }
        // A LazyListScope extension, so the same items can fill either LazyColumn. The builder
        // gets both dialog flags, so items can open the dialogs drawn below.
        val listContent: LazyListScope.() -> Unit = {
            SettingsLazyListBuilder(
                connectionInfo,
                uiState,
                selectedSection,
                dimens,
                showResetDialog,
                onUpdate,
                onOpenSection,
                selectedItem,
                editState,
                onItemChange,
                onItemAction,
                listExpanded,
                showChangeDialog,
                backup,
            ).invoke(this)
        }
        // A preview handler runs before focused children handle the key. If onKeyEvent returns
        // true, the key is consumed and children never see it. The modifier goes on the outermost
        // element of whichever layout is chosen.
        val modifier = Modifier.onPreviewKeyEvent { event -> onKeyEvent(event.key, event.type) }

        if (dimens.isLargeScreen) {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .background(AppColors.Background)
                    .padding(horizontal = dimens.spacing, vertical = 22.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                ScreenHeader("Settings", "Set up your TV and make each button easy to remember.", onBack)
                // weight(1f) gives this row all the height the header leaves.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(26.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .width(228.dp)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        sectionMenu()
                        // This weighted spacer pushes the auto-save note to the bottom of the menu
                        // column.
                        Spacer(Modifier.weight(1f))
                        AppText(
                            "Changes save automatically.",
                            color = AppColors.TextSecondary,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Keyed by section so each section gets its own list state
                    key(selectedSection.value) {
                        // Because this sits inside key(selectedSection.value), switching section
                        // drops this state and makes a new one, so each section starts at its top.
                        val listState = rememberLazyListState()
                        // Restarts when the selected item or edit state changes and jumps to the
                        // first item. The section is left out of the keys because the key block
                        // already resets the list for a section change.
                        LaunchedEffect(selectedItem.value, editState.value) {
                            listState.scrollToItem(0)
                        }
                        LazyColumn(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .testTag("settings-content"),
                            state = listState,
                            contentPadding = PaddingValues(bottom = 24.dp),
                            verticalArrangement = Arrangement.spacedBy(18.dp),
                            content = listContent
                        )
                    }
                }
            }
        } else {
            // There is no key block here, so one list state is kept across sections.
            val listState = rememberLazyListState()
            // With no key block, the section must be one of the effect keys so a section change
            // still scrolls back to the top. The effect also runs on first composition, when
            // scrolling to item 0 changes nothing.
            LaunchedEffect(selectedSection.value, selectedItem.value, editState.value) {
                listState.scrollToItem(0)
            }
            LazyColumn(
                modifier = modifier
                    .fillMaxSize()
                    .background(AppColors.Background)
                    .testTag("settings-content"),
                state = listState,
                contentPadding = PaddingValues(dimens.spacing),
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                // One scrolling list takes the place of the two columns, getting the list items,
                // the back callback and the section menu.
                settingsPhoneItems(listContent, onBack, sectionMenu)
            }
        }
        // The Unit key runs this only once, not on recomposition. It runs after the composition is
        // applied, so the menu that received the requester has been composed first.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        // Closing by back or an outside tap just clears the flag. The confirm button gets both
        // onConfirmReset and the flag.
        if (showResetDialog.value) {
            AlertDialog(
                onDismissRequest = { showResetDialog.value = false },
                confirmButton = { ResetConfirmButton(onConfirmReset, showResetDialog) },
                dismissButton = { ResetDismissButton(showResetDialog) },
                icon = { ResetDialogIcon() },
                title = { ResetDialogTitle() },
                text = { ResetDialogText() }
            )
        }
        // The text and the confirm button both read selectedItem. The confirm button gets both
        // onConfirmChange and onCancelChange, along with the flag that closes the dialog.
        if (showChangeDialog.value) {
            AlertDialog(
                onDismissRequest = { showChangeDialog.value = false },
                confirmButton = {
                    ChangeConfirmButton(selectedItem, showChangeDialog, onConfirmChange, onCancelChange)
                },
                dismissButton = { ChangeDismissButton(showChangeDialog) },
                title = { ChangeDialogTitle() },
                text = { ChangeDialogText(selectedItem) }
            )
        }
    }
}
