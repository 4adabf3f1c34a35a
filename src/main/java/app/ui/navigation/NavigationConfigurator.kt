/*
 * Supplies reusable configuration callbacks for Jetpack Navigation builders, and each instance's
 * behaviour comes from the integer kind it was built with. invoke casts its argument to the
 * builder type that kind expects, so an instance works only when handed to the matching DSL:
 * NavOptionsBuilder, NavArgumentBuilder or PopUpToBuilder. Several option kinds pass another
 * instance into popUpTo, so one callback sets the pop rule through a second one. The companion
 * holds shared instances, and because kind is the only state and never changes, one instance can
 * serve any number of navigate calls.
 */
package app.ui.navigation

import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.TournamentMatch
import kotlin.jvm.internal.Lambda
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

// One class serves several navigation builder lambdas, selected by kind.
class NavigationConfigurator(private val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * The cast in each branch throws if the argument is null or of another type. Pairing an
     * instance with the wrong builder therefore fails when the builder runs it.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0, 1 -> {
                val navOptions = value as NavOptionsBuilder
                // With launchSingleTop set, navigating to a route that is already on top of the
                // back stack reuses that entry instead of pushing a second copy.
                navOptions.launchSingleTop = true
            }

            2 -> {
                val navOptions = value as NavOptionsBuilder
                navOptions.launchSingleTop = true
            }

            3 -> {
                val argument = value as NavArgumentBuilder
                // Declares the argument as a Long, so a route value such as 42 arrives as 42L.
                argument.type = NavType.LongType
            }

            4, 13, 15, 17, 19, 21, 23, 27 -> {
                val popUpTo = value as PopUpToBuilder
                // The pop is not inclusive: popping stops at the target route and leaves that
                // route on the stack.
                popUpTo.inclusive = false
            }

            // The nested builder is applied before launchSingleTop is set. The kinds from 5 through
            // 28 that do this always nest an instance from the popUpTo group above. The pop target
            // is lost from the first commit; main_menu, where these navigations lead, stands in.
            5 -> {
                val navOptions = value as NavOptionsBuilder
                // Pops everything above main_menu and keeps main_menu itself, because the nested
                // callback sets inclusive to false. For example, with the stack main_menu, a, b,
                // navigating pops a and b and then pushes the new destination over main_menu.
                navOptions.popUpTo("main_menu") { navPopRetainAll(this) }
                navOptions.launchSingleTop = true
            }

            14 -> {
                val navOptions = value as NavOptionsBuilder
                navOptions.popUpTo("main_menu") { navPopNavigate(this) }
                navOptions.launchSingleTop = true
            }

            16 -> {
                val navOptions = value as NavOptionsBuilder
                navOptions.popUpTo("main_menu") { navProfile(this) }
                navOptions.launchSingleTop = true
            }

            18 -> {
                val navOptions = value as NavOptionsBuilder
                navOptions.popUpTo("main_menu") { navResults(this) }
                navOptions.launchSingleTop = true
            }

            20 -> {
                val navOptions = value as NavOptionsBuilder
                navOptions.popUpTo("main_menu") { navLogin(this) }
                navOptions.launchSingleTop = true
            }

            22 -> {
                val navOptions = value as NavOptionsBuilder
                navOptions.popUpTo("main_menu") { navRules(this) }
                navOptions.launchSingleTop = true
            }

            24 -> {
                val navOptions = value as NavOptionsBuilder
                navOptions.popUpTo("main_menu") { navMatchHistory(this) }
                navOptions.launchSingleTop = true
            }

            26 -> {
                val argument = value as NavArgumentBuilder
                argument.type = NavType.LongType
            }

            28 -> {
                val navOptions = value as NavOptionsBuilder
                navOptions.popUpTo("main_menu") { navDefaultDestination(this) }
                navOptions.launchSingleTop = true
            }

            6, 12, 25 -> (value as Number).toLong()
            7 -> Unit
            8, 9 -> {
                val player = value as Player
            }

            10 -> {
                val text = value as String
            }

            11 -> {
                val match = value as TournamentMatch
            }

            else -> {
                // Kinds not listed, such as 29 (navImport), behave like the popUpTo group. An
                // unexpected kind therefore only fails if the value is not a PopUpToBuilder.
                val popUpTo = value as PopUpToBuilder
                popUpTo.inclusive = false
            }
        }
    }

    /**
     * Each name here is fixed to one kind, and only the branch for that kind decides what the
     * instance does.
     */
    companion object {
        /**
         * Kinds 0, 1 and 2 all set only launchSingleTop, so these three instances behave the same.
         */
        val navBarNone = NavigationConfigurator(0)
        val navOptionsLaunchSingleTop = NavigationConfigurator(1)
        val navOptionsRestore = NavigationConfigurator(2)
        /**
         * Kinds 3 and 26 both make the argument a LongType, so navDefault and navArchive configure
         * arguments the same way.
         */
        val navDefault = NavigationConfigurator(3)
        val navPopRetainAll = NavigationConfigurator(4)
        val navMatchSetup = NavigationConfigurator(5)
        val navSettings = NavigationConfigurator(7)
        val navHome = NavigationConfigurator(8)
        val navTournament = NavigationConfigurator(9)
        val navPlayers = NavigationConfigurator(10)
        val navScoreboard = NavigationConfigurator(11)
        val navStats = NavigationConfigurator(12)
        val navPopNavigate = NavigationConfigurator(13)
        val navHistory = NavigationConfigurator(14)
        val navProfile = NavigationConfigurator(15)
        val navTables = NavigationConfigurator(16)
        val navResults = NavigationConfigurator(17)
        val navHelp = NavigationConfigurator(18)
        val navLogin = NavigationConfigurator(19)
        val navSignup = NavigationConfigurator(20)
        val navRules = NavigationConfigurator(21)
        val navAbout = NavigationConfigurator(22)
        val navMatchHistory = NavigationConfigurator(23)
        val navReplay = NavigationConfigurator(24)
        val navLive = NavigationConfigurator(25)
        val navArchive = NavigationConfigurator(26)
        val navDefaultDestination = NavigationConfigurator(27)
        val navExport = NavigationConfigurator(28)
        val navImport = NavigationConfigurator(29)
    }
}
