/*
 * Captures every argument of a ModeSelectScreen call so the screen can be invoked later as a
 * composable function taking a Composer and an Int. The stored fields are passed on unchanged, and
 * the Composer given to invoke becomes the one the screen draws with.
 */
package app.ui.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import app.sync.TabletQuickMatchSession

private class ScreenContentLambda(
    private val navState: NavHostController,
    private val flag: Boolean,
    private val id: Long,
    private val content: TabletQuickMatchSession,
    private val enabled: Boolean,
    private val onClick: Function1<Int, Unit>,
    private val onLongClick: Function0<Unit>,
    private val onBack: Function1<Int, Unit>,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // changedFlags with its lowest bit forced on goes through Compose's updateChangedFlags
        // before it reaches the screen as changed.
        ModeSelectScreen(
            navController = navState,
            selected = flag,
            id = id,
            session = content,
            limited = enabled,
            onSelect = onClick,
            onRestrictedSelect = onLongClick,
            onBack = onBack,
            composer = p1,
            changed = updateChangedFlags(changedFlags or 1)
        )
    }
}
