package app.ui.navigation

import androidx.navigation.NavHostController

class TvPlanStatusUpdater(
    private val navController: NavHostController,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        // Any mode other than 0 or 1 pops back, so an unexpected value never throws.
        when (mode) {
            0 -> navController.navigate("settings")
            1 -> navController.navigate("main_menu")
            else -> navController.popBackStack()
        }
    }
}
