/*
 * Sets menuState to true before anything else, then navigates to the main_menu route with one of
 * three NavigationConfigurator values picked by mode.
 */
package app.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

private class MainMenuClickAction(
    private val mode: Int,
    private val navController: NavHostController,
    private val menuState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        menuState.value = true
        // Mode 0 and 1 are matched exactly; any other value, negatives included, falls to
        // navReplay.
        when (mode) {
            0 -> navController.navigate("main_menu", NavigationConfigurator.navMatchSetup)
            1 -> navController.navigate("main_menu", NavigationConfigurator.navHelp)
            else -> navController.navigate("main_menu", NavigationConfigurator.navReplay)
        }
    }
}
