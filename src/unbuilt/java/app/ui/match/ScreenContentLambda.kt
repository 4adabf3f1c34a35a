/*
 * Serves as two-argument composable content whose behaviour is picked by kind. Kind 0 draws one
 * row of a lazy name list. Any other kind shows the settings screen, or a password dialog until it
 * is unlocked. The untyped fields, the receiver and the argument are cast differently for each
 * kind, so passing the wrong combination throws ClassCastException at composition.
 */
package app.ui.match

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import app.settings2.SettingsScreen
import app.settings2.SettingsUiState
import app.settings2.SettingsViewModel
import app.tvimage.AppColors
import app.ui.MultiLambda
import app.ui.nav.NavigationCallback
import app.ui.navigation.ActionCallback2
import app.ui.navigation.RemoteMappingCallback
import app.ui.navigation.StateFactory
import app.ui.navigation.UriCallback
import app.ui.k0_2

internal class ScreenContentLambda(
    val state: Any,
    val callbacks: Any,
    val data: Any,
    val kind: Int
) : @Composable Any?.(Any?) -> Unit {
    @Composable
    override fun invoke(p1: Any?, p2: Any?) {
        // Only 0 selects the list row; every other value, negative ones included, takes the
        // settings branch.
        when (kind) {
            0 -> {
                // One entry of the indexed name list, with its own expanded flag
                val listItemScope = p1 as LazyItemScope
                // The index must lie within items, or List.get throws IndexOutOfBoundsException.
                val index = p2 as Int
                val items = state as List<String>
                val player = items[index]

                // Each row keeps its own flag, which starts false and lives only while this row
                // stays in the composition, so a row that scrolls far off and back may come back
                // reset.
                val isExpanded = remember { mutableStateOf(false) }

                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = AppColors.surface
                ) {
                    // This is built and invoked at once inside the Surface content, and the same
                    // isExpanded holder is handed on so the header can read or change it.
                    HeaderContentLambda(
                        index,
                        player,
                        callbacks as AdaptiveScoreboardActions,
                        isExpanded,
                        data as ScoreboardUiState
                    ).invoke()
                }
            }
            else -> {
                // Settings screen once unlocked, otherwise the password dialog
                val composableScope = p1 as AnimatedContentScope
                val backStack = p2 as NavBackStackEntry
                // rememberSaveable keeps the unlock flag, the typed text and the error across
                // configuration changes and saved-state restore, so the user does not have to
                // enter the password again after a rotation.
                val isAuthed = rememberSaveable(init = StateFactory.BOOLEAN_FALSE)
                val pwdInput = rememberSaveable(init = StateFactory.EMPTY_STRING)
                val pwdError = rememberSaveable(init = StateFactory.NULL_VALUE)

                // Once isAuthed is true the dialog branch is skipped for as long as this saved
                // state survives.
                if (isAuthed.value) {
                    // Reading State.value here makes this composable recompose when the settings
                    // state changes. The callbacks are positional, so their order must match the
                    // SettingsScreen parameters. Each one wraps the same view model or navigation
                    // object with a different numeric selector.
                    SettingsScreen(
                        (state as State<*>).value as SettingsUiState,
                        NavigationCallback(callbacks as k0_2, 15),
                        UriCallback(data as SettingsViewModel, 6),
                        UriCallback(data as SettingsViewModel, 7),
                        UriCallback(data as SettingsViewModel, 8),
                        RemoteMappingCallback(data as SettingsViewModel, 0),
                        RemoteMappingCallback(data as SettingsViewModel, 1),
                        ActionCallback2(data as SettingsViewModel, 1),
                        ActionCallback2(data as SettingsViewModel, 2),
                        RemoteMappingCallback(data as SettingsViewModel, 2),
                        UriCallback(data as SettingsViewModel, 0),
                        UriCallback(data as SettingsViewModel, 1),
                        UriCallback(data as SettingsViewModel, 2),
                        UriCallback(data as SettingsViewModel, 3),
                        UriCallback(data as SettingsViewModel, 4),
                        UriCallback(data as SettingsViewModel, 5),
                        ActionCallback2(data as SettingsViewModel, 0)
                    )
                } else {
                    val currentInput = pwdInput.value
                    // Keying remember on the state holders keeps the same lambda instances across
                    // recompositions, and they are only rebuilt if a holder object is replaced.
                    val unlockLambda = remember(pwdInput, pwdError) {
                        MultiLambda(8, pwdInput, pwdError)
                    }
                    // The error is read on each recomposition, so a value written by the check
                    // lambda shows up on the next frame.
                    val errorValue = pwdError.value
                    val checkLambda = remember(pwdInput, isAuthed, pwdError) {
                        DialogActions(pwdInput, isAuthed, pwdError, 2)
                    }
                    // This navigation callback uses selector 14, not the 15 given to the settings
                    // screen, so the two branches act on the same callbacks in different ways.
                    SettingsPasswordDialog(
                        currentInput,
                        unlockLambda,
                        errorValue,
                        checkLambda,
                        NavigationCallback(callbacks as k0_2, 14)
                    )
                }
            }
        }
    }
}
