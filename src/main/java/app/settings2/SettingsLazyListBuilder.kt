/*
 * Fills the settings LazyColumn for the tab held in screenMode. Each branch adds a heading item
 * and then tab-specific items. The scoring tab also builds a list of key-mapping rows from
 * uiState, choosing the set by lastTab and the paired flag by lastMode. The builder only reads its
 * MutableState holders and passes them, with the callbacks, to the item composables, which do any
 * writing. Because it reads state values while building, Compose reruns it when those values
 * change.
 */
package app.settings2

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.mivivex.snooker.data.model.RemoteMappingAction
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.ui.unit.dp
import app.settings.ScoringMode
import app.settings2.TvConnectionInfo as ConnectionUiState
import app.tvimage.AppColors
import app.tvimage.Border
import app.tvimage.TvWindow
import app.ui.match.ItemContentLambda

/**
 * Item lambdas capture these constructor values and read them when each item composes. settings
 * drives the status tab and onRemoteMapping the remote tab. lastMode, lastTab, onNavigate,
 * onConfirm, onAction, pendingState and dialogState drive the scoring tab, and backup drives the
 * backup tab.
 */
class SettingsLazyListBuilder(
    private val settings: ConnectionUiState,
    private val uiState: SettingsUiState,
    private val screenMode: MutableState<SettingsTab>,
    private val colors: TvWindow,
    private val selectedPopup: MutableState<Boolean>,
    private val onRemoteMapping: (String) -> Unit,
    private val onAction: () -> Unit,
    private val lastMode: MutableState<InputMode2>,
    private val lastTab: MutableState<ScoringMode>,
    private val onNavigate: (InputMode2, RemoteMappingAction) -> Unit,
    private val onConfirm: (InputMode2, RemoteMappingAction) -> Unit,
    private val pendingState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val backup: List<(Uri) -> Unit>,
) : Function1<LazyListScope, Unit> {
    /**
     * Called once per list build with the LazyColumn's scope. Items with key = null fall back to
     * position keys, so only the mapping rows keep their identity when rows shift.
     */
    override operator fun invoke(scope: LazyListScope) {
        // screenMode.value is read here, so switching tabs swaps the whole set of items the list
        // shows.
        when (screenMode.value) {
            SettingsTab.STATUS -> {
                // The heading is drawn by the tabletConnection entry's render extension, called
                // with the item scope as receiver.
                scope.item(key = null, contentType = null, content = { with(SettingsTextComposables2.tabletConnection) { render() } })
                // The connection details item is built by ItemContentLambda, which receives kind 3
                // together with settings and colors.
                scope.item(
                    key = null,
                    contentType = null,
                    content = { ItemContentLambda(3, settings, colors)(this) }
                )
                // The release item exists only while settings.paired is true, so an unpaired
                // status tab has two items; selectedPopup is handed to that item.
                if (settings.paired) {
                    scope.item(
                        key = null,
                        contentType = null,
                        content = { ReleaseConnectionItem(
                            settings,
                            selectedPopup
                        )(this) }
                    )
                }
            }
            // Remote tab: a heading, TvSettingsSection inside a Surface with 14dp rounded corners
            // in AppColors.Surface, a divider, then the language item.
            SettingsTab.REMOTE -> {
                // The heading comes from the automaticSizing entry, using the same render pattern
                // as the other tab headings.
                scope.item(key = null, contentType = null, content = { with(SettingsTextComposables2.automaticSizing) { render() } })
                scope.item(key = null, contentType = null, content = { Surface(shape = RoundedCornerShape(14.dp), color = AppColors.Surface) { TvSettingsSection(colors) } })
                // A divider in Border colour separates the section above from the language item.
                scope.item(key = null, contentType = null, content = { Divider(color = Border) })
                // LanguageSettingsItem gets uiState and onRemoteMapping, and its Content extension
                // is called with the item scope in context.
                scope.item(
                    key = null,
                    contentType = null,
                    content = { with(LanguageSettingsItem(
                        uiState,
                        onRemoteMapping
                    )) { Content() } }
                )
            }
            // Scoring tab, in this order: heading, input-mode picker, scoring-tab picker, optional
            // message, mapping rows, then the button test item.
            SettingsTab.SCORING -> {
                scope.item(key = null, contentType = null, content = { with(SettingsTextComposables2.buttonAssignments) { render() } })
                // RemoteInputItem receives lastMode, lastTab and onAction. lastMode is the same
                // holder the rows below read to set paired.
                scope.item(
                    key = null,
                    contentType = null,
                    content = { with(RemoteInputItem(lastMode, lastTab, onAction)) { Content() } }
                )
                // On a click, SnookerTableView calls onAction and then writes lastTab, which
                // changes the mapping set chosen below on the next build.
                scope.item(
                    key = null,
                    contentType = null,
                    content = { SnookerTableView(
                        inputMode = lastMode,
                        onSelect = onAction,
                        selectedTab = lastTab
                    ).invoke(this) }
                )
                // The message row appears only while assignmentMessage is non-null.
                // SetTableSizeSuspend sets it, for example to "Table size set to" followed by a
                // label.
                uiState.assignmentMessage?.let { msg ->
                    scope.item(
                        key = null,
                        contentType = null,
                        content = { ItemContentLambda(4, msg, uiState)(this) }
                    )
                }
                
                // Both values are read once, before the rows are built, so every row in one build
                // sees the same mode and tab.
                val mode = lastMode.value
                val tab = lastTab.value
                // isRemote is true only for InputMode2.REMOTE and goes to every row as paired; in
                // keyboard mode every row gets false.
                val isRemote = mode == InputMode2.REMOTE
                
                // Rows are chosen by lastTab. RED gives ten rows (seven balls, foul, free ball and
                // remove a red), POPUPS gives three navigation rows, and any other mode gives five
                // game-control rows. Each row reads its remote and keyboard key codes from
                // uiState.
                val mappings = when (tab) {
                    // Ball rows are listed in ascending value, from Red adding 1 through Black
                    // adding 7, so row order matches point order; foul, free ball and remove a red
                    // follow them.
                    ScoringMode.RED -> {
                        listOf(
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.RED,
                                label = "Red",
                                description = "Add 1 point",
                                remoteKeyCode = uiState.remoteRedKeyCode,
                                keyboardKeyCode = uiState.keyboardRedKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.YELLOW,
                                label = "Yellow",
                                description = "Add 2 points",
                                remoteKeyCode = uiState.remoteYellowKeyCode,
                                keyboardKeyCode = uiState.keyboardYellowKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.GREEN,
                                label = "Green",
                                description = "Add 3 points",
                                remoteKeyCode = uiState.remoteGreenKeyCode,
                                keyboardKeyCode = uiState.keyboardGreenKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.BROWN,
                                label = "Brown",
                                description = "Add 4 points",
                                remoteKeyCode = uiState.remoteBrownKeyCode,
                                keyboardKeyCode = uiState.keyboardBrownKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.BLUE,
                                label = "Blue",
                                description = "Add 5 points",
                                remoteKeyCode = uiState.remoteBlueKeyCode,
                                keyboardKeyCode = uiState.keyboardBlueKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.PINK,
                                label = "Pink",
                                description = "Add 6 points",
                                remoteKeyCode = uiState.remotePinkKeyCode,
                                keyboardKeyCode = uiState.keyboardPinkKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.BLACK,
                                label = "Black",
                                description = "Add 7 points",
                                remoteKeyCode = uiState.remoteBlackKeyCode,
                                keyboardKeyCode = uiState.keyboardBlackKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.ERROR,
                                label = "Foul",
                                description = "Award 4 points",
                                remoteKeyCode = uiState.remoteErrorKeyCode,
                                keyboardKeyCode = uiState.keyboardErrorKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.FREE_BALL,
                                label = "Free ball",
                                description = "Add 1 point without removing a red",
                                remoteKeyCode = uiState.remoteFreeBallKeyCode,
                                keyboardKeyCode = uiState.keyboardFreeBallKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.HIDE_RED,
                                label = "Remove a red",
                                description = "Remaining balls only \u00b7 no points",
                                remoteKeyCode = uiState.remoteHideRedKeyCode,
                                keyboardKeyCode = uiState.keyboardHideRedKeyCode
                            )
                        )
                    }
                    // Popup rows pass remoteKeyCode = null, so they carry keyboard bindings only.
                    // SnookerTableView offers this tab only in keyboard mode, but a POPUPS value
                    // kept in lastTab after switching to remote mode still builds these rows, with
                    // paired = true.
                    ScoringMode.POPUPS -> {
                        listOf(
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.NAVIGATE_LEFT,
                                label = "Previous choice",
                                description = "Move left in the winner popup",
                                remoteKeyCode = null,
                                keyboardKeyCode = uiState.keyboardNavigateLeftKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.NAVIGATE_RIGHT,
                                label = "Next choice",
                                description = "Move right in the winner popup",
                                remoteKeyCode = null,
                                keyboardKeyCode = uiState.keyboardNavigateRightKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.CLOSE_POPUP,
                                label = "Close popup",
                                description = "Dismiss the current popup",
                                remoteKeyCode = null,
                                keyboardKeyCode = uiState.keyboardClosePopupKeyCode
                            )
                        )
                    }
                    else -> {
                        // Covers every ScoringMode other than RED and POPUPS with the five rows
                        // for undo, end game, the queue and ball history.
                        listOf(
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.UNDO,
                                label = "Undo",
                                description = "Reverse the last scoring action",
                                remoteKeyCode = uiState.remoteUndoKeyCode,
                                keyboardKeyCode = uiState.keyboardUndoKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.END_GAME,
                                label = "End game",
                                description = "Open the game result",
                                remoteKeyCode = uiState.remoteEndGameKeyCode,
                                keyboardKeyCode = uiState.keyboardEndGameKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.NEXT_QUEUE,
                                label = "Next queue player",
                                description = "Move to the next waiting player",
                                remoteKeyCode = uiState.remoteNextQueueKeyCode,
                                keyboardKeyCode = uiState.keyboardNextQueueKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.ADD_QUEUE_PLAYER,
                                label = "Add player to queue",
                                description = "Open queue player selection",
                                remoteKeyCode = uiState.remoteAddQueuePlayerKeyCode,
                                keyboardKeyCode = uiState.keyboardAddQueuePlayerKeyCode
                            ),
                            MappingRowContent.createRow(
                                paired = isRemote,
                                action = RemoteMappingAction.BALL_HISTORY,
                                label = "Ball history",
                                description = "Show or hide the scoring history",
                                remoteKeyCode = uiState.remoteBallHistoryKeyCode,
                                keyboardKeyCode = uiState.keyboardBallHistoryKeyCode
                            )
                        )
                    }
                }
                
                // Keys come from action.name, so each action must appear once within a list, since
                // LazyColumn rejects duplicate keys at runtime. The shared "mapping-row" content
                // type lets rows reuse each other's compositions. Each row receives the whole list
                // and its index, and a new MappingRowItem is created each time a row composes.
                scope.items(
                    count = mappings.size,
                    key = { mappings[it].action.name },
                    contentType = { "mapping-row" },
                    itemContent = { index -> MappingRowItem(
                        mappings,
                        uiState,
                        onNavigate,
                        lastMode,
                        onConfirm,
                        onAction
                    )(this, index) }
                )
                
                // The button test item ends the scoring tab and gets uiState, pendingState,
                // onAction, lastMode and dialogState. It is the only place in this builder that
                // uses pendingState and dialogState.
                scope.item(
                    key = null,
                    contentType = null,
                    content = { ButtonTestItem(
                        uiState,
                        pendingState,
                        onAction,
                        lastMode,
                        dialogState
                    )(this) }
                )
            }
            // The backup tab is a single item. BackupSettingsItem is called directly with uiState
            // and the list of backup Uri callbacks, without the item scope.
            SettingsTab.BACKUP -> scope.item(key = null, contentType = null, content = { BackupSettingsItem(uiState, backup) })
        }
    }
}
